/*
 * Contract for persisting the account credentials, the remote script modification time and
 * per-account stored orders. Order reads and writes report through listeners, while the other
 * calls return directly, and the interface is also Cancelable.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.microblink.AmazonCredentials;
import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

import java.util.Map;

public interface AmazonPreferences extends Cancelable {

    boolean applyCredentials(@NonNull AmazonCredentials credentials);

    void applyModTime(int modTime);

    void applyStoredOrders(@NonNull AmazonCredentials credentials, @NonNull Map<String, String> orders,
                           @NonNull OnCompleteListener<Boolean> listener);

    boolean clearCredentials();

    boolean clearModTime();

    boolean clearStoredOrders();

    @NonNull
    AmazonCredentials credentials();

    boolean hasCredentials();

    int modTime();

    void storedOrders(@NonNull AmazonCredentials credentials, @NonNull OnCompleteListener<Map<String, String>> listener);
}
