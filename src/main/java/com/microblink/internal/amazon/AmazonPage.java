/*
 * Names the Amazon page kinds this code distinguishes, including an UNKNOWN value.
 */
package com.microblink.internal.amazon;

public enum AmazonPage {

    UNKNOWN,
    ORDER_HISTORY,
    PRODUCT,
    LOGIN,
    VERIFICATION_NEEDED,
    ENTER_CODE,
    ORDER_DETAILS,
    PRIME_NOW_ORDER_HISTORY,
    PRIME_NOW_ORDER_DETAILS

}
