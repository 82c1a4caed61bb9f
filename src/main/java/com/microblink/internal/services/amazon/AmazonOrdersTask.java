/*
 * Reads the stored orders for one account on a background thread. It parses the STORED_ORDERS_KEY
 * JSON into a map keyed by encrypted email, encrypts the given email the same way
 * AmazonApplyOrdersTask does, and returns that account's inner map. Cancellation, missing
 * credentials, absent or empty JSON, an empty map, no matching key and any exception each yield a
 * new empty map.
 */
package com.microblink.internal.services.amazon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.core.AESCrypt;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class AmazonOrdersTask extends AsyncTask<AmazonCredentials, Void, Map<String, String>> {

    @SuppressLint("StaticFieldLeak")
    @NonNull
    public final Context context;
    @NonNull
    public final OnCompleteListener<Map<String, String>> listener;

    public AmazonOrdersTask(@NonNull Context context, @NonNull OnCompleteListener<Map<String, String>> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Nullable
    @Override
    public Map<String, String> doInBackground(@Nullable AmazonCredentials... params) {
        if (isCancelled()) {
            return new HashMap<>();
        }
        try {
            // An empty or null params array throws here and is caught below, giving an empty map.
            AmazonCredentials credentials = params[0];
            if (!credentials.has()) {
                return new HashMap<>();
            }
            SharedPreferences prefs = AmazonPreferencesImpl.sharedPreferences(context);
            if (!prefs.contains(AmazonPreferencesImpl.STORED_ORDERS_KEY)) {
                return new HashMap<>();
            }
            String json = prefs.getString(AmazonPreferencesImpl.STORED_ORDERS_KEY, "");
            if (StringUtils.isNullOrEmpty(json)) {
                return new HashMap<>();
            }
            Type storedOrders = AmazonUtils.storedOrdersType();
            Gson gson = new Gson();
            Map<String, Map<String, String>> map = gson.fromJson(json, storedOrders);
            if (map == null || map.isEmpty()) {
                return new HashMap<>();
            }
            // This key must match the one AmazonApplyOrdersTask built from the same token and
            // email, or the lookup misses and an empty map is returned.
            String encryptedEmail = AESCrypt.encrypt(AmazonUtils.token(), credentials.email());
            if (StringUtils.isNullOrEmpty(encryptedEmail)) {
                return new HashMap<>();
            }
            // Returns the parsed inner map itself, not a copy.
            return map.containsKey(encryptedEmail) ? map.get(encryptedEmail) : new HashMap<>();
        } catch (Exception e) {
            Timberland.e(e);
        }
        return new HashMap<>();
    }

    @Override
    public void onPostExecute(@Nullable Map<String, String> ordersMap) {
        // Runs on the main thread and hands over the map exactly as doInBackground produced it.
        listener.onComplete(ordersMap);
    }
}
