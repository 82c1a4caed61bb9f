/*
 * Process-wide singleton holding two caches behind one static lock: raw merchant rows and a map
 * from merchant name to CsvMerchant. The setters replace a cache's whole contents. bannerId and
 * friendlyName look names up in the map and fall back to a default when no entry exists.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Retailer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MerchantManager {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager.
     */
    public static volatile MerchantManager      instance;
    @NonNull public final  Context              context;
    /**
     * Static, so getInstance and every instance method share this single monitor.
     */
    @NonNull public static final   Object               lock      = new Object();
    @NonNull public Map<String, CsvMerchant> matches   = new HashMap<>();
    @NonNull public ArrayList<ArrayList<String>>  merchants = new ArrayList<>();

    public MerchantManager(@NonNull Context context) {
        // Keeps the application context rather than the one passed in, so a shorter-lived context
        // is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily create and/or return initialized instance of {@link MerchantManager} class.
     *
     * @param context
     *         Android context; its application context is kept by the manager.
     *
     * @return Instance of {@link MerchantManager}. Returned instance is lazily constructed and
     * initialized.
     */
    @NonNull
    public static MerchantManager getInstance(@NonNull Context context) {

        MerchantManager localInstance = instance;

        if (localInstance == null) {
            synchronized (lock) {
                // Re-read under the lock because another thread may have created the instance
                // between the first check and entering the block; the context of any later call is
                // ignored.
                localInstance = instance;

                if (localInstance == null) {
                    localInstance = instance = new MerchantManager(context);
                }
            }
        }

        return localInstance;

    }

    public int bannerId(@NonNull String name) {

        synchronized (lock) {

            // Exact, case-sensitive key match; a missing name, or one mapped to null, yields the
            // UNKNOWN retailer's banner id.
            if (matches.containsKey(name)) {
                CsvMerchant merchant = matches.get(name);
                return merchant != null ? merchant.bannerId() : Retailer.UNKNOWN.bannerId();
            } else {
                return Retailer.UNKNOWN.bannerId();
            }

        }

    }

    @Nullable
    public String friendlyName(@NonNull String name) {

        synchronized (lock) {

            // Returns null both for an unknown name and for a name mapped to null.
            if (matches.containsKey(name)) {
                CsvMerchant merchant = matches.get(name);
                return merchant != null ? merchant.friendlyName() : null;
            } else {
                return null;
            }

        }

    }

    @NonNull
    public MerchantManager matches(@NonNull Map<String, CsvMerchant> matches) {

        synchronized (lock) {

            // Clearing and then copying replaces the whole mapping; the caller's map is not kept,
            // so later edits to it have no effect here.
            if (!this.matches.isEmpty()) {
                this.matches.clear();
            }

            this.matches.putAll(matches);

        }

        return this;

    }

    @NonNull
    public MerchantManager merchants(@NonNull List<ArrayList<String>> merchants) {

        synchronized (lock) {

            // Same replace-all rule as matches: old rows are dropped and the given rows copied in.
            if (!this.merchants.isEmpty()) {
                this.merchants.clear();
            }

            this.merchants.addAll(merchants);

        }

        return this;

    }

    @NonNull
    public ArrayList<ArrayList<String>> merchants() {

        synchronized (lock) {

            // Returns the internal list itself, not a copy; the lock covers only fetching the
            // reference.
            return this.merchants;

        }

    }

}
