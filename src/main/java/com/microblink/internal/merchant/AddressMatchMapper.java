/*
 * Copies the city, state, street and zip of an OCR result into an AddressMatch. It returns null
 * when all four are null or empty.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.OcrResult;
import com.microblink.core.internal.StringUtils;

public final class AddressMatchMapper implements Mapper<AddressMatch, OcrResult> {

	@Override
	@Nullable
	public AddressMatch transform(@NonNull OcrResult value) {
		String city = value.city;
		String state = value.state;
		String street = value.street;
		String zip = value.zip;
		if (StringUtils.isNullOrEmpty(city)
		    && StringUtils.isNullOrEmpty(state)
		    && StringUtils.isNullOrEmpty(street)
		    && StringUtils.isNullOrEmpty(zip)) {
			return null;
		}
		// One non-empty field is enough. The other fields are passed through unchanged, even if
		// null or empty.
		return new AddressMatch(street, city, state, zip);
	}
}
