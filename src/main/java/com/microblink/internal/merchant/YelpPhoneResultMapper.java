/*
 * Serializes a Yelp business lookup response to JSON with Gson and passes it to a native routine
 * that builds the merchant detection. On the returned merchant result it sets the source tag to
 * YELP. Any exception thrown along the way is logged and the method returns null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.yelp.YelpBusinessLookupResponse;

/**
 * Transforms from {@link YelpBusinessLookupResponse} to {@link MerchantDetection}
 */
public final class YelpPhoneResultMapper implements MerchantDetectionMapper<YelpBusinessLookupResponse> {

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull YelpBusinessLookupResponse input) {
        try {
            String jsonArray = SerializationUtils.gson.toJson(input);
            // An empty or null serialization skips the native call and returns null.
            if (!StringUtils.isNullOrEmpty(jsonArray)) {
                MerchantDetection merchantDetection = processYelpPhoneResults(jsonArray);
                MerchantResult data = merchantDetection != null ? merchantDetection.merchantResult : null;
                if (data != null) {
                    data.source = MerchantResult.YELP;
                }

                // The detection is returned even when it carries no merchant result, and in that
                // case nothing is tagged.
                return merchantDetection;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    static {
        // Loads the native library when the class is initialized, which happens before
        // processYelpPhoneResults can be called.
        NativeLibraryLoader.loadNativeLibrary();
    }

    @Nullable
    public static native MerchantDetection processYelpPhoneResults(@NonNull String json);
}
