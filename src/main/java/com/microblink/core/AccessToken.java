/*
 * Holds a user id and an access token string and converts them to and from a JSON object with the
 * uid and access_token keys, so create can read back the output of toJSONObject.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class AccessToken {

    public static final String ACCESS_TOKEN_KEY = "access_token";

    public static final String UID_KEY = "uid";

    public final int uid;

    @NonNull
    public final String token;

    public AccessToken(int userId, @NonNull String accessToken) {
        uid = userId;
        token = accessToken;
    }

    /**
     * Throws JSONException when either key is missing or when uid is not an int.
     */
    public static AccessToken create(@NonNull JSONObject jsonObject) throws JSONException {
        return new AccessToken(jsonObject.getInt(UID_KEY), jsonObject.getString(ACCESS_TOKEN_KEY));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final AccessToken that = (AccessToken) obj;
        // Equality and hashCode use only token, so two instances with the same token but different
        // uid are equal.
        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().
            put(ACCESS_TOKEN_KEY, token()).
            put(UID_KEY, uid());
    }

    @Override
    public String toString() {
        return "AccessToken{" +
            "uid=" + uid +
            ", token='" + token + '\'' +
            '}';
    }

    /**
     * Returns user's authorization token.
     *
     * @return current access token
     */
    @NonNull
    public String token() {
        return token;
    }

    /**
     * Returns user's uid.
     *
     * @return uid of user
     */
    public int uid() {
        return uid;
    }
}
