/*
 * Finds a merchant for a phone number from several Google Places responses. Each response whose
 * results are non-null is serialized to its own JSON string. The resulting list is passed, with
 * the number, to the native processGooglePlacesResults routine. A detection with a merchant result
 * has its source set to "CANDIDATE FOR PHONE LOOKUP". The method returns null when there are no
 * responses, when none of them has results, or when any step throws.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.google.GooglePlaceResponse;
import com.microblink.internal.services.google.GooglePlacesResult;

import java.util.ArrayList;
import java.util.List;

public final class GooglePlacesResultMapper implements MerchantDetectionMapper<GooglePlacesResult> {

	/**
	 * The phone number fixed at construction. It is passed as the first native argument and is the
	 * only value shown by toString.
	 */
	public final String number;

	public GooglePlacesResultMapper(@NonNull String number) {
		this.number = number;
	}

	@Override
	@Nullable
	public MerchantDetection transform(@NonNull GooglePlacesResult data) {
		try {
			List<GooglePlaceResponse> responses = data.responses();
			if (!CollectionUtils.isNullOrEmpty(responses)) {
				List<String> jsonStrings = new ArrayList<>();
				for (GooglePlaceResponse response : responses) {
					// Responses with null results are dropped, so three responses with one null
					// give two JSON strings.
					if (response.results() != null) {
						jsonStrings.add(SerializationUtils.gson.toJson(response));
					}
				}
				// If every response was dropped, the native routine is not called and the method
				// returns null.
				if (!CollectionUtils.isNullOrEmpty(jsonStrings)) {
					MerchantDetection result = processGooglePlacesResults(number, jsonStrings);
					MerchantResult merchantResult = result == null ? null : result.merchantResult;
					if (merchantResult != null) {
						merchantResult.source = "CANDIDATE FOR PHONE LOOKUP";
					}
					return result;
				}
			}
		} catch (Exception e) {
			// Serialization or native failures are logged and treated the same as no match.
			Timberland.e(e);
		}
		return null;
	}

	// JNI method
	@Nullable
	public static native MerchantDetection processGooglePlacesResults(@NonNull String phoneNumber,
	                                                                  @NonNull List<String> jsonStrings);

	@Override
	public String toString() {
		return "GooglePlacesResultMapper{" +
				"number='" + number + '\'' +
				'}';
	}

	static {
		NativeLibraryLoader.loadNativeLibrary();
	}
}
