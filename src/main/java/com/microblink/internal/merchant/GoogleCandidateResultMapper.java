/*
 * Finds a merchant from a Google candidate lookup. The whole response is serialized to one JSON
 * string and passed, with the raw results and search query given at construction, to the native
 * processGoogleMerchantResults routine. A detection with a merchant result has its source set to
 * "CANDIDATE LOOKUP". An empty JSON string or any exception gives null. The static block loads the
 * native library when the class is initialized.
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

public final class GoogleCandidateResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {

	public static final String TAG = "GoogleCandidateResultMapper";
	public final List<String> rawResults;
	public final String query;

	public GoogleCandidateResultMapper(@NonNull List<String> rawResults, @NonNull String query) {
		this.rawResults = rawResults;
		this.query = query;
	}

	@Override
	@Nullable
	public MerchantDetection transform(@NonNull GoogleLookupResponse data) {
		try {
			String jsonString = SerializationUtils.gson.toJson(data);
			// An empty or null JSON string skips the native call and the method returns null.
			if (!StringUtils.isNullOrEmpty(jsonString)) {
				MerchantDetection result = processGoogleMerchantResults(jsonString, rawResults, query);
				MerchantResult merchantResult = result == null ? null : result.merchantResult;
				if (merchantResult != null) {
					// This source label tells candidate-lookup results apart from the "GOOGLE"
					// results of the phone and address mappers.
					merchantResult.source = "CANDIDATE LOOKUP";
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
	public static native MerchantDetection processGoogleMerchantResults(@NonNull String data,
	                                                                    @NonNull List<String> rawResults,
	                                                                    @NonNull String query);

	static {
		NativeLibraryLoader.loadNativeLibrary();
	}
}
