/*
 * Finds a merchant from a Google area search. Each nearby search result is serialized to its own
 * JSON string, in order. The list is then passed to the native processGoogleAddressResults routine
 * together with the formatted address, place name, searched address and raw results fixed at
 * construction. When the routine returns a detection with a merchant result, that merchant's
 * source is set to "GOOGLE". An empty or null result list, or any exception inside the try, gives
 * null. The static block loads the native library when the class is initialized.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.google.GoogleAreaSearchLookupResult;
import com.microblink.internal.services.google.NearbySearchResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Currently it handles address area search lookup.
 */
public final class GoogleAddressResultMapper implements MerchantDetectionMapper<GoogleAreaSearchLookupResult> {

	@NonNull
	public final String formattedAddress;
	@NonNull
	public final String name;
	public final String searchedAddress;
	public final List<String> rawResults;

	/**
	 * Constructor
	 *
	 * @param name             Name of the business/place
	 * @param formattedAddress address of the place
	 * @param searchedAddress searched address, for example from business card
	 */
	public GoogleAddressResultMapper(@NonNull String name,
	                                 @NonNull String formattedAddress,
	                                 @NonNull String searchedAddress,
	                                 @NonNull List<String> rawResults) {
		this.name = name;
		this.formattedAddress = formattedAddress;
		this.searchedAddress = searchedAddress;
		this.rawResults = rawResults;
	}

	@Override
	@Nullable
	public MerchantDetection transform(@NonNull GoogleAreaSearchLookupResult result) {
		// This read is outside the try, so an exception thrown here reaches the caller instead of
		// being logged.
		List<NearbySearchResults> searchResults = result.nearbySearchResults();
		try {
			if (!CollectionUtils.isNullOrEmpty(searchResults)) {
				// Sized to the number of results, with one JSON string per nearby result; three
				// results give three strings in the same order.
				List<String> rawSearchResults = new ArrayList<>(searchResults.size());
				for (NearbySearchResults searchResult : searchResults) {
					rawSearchResults.add(SerializationUtils.gson.toJson(searchResult));
				}
				// The native call takes formattedAddress before name, which is the reverse of the
				// constructor's argument order.
				MerchantDetection merchantResult = processGoogleAddressResults(rawSearchResults, formattedAddress
						, name, searchedAddress, rawResults);
				// The source is set only when the detection carries a merchant result. A detection
				// without one is returned as it is.
				MerchantResult merchant = merchantResult == null ? null : merchantResult.merchantResult;
				if (merchant != null) {
					merchant.source = "GOOGLE";
				}
				return merchantResult;
			}
		} catch (Exception e) {
			Timberland.e(e);
		}
		return null;
	}

	// JNI method
	@Nullable
	public static native MerchantDetection processGoogleAddressResults(@NonNull List<String> results,
	                                                         @NonNull String formattedAddress,
	                                                         @NonNull String name,
	                                                         @NonNull String searchedAddress,
	                                                         @NonNull List<String> rawResults);

	@Override
	public String toString() {
		// Lists all four values fixed at construction.
		return "GoogleAddressResultMapper{" +
				"name='" + name + '\'' +
				", formattedAddress='" + formattedAddress + '\'' +
				", searchedAddress='" + searchedAddress + '\'' +
				", rawResults=" + rawResults +
				'}';
	}

	static {
		NativeLibraryLoader.loadNativeLibrary();
	}
}
