/*
 * Converts a store-lookup response into a merchant detection. It serializes the response to JSON
 * and passes that to a native routine, together with the request's raw results, city and state.
 * The native library is loaded during class initialization, before the native method can be
 * reached. The request is fixed at construction and supplies that context for every transform.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.store.StoreLookUpResponse;

import java.util.ArrayList;

public class PhoneResultMapper implements MerchantDetectionMapper<StoreLookUpResponse> {
    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    public final StoreLookupRequest request;

    public PhoneResultMapper(@NonNull StoreLookupRequest request) {
        this.request = request;
    }

    /**
     * This is implemented in native code and may return null, in which case transform also returns
     * null.
     */
    public static native @Nullable
    MerchantDetection processDbPhoneResults(@NonNull String response, @NonNull ArrayList<String> rawResult, @NonNull String city, @NonNull String state);

    @NonNull
    @Override
    public String toString() {
        return "PhoneResultMapper{" +
                "request=" + request +
                '}';
    }

    @Override
    public @Nullable
    MerchantDetection transform(@NonNull StoreLookUpResponse response) {
        try {
            String json = SerializationUtils.gson.toJson(response);
            if (!StringUtils.isNullOrEmpty(json)) {
                // A null or empty city or state is sent as an empty string, because the native
                // parameters are declared non-null.
                String city = "";
                if (!StringUtils.isNullOrEmpty(request.city())) {
                    city = request.city();
                }

                String state = "";
                if (!StringUtils.isNullOrEmpty(request.state())) {
                    state = request.state();
                }

                MerchantDetection detection = processDbPhoneResults(json, request.rawResults(), city, state);
                MerchantResult merchant = detection != null ? detection.merchantResult : null;
                if (merchant != null) {
                    // Any merchant found on this path is labelled with the source "BLINK"; a
                    // detection without a merchant result is returned unchanged.
                    merchant.source = "BLINK";
                }
                return detection;
            }
        } catch (Exception e) {
            // Any exception, including one from serialization or from the native call, is logged
            // and becomes a null result, just as an empty JSON string does.
            Timberland.e(e);
        }
        return null;
    }
}
