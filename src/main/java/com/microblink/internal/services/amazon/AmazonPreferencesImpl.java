/*
 * Implements AmazonPreferences on one private SharedPreferences file. Credentials are encrypted
 * with AESCrypt under AmazonUtils.token() when saved and decrypted when read, and the mod time is
 * a plain int. Order reads and writes go to AmazonOrdersTask and AmazonApplyOrdersTask, each kept
 * in a field so that a new request passes the previous task of its kind to ServiceUtils.cancel
 * first. The synchronous methods log exceptions and return false, 0 or empty credentials instead
 * of throwing.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.core.AESCrypt;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.ServiceUtils;

import java.util.HashMap;
import java.util.Map;

public final class AmazonPreferencesImpl implements AmazonPreferences {

    /**
     * The file name and the keys below locate data already saved on devices; renaming any of them
     * orphans that data.
     */
    public static final String AMAZON_SHARED_PREFERENCES = "com.microblink.AMAZON";
    public static final String PASSWORD_KEY = "PASSWORD";
    public static final String EMAIL_KEY = "EMAIL";
    public static final String STORED_ORDERS_KEY = "STORED_ORDERS";
    public static final String REMOTE_JS_MOD_TIME_KEY = "REMOTE_JS_MOD_TIME";

    @NonNull
    public Context context;
    @Nullable
    public AsyncTask<Map<String, String>, Void, Boolean> applyStoredOrdersTask;
    @Nullable
    public AsyncTask<AmazonCredentials, Void, Map<String, String>> storedOrdersTask;

    public AmazonPreferencesImpl(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    public static SharedPreferences sharedPreferences(@NonNull Context context) {
        // Static so that both order tasks open the same file as this class.
        return context.getSharedPreferences(AMAZON_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public boolean applyCredentials(@NonNull AmazonCredentials credentials) {
        try {
            if (!credentials.has()) {
                return false;
            }
            // Email and password are encrypted under the same token, and credentials() decrypts
            // both with it.
            String token = AmazonUtils.token();
            return sharedPreferences(context).edit()
                    .putString(EMAIL_KEY, AESCrypt.encrypt(token, credentials.email()))
                    .putString(PASSWORD_KEY, AESCrypt.encrypt(token, credentials.password()))
                    .commit();
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }

    @Override
    public void applyModTime(int modTime) {
        try {
            // apply() writes asynchronously and gives no success result, so this method returns
            // nothing.
            sharedPreferences(context).edit().putInt(REMOTE_JS_MOD_TIME_KEY, modTime).apply();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    @Override
    public void applyStoredOrders(@NonNull AmazonCredentials credentials, @NonNull Map<String, String> orders,
                                  @NonNull OnCompleteListener<Boolean> listener) {
        try {
            // Missing credentials are reported at once on the calling thread, without starting a
            // task.
            if (!credentials.has()) {
                listener.onComplete(false);
                return;
            }
            ServiceUtils.cancel(applyStoredOrdersTask);
            // AsyncTask.execute must be called from the main thread, so this method has the same
            // precondition.
            applyStoredOrdersTask = new AmazonApplyOrdersTask(context, credentials, listener).execute(orders);
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(false);
        }
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(storedOrdersTask, applyStoredOrdersTask);
    }

    @Override
    public boolean clearCredentials() {
        try {
            // Both keys are removed in one commit, so either both are cleared or the call returns
            // false.
            return sharedPreferences(context).edit().remove(EMAIL_KEY).remove(PASSWORD_KEY).commit();
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }

    @Override
    public boolean clearModTime() {
        try {
            return sharedPreferences(context).edit().remove(REMOTE_JS_MOD_TIME_KEY).commit();
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }

    @Override
    public boolean clearStoredOrders() {
        try {
            return sharedPreferences(context).edit().remove(STORED_ORDERS_KEY).commit();
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }

    @NonNull
    @Override
    public AmazonCredentials credentials() {
        try {
            SharedPreferences prefs = sharedPreferences(context);
            String encryptedEmail = prefs.getString(EMAIL_KEY, "");
            String encryptedPassword = prefs.getString(PASSWORD_KEY, "");
            // Decryption is skipped when either value is missing, and the stored strings, empty
            // when absent, are passed through as they are.
            if (StringUtils.isNullOrEmpty(encryptedEmail) || StringUtils.isNullOrEmpty(encryptedPassword)) {
                return new AmazonCredentials(encryptedEmail, encryptedPassword);
            }
            String token = AmazonUtils.token();
            // A decryption failure throws into the catch below and yields empty credentials.
            return new AmazonCredentials(AESCrypt.decrypt(token, encryptedEmail), AESCrypt.decrypt(token, encryptedPassword));
        } catch (Exception e) {
            Timberland.e(e);
        }
        return new AmazonCredentials("", "");
    }

    @Override
    public boolean hasCredentials() {
        // Reads and decrypts the stored values on every call.
        return credentials().has();
    }

    @Override
    public int modTime() {
        try {
            // Defaults to 0 when no time has been saved.
            return sharedPreferences(context).getInt(REMOTE_JS_MOD_TIME_KEY, 0);
        } catch (Exception e) {
            Timberland.e(e);
        }
        return 0;
    }

    @Override
    public void storedOrders(@NonNull AmazonCredentials credentials, @NonNull OnCompleteListener<Map<String, String>> listener) {
        try {
            if (!credentials.has()) {
                listener.onComplete(new HashMap<>());
                return;
            }
            SharedPreferences prefs = sharedPreferences(context);
            // When nothing was ever saved, the listener gets an empty map at once;
            // AmazonOrdersTask repeats this check when it runs.
            if (!prefs.contains(STORED_ORDERS_KEY)) {
                listener.onComplete(new HashMap<>());
                return;
            }
            ServiceUtils.cancel(storedOrdersTask);
            // The new task is stored so cancel() and the next storedOrders call can reach it.
            storedOrdersTask = new AmazonOrdersTask(context, listener).execute(credentials);
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(new HashMap<>());
        }
    }
}
