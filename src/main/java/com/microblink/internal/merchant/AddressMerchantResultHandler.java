package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

public final class AddressMerchantResultHandler implements MerchantHandler {

	@Nullable
	public MerchantResultCoordinators<AddressMatch> coordinators;

	/**
	 * Sets coordinators that handle this address merchant result handler.
	 *
	 * @param coordinators Optional coordinators that handle lookup.
	 */
	public AddressMerchantResultHandler(@Nullable MerchantResultCoordinators<AddressMatch> coordinators) {
		this.coordinators = coordinators;
	}

	/**
	 * Returns the merchant found by the coordinators.
	 *
	 * @return Merchant result or null if none was detected.
	 */
	@Nullable
	@Override
	public MerchantResult merchant() {
		// With no coordinators there is no lookup, so no merchant is ever reported.
		return coordinators != null ? coordinators.foundMerchant() : null;
	}

}
