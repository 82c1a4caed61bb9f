/*
 * A feed entry that marks a referral slot, and its isReferral is always true.
 */
package com.renbenia.standalone.features.feed

class ReferralEntity : FeedReferralWrapper {
    override val isReferral: Boolean
        get() = true
}
