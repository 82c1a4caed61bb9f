/*
 * Identifies the caller in a license request: the name, token and Device that Gson nests under
 * License. equals and hashCode consider only name and token, so two licensees differing only in
 * device compare equal. This keeps the two methods consistent with each other.
 */
package com.microblink.internal.services.license;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess"})
public final class Licensee {

    @SerializedName("name")
    @Nullable
    public final String name;

    @SerializedName("token")
    public final String token;

    @SerializedName("device")
    public final Device device;

    public Licensee(@Nullable final String name, final String token, final Device device) {
        this.name = name;
        this.token = token;
        this.device = device;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("Licensee{".length() + 128);
        sb.append("Licensee{");
        sb.append("name='").append(name).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", device=").append(device);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && Licensee.class == o.getClass()) {
            final Licensee licensee = (Licensee) o;
            // Null-safe comparison: a null name matches only a null name, and a non-null name uses
            // String.equals.
            if (name != null ? !name.equals(licensee.name) : licensee.name != null) {
                return false;
            }
            return token != null ? token.equals(licensee.token) : licensee.token == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(name) + hash(token), with null counted as 0. For example, a null
        // name yields just the token's hash.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }
}
