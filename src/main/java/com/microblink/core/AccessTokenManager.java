/*
 * Keeps one process-wide holder of an in-memory AccessToken backed by an AccessTokenCache.
 * getInstance builds it lazily with double-checked locking. loadAccessToken copies the cached
 * token into memory, and setAccessToken updates memory and, if asked, the cache.
 */
package com.microblink.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class AccessTokenManager {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    public static volatile AccessTokenManager instance;

    public static final Object lock = new Object();

    @NonNull
    public final AccessTokenCache cache;

    public AccessToken accessToken;

    public AccessTokenManager(@NonNull AccessTokenCache cache) {
        this.cache = Objects.requireNonNull(cache);
    }

    @NonNull
    public static AccessTokenManager getInstance(@NonNull Context context) {
        AccessTokenManager sdk = instance;

        if (sdk != null) {
            return sdk;
        }

        synchronized (lock) {
            sdk = instance;

            if (sdk == null) {
                // Using the application context keeps the singleton from holding on to an
                // Activity.
                Context appContext = Objects.requireNonNull(context).getApplicationContext();

                String accessTokenKey = "com.microblink.access.token.LICENSE_ACCESS_TOKEN";

                SharedPreferences preferences = appContext.getSharedPreferences(accessTokenKey, Context.MODE_PRIVATE);

                instance = new AccessTokenManager(new AccessTokenCache(preferences));
            }
        }

        return instance;
    }

    /**
     * The in-memory field changes either way; with cached true, a token is saved and a null token
     * clears the stored entry.
     */
    public final void setAccessToken(AccessToken token, boolean cached) {
        accessToken = token;

        if (cached) {
            if (token != null) {
                cache.save(token);
            } else {
                cache.clear();
            }
        }
    }

    @NonNull
    public AccessToken currentAccessToken() {
        // Null until setAccessToken or a successful loadAccessToken has run.
        return accessToken;
    }

    public boolean hasAccessToken() {
        return accessToken != null;
    }

    public boolean loadAccessToken() {
        AccessToken token = cache.load();

        if (token != null) {
            // Goes through setAccessToken with cached true, so the loaded token is written back to
            // the cache.
            currentAccessToken(token);

            return true;
        }

        return false;
    }

    public void currentAccessToken(@NonNull AccessToken token) {
        setAccessToken(token, true);
    }
}
