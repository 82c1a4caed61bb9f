package com.microblink.internal.mailboxes;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.common.reflect.TypeToken;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of the inbox merchant service.
 */
public final class InboxMerchantServiceImpl implements InboxMerchantService {

    /**
     * The default preference name identifier.
     */
    public static final String INBOX_MERCHANTS_SHARED_PREFERENCES = "com.microblink.INBOX_MERCHANTS";

    /**
     * The default preference value identifier.
     */
    public static final String MERCHANTS = "MERCHANTS";

    @NonNull
    public Context context;

    /**
     * Initialize the inbox merchant service implementation.
     *
     * @param context   the application context.
     */
    public InboxMerchantServiceImpl(@NonNull Context context) {
        // The context is stored as given, not converted to the application context.
        this.context = context;
    }

    /**
     * Retrieve the inbox merchants preferences file.
     *
     * @param context   the application context.
     * @return the inbox merchants preferences file.
     */
    private SharedPreferences sharedPreferences(@NonNull Context context) {
        // MODE_PRIVATE limits the file to this app; reads and writes share this one file and key.
        return context.getSharedPreferences(INBOX_MERCHANTS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Applies the updated set of merchants.
     *
     * @param merchants   the updated set of merchants.
     * @return whether the merchants were stored.
     */
    @Override
    public boolean apply(@NonNull List<InboxMerchant> merchants) {
        // An empty list is never written: the stored value stays as it was and false is returned,
        // as on any serialization error.
        try {
            // Checks whether merchants list is provided.
            if (!CollectionUtils.isNullOrEmpty(merchants)) {
                // Parse the merchants into a JSON collection.
                Type type = new TypeToken<ArrayList<InboxMerchant>>(){}.getType();
                String json = SerializationUtils.gson.toJson(merchants, type);
                if (!StringUtils.isNullOrEmpty(json)) {
                    SharedPreferences sharedPreferences = sharedPreferences(context);
                    // commit writes synchronously and reports success, which becomes the return
                    // value; apply() would not give that result.
                    return sharedPreferences
                            .edit()
                            .putString(MERCHANTS, json)
                            .commit();
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
        }

        return false;
    }

    /**
     * Retrieves the stored set of inbox merchants.
     *
     * @return  a set of {@link InboxMerchant}.
     */
    @Override
    public @NonNull List<InboxMerchant> merchants() {
        try {
            SharedPreferences sharedPreferences = sharedPreferences(context);

            // A missing key gives null, which falls through to an empty list.
            String json = sharedPreferences.getString(MERCHANTS, null);
            if (!StringUtils.isNullOrEmpty(json)) {
                // Parses the merchant collection back into a list of item objects.
                Type type = new TypeToken<ArrayList<InboxMerchant>>(){}.getType();
                // The type token carries the element type, which Gson needs to build InboxMerchant
                // entries rather than generic maps.
                return SerializationUtils.gson.fromJson(json, type);
            }
        } catch (Exception e) {
            Timberland.e(e);
        }

        // Missing or unreadable data gives an empty list here, not the default merchants.
        return CollectionUtils.newArrayList(new InboxMerchant[0]);
    }
}
