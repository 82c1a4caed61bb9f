/*
 * Marks an item with a single flag telling whether it is a referral.
 */
package com.renbenia.standalone.features.feed

interface FeedReferralWrapper {
    val isReferral: Boolean
}
