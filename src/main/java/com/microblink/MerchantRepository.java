/*
 * Supplies merchant data for the SDK: a fixed file location under the app's files directory, a
 * last-modified timestamp in private SharedPreferences, and a MerchantService for the remote
 * timestamp and contents. csv turns CSV text into two results, the raw rows for a country and a
 * name-to-CsvMerchant map, in the same types that MerchantManager's merchants and matches setters
 * accept. Failures are logged and come back as false or null, never as exceptions.
 */
package com.microblink;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.CsvParser;
import com.microblink.internal.CsvReader;
import com.microblink.internal.CsvRow;
import com.microblink.internal.services.merchants.MerchantService;
import com.microblink.internal.services.merchants.MerchantServiceImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class MerchantRepository {

    public static final String ASSETS_PATH = "microblink/merchant-names-all.alp";
    public static final String BANNER_ID_KEY = "Banner ID";
    public static final String CA = "CA";
    public static final String COUNTRY_KEY = "Country";
    public static final String FILE_NAME = "merchant-names-all.alp";
    /**
     * The leading slash is harmless: java.io.File with a parent treats the child as relative, so
     * this resolves inside getFilesDir().
     */
    public static final String INTERNAL_DIRECTORY = "/microblink/internal/merchants/";
    public static final String LAST_MODIFIED = "LAST_MODIFIED";
    public static final String LOGO_TEXT_MERCHANT_NAME_KEY = "Logo-Text_Merchant_Name";
    public static final String MERCHANT_NAME_KEY = "Merchant Name";
    public static final String SHARED_PREFERENCES = "com.microblink.MERCHANTS";
    public static final String US = "US";
    @NonNull public Context         context;
    @NonNull public MerchantService service;

    public MerchantRepository(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.service = new MerchantServiceImpl();
    }

    public static File directory(@NonNull Context context) {
        return new File(context.getFilesDir(), INTERNAL_DIRECTORY);
    }

    public static File file(@NonNull Context context) {
        // The same directory as directory(), with FILE_NAME appended.
        return new File(context.getFilesDir(), INTERNAL_DIRECTORY + FILE_NAME);
    }

    @NonNull public static SharedPreferences sharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Uses commit, which writes synchronously; true only when the write succeeded, false if it
     * failed or threw.
     */
    public boolean cacheLastModified(long lastModified) {

        boolean commitSync = false;

        try {
            commitSync = sharedPreferences(context)
                    .edit()
                    .putLong(LAST_MODIFIED, lastModified)
                    .commit();
        } catch (Exception e) {
            Timberland.e(e);
        }

        return commitSync;

    }

    @Nullable public Date cachedLastModified() {

        Date lastModified = null;

        try {

            final long value =
                    sharedPreferences(context).getLong(LAST_MODIFIED, -1);

            // -1 is the "never stored" marker, so a stored value of exactly -1 also reads back as
            // null.
            if (-1 != value) {
                lastModified = new Date(value);
            }

        } catch (Exception e) {
            Timberland.e(e);
        }

        return lastModified;

    }

    public void clearLastModified() {

        try {
            // Uses apply, so the removal is written asynchronously, unlike the commit in
            // cacheLastModified.
            sharedPreferences(context)
                    .edit()
                    .remove(LAST_MODIFIED)
                    .apply();
        } catch (Exception e) {
            Timberland.e(e);
        }

    }

    @SuppressWarnings("Duplicates")
    @Nullable
    public Pair<ArrayList<ArrayList<String>>, Map<String, CsvMerchant>> csv(@NonNull String countryCode,
                                                                     @NonNull String contents) {

        Pair<ArrayList<ArrayList<String>>, Map<String, CsvMerchant>> pair = null;

        try {

            final CsvReader reader = new CsvReader();
            // The first line is taken as headers, which is what lets the row.field(name) lookups
            // below find columns by name.
            reader.containsHeader(true);
            final CsvParser parser =
                    reader.parse(new ByteArrayInputStream(contents.getBytes()), StandardCharsets.UTF_8);
            final ArrayList<ArrayList<String>> merchants = new ArrayList<>();
            final Map<String, CsvMerchant> matches = new HashMap<>();
            CsvRow row = parser.nextRow();

            while (row != null) {

                // Rows are processed based on the merchant's country in the file and the
                // requested country code
                final String merchantCountry = !StringUtils.isNullOrEmpty(row.field(COUNTRY_KEY)) ?
                        row.field(COUNTRY_KEY) : US;
                final boolean sameCountry =
                        countryCode.equalsIgnoreCase(merchantCountry);
                // If both the merchant's country in the file and the requested country are
                // in North America, the row is processed too (e.g.
                // merchantCountry=US, countryCode=CA)
                final boolean northAmerica =
                        US.equalsIgnoreCase(merchantCountry) && CA.equalsIgnoreCase(countryCode)
                        || CA.equalsIgnoreCase(merchantCountry)
                        && US.equalsIgnoreCase(countryCode);

                if (sameCountry || northAmerica) {

                    final int merchantLength = row.fieldCount();

                    // Collect all fields of the row
                    if (merchantLength > 0) {

                        final ArrayList<String> merchant = new ArrayList<>();

                        for (int i = 0; i < merchantLength; i ++) {
                            // Values are copied by position, so each inner list follows the file's
                            // column order.
                            merchant.add(i, row.field(i));
                        }

                        merchants.add(merchant);

                    }

                    // Determine if we should match this merchant to a `Retailer`
                    String merchant = row.field(MERCHANT_NAME_KEY);
                    // The map key is the logo text name when present, otherwise the merchant name;
                    // the stored friendly name is always the Merchant Name column.
                    final String logoMerchant = row.field(LOGO_TEXT_MERCHANT_NAME_KEY);

                    if (!StringUtils.isNullOrEmpty(logoMerchant)) {
                        merchant = logoMerchant;
                    }

                    final String name = row.field(MERCHANT_NAME_KEY);

                    // A same-country row always overwrites; a neighbouring-country row only fills
                    // an absent key. E.g. requesting CA with a US row then a CA row for "X" ends
                    // with the CA banner, while requesting US keeps the US row's banner.
                    if (!StringUtils.isNullOrEmpty(merchant)
                            && !StringUtils.isNullOrEmpty(name)
                            && (!matches.containsKey(merchant) || sameCountry)) {

                        try {

                            // A blank banner id adds no entry, so a later neighbouring-country row
                            // can still claim this key.
                            final String bannerId = row.field(BANNER_ID_KEY);

                            if (!StringUtils.isNullOrEmpty(bannerId)) {
                                matches.put(
                                        merchant,
                                        new CsvMerchant(Integer.parseInt(bannerId), name)
                                );
                            }

                        } catch (Exception e) {
                            // A non-numeric banner id only drops this row's match; its row was
                            // already added to the merchant list.
                            Timberland.e(e);
                        }

                    }

                }

                row = parser.nextRow();

            }

            parser.close();

            // Reached only if parsing finished; any earlier exception leaves the result null
            // rather than partial.
            pair = new Pair<>(merchants, matches);

        } catch (Exception e) {
            Timberland.e(e);
        }

        return pair;

    }

    /**
     * Both methods pass straight through to the service, including its null results.
     */
    @Nullable public Date lastModified() { return service.lastModified(); }

    @Nullable
    public String merchants() { return service.merchants(); }

}
