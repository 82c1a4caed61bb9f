/*
 * Top-level license request body that wraps one Licensee under the JSON key licensee. Equality and
 * hashing both delegate to that licensee, so two Licenses match exactly when their licensees match
 * under Licensee.equals.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess"})
public class License {

    @SerializedName("licensee")
    public Licensee licensee;

    public License(@NonNull final Licensee licensee) {
        this.licensee = licensee;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("License{".length() + 64);
        sb.append("License{");
        sb.append("licensee=").append(licensee);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return licensee != null ? licensee.hashCode() : 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class rather than instanceof, so an instance of a subclass never
        // equals a License.
        if (o != null && License.class == o.getClass()) {
            final License license = (License) o;
            return licensee != null ? licensee.equals(license.licensee) : license.licensee == null;
        }
        return false;
    }
}
