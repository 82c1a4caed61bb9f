/*
 * Loads user, affiliate, feed, program, earnings, gift card, incentive and scan data through use
 * cases and stores most results in PreloadedData. startPreloading opens a preload round: it sets
 * preloadAll and fires every request at once. Each success goes through onLoaded, which marks the
 * item in preloadList and calls checkFields. Once the five seeded keys are all true, checkFields
 * runs onSuccess a single time and resets the flags. Outside a round, each load method runs its
 * own callback on success, and failures go to the shared onFailure.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.AppVersionEntity
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.entities.IncentiveEntity
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity
import com.renbenia.standalone.features.entities.UserGiftCardEntity
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.user.DabblEarningEntity
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.ReferralEarningEntity
import com.renbenia.standalone.features.user.UserEntity

class PreloadInteractor(
        private val affiliatesInteractor: GetAffiliatesInteractor,
        private val feedInteractor: GetFeedInteractor,
        private val incentivesInteractor: GetIncentivesInteractor,
        private val lastEarningsInteractor: GetDabblEarningsInteractor,
        private val milestonesInteractor: GetMilestonesInteractor,
        private val referralEarningsInteractor: GetReferralEarningsInteractor,
        private val getUserInteractor: GetUserInteractor,
        private val giftCardInteractor: GetGiftCardInteractor,
        private val userGiftCardInteractor: GetUserGiftCardInteractor,
        private val getProgramsInteractor: GetProgramsInteractor,
        private val getReceiptEarningsInteractor: GetReceiptEarningsInteractor,
        private val getAvailableScanInteractor : GetRscanListInteractor
) {

    /**
     * Stored by startPreloading and run only by checkFields when a round completes.
     */
    private var onSuccess: (() -> Unit)? = null
    /**
     * Decides which path onLoaded takes: true from startPreloading until checkFields sees every
     * tracked flag set.
     */
    private var preloadAll = false
    /**
     * Read inside each result lambda when the result arrives, so reassigning it also changes where
     * pending loads report. It stays a no-op until startPreloading sets it.
     */
    var onFailure: (Failure) -> Unit = {}
    /**
     * Seeded with the items a preload round must wait for. Other keys are not tracked.
     */
    private var preloadList: MutableMap<String, Boolean> = mutableMapOf(
            AFFILIATES to false,
            FEED to false,
            DABBL to false,
            USER to false,
            PROGRAM to false
    )


    /**
     * Starts every load at once. Only user, affiliates, feed, dabbl and program failures reach
     * onFailure. The remaining loads ignore failure.
     */
    fun startPreloading(onSuccess: () -> Unit, onFailure: (Failure) -> Unit) {
        // Set before any request starts, so even a result that arrives at once is counted toward
        // the round.
        preloadAll = true
        this.onFailure = onFailure
        this.onSuccess = onSuccess
        // Here onFailure is the parameter, which shadows the property with the same value.
        getUserInteractor(UseCase.None()) { it.either(onFailure, { user -> handleUserData(user) }) }
        // A failed tracked load leaves its flag false, so the round stays open and preloadAll
        // stays true until that item succeeds on a later call.
        affiliatesInteractor(UseCase.None()) { it.either(onFailure, { list -> handleAffiliates(list) }) }
        // The feed request takes an AppVersionEntity with a fixed package name and version rather
        // than UseCase.None.
        feedInteractor(AppVersionEntity("com.renbenia.standalone.test2", "1.51")) { it.either(onFailure, { handleFeed() }) }
        getProgramsInteractor(UseCase.None()) { it.either(onFailure, { handleProgram() }) }
        // Referral failures are dropped, and REFERRAL is not seeded, so this result never affects
        // completion.
        referralEarningsInteractor(UseCase.None()) { it.either({}, { list -> handleReferralEarnings(list) }) }
        lastEarningsInteractor(UseCase.None()) { it.either(onFailure, { list -> handleDabbleEarnings(list) }) }
        getReceiptEarningsInteractor(UseCase.None()) { it.either({}, { list -> handleReceiptEarnings(list) }) }
        giftCardInteractor(UseCase.None()) { it.either({}, { handleGiftCards() }) }
        userGiftCardInteractor(UseCase.None()) { it.either({}, { list -> handleUserCards(list) }) }
        incentivesInteractor(UseCase.None()) { it.either({}, { list -> handleIncentives(list) }) }
        // Scan results only fill PreloadedData and never call onLoaded, so they take no part in
        // completion.
        getAvailableScanInteractor(UseCase.None()){
            it.either({}, { list -> handleEligibleProducts(list) })
        }
    }


    /**
     * Stores the list only, with no callback and no completion signal.
     */
    internal fun handleEligibleProducts(list :List<EligibleProductEntity>){
        PreloadedData.eligibleProductsList = list
    }

    /**
     * Outside a round the callback runs after the user is stored. During a round it is dropped.
     */
    fun loadUserData(callback: (() -> Unit)? = null) {
        getUserInteractor(UseCase.None()) { it.either(onFailure, { user -> handleUserData(user, callback) }) }
    }

    internal fun handleUserData(userEntity: UserEntity, callback: (() -> Unit)? = null) {
        PreloadedData.userEntity = userEntity
        // Storing a fresh user clears the pending-update flag in AppConfig.
        AppConfig.needUserUpdate = false
        onLoaded(USER, callback)
    }


    /**
     * The milestone result is discarded, and only completion is signalled. MILESTONES is not
     * seeded, so during a round this call only rechecks the flags.
     */
    fun loadMilestones(callback: (() -> Unit)? = null) {
        milestonesInteractor(UseCase.None()) { it.either(onFailure, { handleMilestones(callback) }) }
    }

    internal fun handleMilestones(callback: (() -> Unit)? = null) {
        onLoaded(MILESTONES, callback)
    }


    fun loadAffiliates(callback: (() -> Unit)? = null) {
        affiliatesInteractor(UseCase.None()) { it.either(onFailure, { list -> handleAffiliates(list, callback) }) }
    }

    internal fun handleAffiliates(affiliateList: List<AffiliateEntity>, callback: (() -> Unit)? = null) {
        PreloadedData.affiliateList = affiliateList
        onLoaded(AFFILIATES, callback)
    }

    fun loadReferralEarnings(callback: (() -> Unit)? = null) {
        // Unlike startPreloading, this reload sends referral failures to onFailure.
        referralEarningsInteractor.invoke(UseCase.None(), {
            it.either(onFailure, { list -> handleReferralEarnings(list, callback) })
        })
    }

    internal fun handleReferralEarnings(referralEarningsList: List<ReferralEarningEntity>, callback: (() -> Unit)? = null) {
        PreloadedData.referralEarningList = referralEarningsList
        onLoaded(REFERRAL, callback)
    }

    fun loadDabbleEarnings(callback: (() -> Unit)? = null) {
        lastEarningsInteractor.invoke(UseCase.None(), {
            it.either(onFailure, { list -> handleDabbleEarnings(list, callback) })
        })
    }

    internal fun handleDabbleEarnings(dabbleEarningList: List<DabblEarningEntity>, callback: (() -> Unit)? = null) {
        PreloadedData.dabbleEarningList = dabbleEarningList
        onLoaded(DABBL, callback)
    }

    /**
     * Receipt earnings have no load method and are requested only by startPreloading.
     */
    internal fun handleReceiptEarnings(receiptEarningList: List<ReceiptEarningsEntity>, callback: (() -> Unit)? = null) {
        PreloadedData.receiptEarningList = receiptEarningList
        onLoaded(RECEIPT, callback)

    }


    fun loadFeed(callback: (() -> Unit)? = null) {
        feedInteractor(AppVersionEntity("com.renbenia.standalone.test2", "1.51")) {
            it.either(onFailure, { handleFeed(callback) })
        }
    }

    /**
     * The feed payload is not stored here. Only its success is signalled.
     */
    internal fun handleFeed(callback: (() -> Unit)? = null) {
        onLoaded(FEED, callback)
    }


    fun loadIncentives(callback: (() -> Unit)? = null) {
        incentivesInteractor(UseCase.None()) { it.either(onFailure, { list -> handleIncentives(list, callback) }) }
    }

    internal fun handleIncentives(incentivesList: List<IncentiveEntity>, callback: (() -> Unit)? = null) {
        // The list goes into PreloadedData.incenticesList under that name.
        PreloadedData.incenticesList = incentivesList
        onLoaded(INCENTIVES, callback)

    }

    fun loadGiftCards(callback: (() -> Unit)? = null) {
        giftCardInteractor(UseCase.None()) { it.either(onFailure, { handleGiftCards(callback) }) }
    }

    /**
     * The gift card payload is not stored. Only completion is signalled.
     */
    internal fun handleGiftCards(callback: (() -> Unit)? = null) {
        onLoaded(GIFT_CARD, callback)
    }

    fun loadUserCards(callback: (() -> Unit)? = null) {
        userGiftCardInteractor(UseCase.None()) { it.either(onFailure, { list -> handleUserCards(list, callback) }) }
    }

    /**
     * The list argument is not stored anywhere.
     */
    internal fun handleUserCards(userCardList: List<UserGiftCardEntity>, callback: (() -> Unit)? = null) {
        onLoaded(USER_GIFT_CARD, callback)
    }

    fun loadProgram(callback: (() -> Unit)? = null) {
        getProgramsInteractor(UseCase.None()) { it.either(onFailure, { handleProgram(callback) }) }
    }

    /**
     * Marks PROGRAM and rechecks only while a preload round is still running.
     */
    internal fun handleProgram(callback: (() -> Unit)? = null) {
        // During a round onLoaded has already set PROGRAM and checked. If that check finished the
        // round, preloadAll is now false and the block below is skipped.
        onLoaded(PROGRAM, callback)
        if (preloadAll) {
            preloadList[PROGRAM] = true
            checkFields()
        }
    }

    // Fires onSuccess once every tracked item has loaded, then resets the flags
    private fun checkFields() {
        // Stops at the first false flag. For example, with USER, AFFILIATES, FEED and DABBL true
        // but PROGRAM false, ready ends up false and nothing fires.
        var ready = true
        for ((key, value) in preloadList) {
            if (!value) {
                ready = false
                break
            }
        }
        if (ready) {
            // Cleared before onSuccess, so any load started from inside onSuccess takes the
            // callback path instead of the tracked one.
            preloadAll = false
            onSuccess?.invoke()
            // Resets the flags so the next startPreloading begins with all five false. Only values
            // change, never keys, so the loop over the keys stays valid.
            for (key in preloadList.keys) {
                preloadList[key] = false
            }
        }
    }


    /**
     * During a preload round the per-call callback is dropped and only the flag is set. Keys that
     * are not seeded, such as REFERRAL or RECEIPT, are not tracked.
     */
    private fun onLoaded(key: String, callback: (() -> Unit)?) {
        if (preloadAll) {
            // The containsKey guard keeps untracked keys out of the map. Otherwise they would
            // become new false entries that block completion.
            if (preloadList.containsKey(key)) preloadList[key] = true
            checkFields()
        } else {
            // With no round running, the flags are untouched and only the caller's callback runs.
            callback?.invoke()
        }
    }


    /**
     * Cancels only the feed, user and affiliate use cases. The other requests are left running.
     */
    fun onClear() {
        feedInteractor.cancel()
        getUserInteractor.cancel()
        affiliatesInteractor.cancel()
    }

    /**
     * These keys name the loaded items. Only AFFILIATES, FEED, DABBL, USER and PROGRAM are seeded
     * into preloadList.
     */
    companion object {
        const val DABBL = "dabbl"
        const val REFERRAL = "referral"
        const val GIFT_CARD = "giftCard"
        const val FEED = "feed"
        const val USER_GIFT_CARD = "userGiftCard"
        const val AFFILIATES = "affiliates"
        const val PROGRAM = "program"
        const val MILESTONES = "milestones"
        const val USER = "user"
        const val INCENTIVES = "incentives"
        const val RECEIPT = "receipt"
    }
}
