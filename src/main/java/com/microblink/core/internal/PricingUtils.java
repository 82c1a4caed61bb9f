package com.microblink.core.internal;

/** @suppress */
public final class PricingUtils {

	public static double MIN_PRICE_THRESHOLD = 1e-3;
	public static final float PARSER_MAGIC_NUMBER_INVALID_PRICE = -31000;

	public PricingUtils() {
		throw new InstantiationError("PriceUtils should not init!");
	}

	/**
	 * Returns the price if it is above the minimal threshold, zero otherwise.
	 */
	public static float checkMinPriceThreshold(float price){
		// Prices at or below 0.001 become 0, including negatives and the -31000 marker.
		return price > MIN_PRICE_THRESHOLD ? price : 0f;
	}

	/**
	 * Checks that the price is not the parser's invalid-price marker (-31000).
	 * @return boolean
	 */
	public static boolean valid(float price) {
		// Compared with a 0.001 tolerance rather than float equality.
		return Math.abs(price - PARSER_MAGIC_NUMBER_INVALID_PRICE) > 0.001;
	}
}
