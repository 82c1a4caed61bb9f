/*
 * Pairs a merchant name with the sender email address its e-receipts come from; Gson fills both
 * fields from JSON. equals and hashCode compare only email, so two entries with the same email but
 * different names count as equal, and a HashSet keeps just the first.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class InboxMerchant {

    @SerializedName("email")
    public String email;
    @SerializedName("merchant_name")
    public String merchant;

    public InboxMerchant() {
    }

    public InboxMerchant(@NonNull String merchant, @NonNull String email) {
        this.merchant = merchant;
        this.email = email;
    }

    @Nullable
    public String email() {
        return email;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || InboxMerchant.class != object.getClass()) {
            return false;
        }

        InboxMerchant inbox = (InboxMerchant) object;
        // Objects.equals treats two null emails as equal, so two instances built by Gson without
        // an email match each other.
        return Objects.equals(email, inbox.email);
    }

    @Override
    public int hashCode() {
        return Objects.hash(email);
    }

    @Nullable
    public String merchant() {
        return merchant;
    }

    @NonNull
    @Override
    public String toString() {
        return "InboxMerchant{" +
                "merchant='" + merchant + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
