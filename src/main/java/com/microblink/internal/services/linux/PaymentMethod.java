/*
 * Holds one payment entry parsed by Gson from the service's JSON, with each field bound to the key
 * in its SerializedName. Any field the JSON omits stays null, so every getter is nullable.
 * LinuxResultsTransformer passes each non-null instance to a payment mapper.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

// Linux presentation of payment method.
public class PaymentMethod {

    @SerializedName("amount")
    public FloatType amount;

    @SerializedName("method")
    public StringType method;

    @SerializedName("cardType")
    public StringType cardType;

    @SerializedName("cardIssuer")
    public StringType cardIssuer;

    // region Public methods

    @Nullable
    public FloatType amount(){
        return amount;
    }

    @Nullable
    public StringType method(){
        return method;
    }

    @Nullable
    public StringType cardType(){
        return cardType;
    }

    @Nullable
    public StringType cardIssuer(){
        return cardIssuer;
    }

    /**
     * Used for logging; each nested typed value prints through its own toString.
     */
    @Override
    @NonNull
    public String toString() {
        return "PaymentMethod{" +
                "amount=" + amount +
                ", method=" + method +
                ", cardType=" + cardType +
                ", cardIssuer=" + cardIssuer +
                '}';
    }

    // endregion
}
