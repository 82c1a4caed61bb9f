/*
 * Stores one AccessToken as a JSON string under a single SharedPreferences key. save writes it,
 * load reads it back through AccessToken.create, and clear removes it. Failures in each are logged
 * through Timberland instead of being thrown.
 */
package com.microblink.core;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.internal.Timberland;

import java.util.Objects;

import org.json.JSONObject;

@Keep
public final class AccessTokenCache {

    public static final String ACCESS_TOKEN_KEY = "com.microblink.access.token.LICENSE_ACCESS_TOKEN";

    @NonNull
    public final SharedPreferences preferences;

    public AccessTokenCache(@NonNull SharedPreferences sp) {
        preferences = Objects.requireNonNull(sp);
    }

    private boolean hasSharedAccessToken() {
        return preferences.contains(ACCESS_TOKEN_KEY);
    }

    private AccessToken sharedAccessToken() {
        String stringToken = preferences.getString(ACCESS_TOKEN_KEY, null);

        // An empty stored string counts as a missing one and gives null.
        if (stringToken == null || stringToken.isEmpty()) {
            return null;
        }

        try {
            JSONObject jsonToken = new JSONObject(stringToken);
            return AccessToken.create(jsonToken);
        } catch (Exception error) {
            Timberland.e(error);
            return null;
        }
    }

    public void clear() {
        try {
            preferences.edit().remove(ACCESS_TOKEN_KEY).apply();
        } catch (Exception error) {
            Timberland.e(error);
        }
    }

    public AccessToken load() {
        if (hasSharedAccessToken()) {
            return sharedAccessToken();
        } else {
            return null;
        }
    }

    public void save(AccessToken token) {
        try {
            // A null token makes requireNonNull throw; the catch below logs it and leaves the
            // stored value unchanged.
            JSONObject jsonAccessToken = Objects.requireNonNull(token).toJSONObject();
            preferences.edit().putString(ACCESS_TOKEN_KEY, jsonAccessToken.toString()).apply();
        } catch (Exception error) {
            Timberland.e(error);
        }
    }
}
