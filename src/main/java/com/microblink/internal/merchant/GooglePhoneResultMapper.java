/*
 * Finds a merchant from a Google phone lookup. The whole response is serialized to one JSON string
 * and passed, with the raw results given at construction, to the native processGooglePhoneResults
 * routine. A detection with a merchant result has its source set to "GOOGLE", the same label
 * GoogleAddressResultMapper uses. An empty JSON string or any exception gives null. The static
 * block loads the native library when the class is initialized.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.google.GoogleLookupResponse;

import java.util.List;

public final class GooglePhoneResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {

	public final List<String> rawResults;

	public GooglePhoneResultMapper(@NonNull List<String> rawResults) {
		this.rawResults = rawResults;
	}

	@Override
	@Nullable
	public MerchantDetection transform(@NonNull GoogleLookupResponse data) {
		try {
			String jsonString = SerializationUtils.gson.toJson(data);
			// An empty or null JSON string skips the native call and the method returns null.
			if (!StringUtils.isNullOrEmpty(jsonString)) {
				MerchantDetection result = processGooglePhoneResults(jsonString, rawResults);
				// A detection without a merchant result is returned unchanged, with no source set.
				MerchantResult merchantResult = result == null ? null : result.merchantResult;
				if (merchantResult != null) {
					merchantResult.source = "GOOGLE";
				}
				return result;
			}
		} catch (Exception e) {
			// Serialization or native failures are logged and treated the same as no match.
			Timberland.e(e);
		}
		return null;
	}

	// JNI method
	@Nullable
	public static native MerchantDetection processGooglePhoneResults(@NonNull String data,
	                                                                 @NonNull List<String> rawResults);

	@Override
	public String toString() {
		return "GooglePhoneResultMapper{" +
				"rawResults=" + rawResults +
				'}';
	}

	static {
		NativeLibraryLoader.loadNativeLibrary();
	}
}
