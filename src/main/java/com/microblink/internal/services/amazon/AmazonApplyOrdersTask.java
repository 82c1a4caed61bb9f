/*
 * Merges one account's orders into the JSON kept under STORED_ORDERS_KEY in the Amazon shared
 * preferences, on a background thread, and passes the commit result to the listener on the main
 * thread. The outer map is keyed by the account email encrypted with AESCrypt under
 * AmazonUtils.token(). AmazonOrdersTask builds its lookup key the same way, so any change to that
 * key here must be mirrored there.
 */
package com.microblink.internal.services.amazon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.core.AESCrypt;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class AmazonApplyOrdersTask extends AsyncTask<Map<String, String>, Void, Boolean> {

    @SuppressLint("StaticFieldLeak")
    @NonNull
    public final Context context;
    @NonNull
    public final AmazonCredentials credentials;
    @NonNull
    public final OnCompleteListener<Boolean> listener;

    public AmazonApplyOrdersTask(@NonNull Context context, @NonNull AmazonCredentials credentials, @NonNull OnCompleteListener<Boolean> listener) {
        // Only the application context is kept, which is why the StaticFieldLeak lint warning can
        // be suppressed on the field.
        this.context = context.getApplicationContext();
        this.credentials = credentials;
        this.listener = listener;
    }

    @SafeVarargs
    @Nullable
    @Override
    public final Boolean doInBackground(@Nullable Map<String, String>... params) {
        // A task cancelled before it starts does no work and reports false.
        if (isCancelled()) {
            return false;
        }
        try {
            // Only the first map is used; an empty varargs array throws here, is caught below and
            // gives false.
            Map<String, String> orders = params[0];
            if (orders == null) return false;
            if (!credentials.has()) return false;
            String encryptedEmail = AESCrypt.encrypt(AmazonUtils.token(), credentials.email());
            if (StringUtils.isNullOrEmpty(encryptedEmail)) return false;
            SharedPreferences prefs = AmazonPreferencesImpl.sharedPreferences(context);
            String json = prefs.getString(AmazonPreferencesImpl.STORED_ORDERS_KEY, "");
            Map<String, Map<String, String>> toSave = new HashMap<>();
            Type storedOrders = AmazonUtils.storedOrdersType();
            // The new orders are seeded first, so if the stored JSON is empty or fails to parse,
            // the whole blob is replaced by this account's orders alone and other accounts'
            // entries are dropped.
            toSave.put(encryptedEmail, orders);
            if (!StringUtils.isNullOrEmpty(json)) {
                try {
                    Map<String, Map<String, String>> map = SerializationUtils.gson.fromJson(json, storedOrders);
                    if (map != null && !map.isEmpty()) {
                        Map<String, String> stored = map.get(encryptedEmail);
                        // Every stored account is copied, this account is set to the new orders,
                        // and if it already had orders the new ones are laid over the old, so new
                        // values win on duplicate keys: stored {a:1, b:2} plus new {b:3, c:4}
                        // gives {a:1, b:3, c:4}.
                        toSave.putAll(map);
                        toSave.put(encryptedEmail, orders);
                        if (stored != null && !stored.isEmpty()) {
                            stored.putAll(orders);
                            toSave.put(encryptedEmail, stored);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the seeded map is still written below.
                    Timberland.e(e);
                }
            }
            String test = SerializationUtils.gson.toJson(toSave, storedOrders);
            if (!StringUtils.isNullOrEmpty(test)) {
                // commit() writes synchronously and returns whether the write succeeded, which
                // becomes the task result.
                return prefs.edit().putString(AmazonPreferencesImpl.STORED_ORDERS_KEY, test).commit();
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return false;
    }

    @Override
    public void onPostExecute(@Nullable Boolean result) {
        // Every path in doInBackground returns a non-null boolean, and false on each failure.
        listener.onComplete(result);
    }
}
