/*
 * Holds the feed screen's state as MutableLiveData fields, one per screen update or navigation
 * event, which the activity observes. onStart either preloads data into PreloadedData or reuses
 * data already there. showData then spreads that data to the campaign list, the program and
 * padlock managers, the balance and the milestones. User actions call interactors, and their
 * results go to small handler objects that receive this view model. Three Handlers delay work:
 * padlock loads, the follow-up after a reward milestone and availability comparisons. onStop and
 * onCleared drop their pending callbacks.
 */
package com.renbenia.standalone.features.feed

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.extension.getDeviceID
import com.renbenia.standalone.core.extension.toDollars
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.AdCompletionRequestEntity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.entities.BalanceEntityWrapper
import com.renbenia.standalone.features.entities.CampaignShareBody
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.ProgramStatus
import com.renbenia.standalone.features.entities.RateRequestEntity
import com.renbenia.standalone.features.entities.RecaptchaRequestEntity
import com.renbenia.standalone.features.entities.SurveyEarningsRequest
import com.renbenia.standalone.features.feed.padlock.PadlockView
import com.renbenia.standalone.features.feed.program.ProgramHeaderWrapper
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.features.feed.recaptcha.VerifyReCaptchaInteractor
import com.renbenia.standalone.features.managers.PadlockDataManager
import com.renbenia.standalone.features.managers.PadlockManagerCallback
import com.renbenia.standalone.features.managers.ProgramDataManager
import com.renbenia.standalone.features.managers.ProgramManagerCallback
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.models.SurveyContentType
import com.renbenia.standalone.features.models.SurveyContentView
import com.renbenia.standalone.features.models.WebContentType
import com.renbenia.standalone.features.models.WebContentView
import com.renbenia.standalone.features.net.AdCompletionInteractor
import com.renbenia.standalone.features.net.GetAdTrackerInteractor
import com.renbenia.standalone.features.net.GetBalanceInteractor
import com.renbenia.standalone.features.net.PatchAdTrackerInteractor
import com.renbenia.standalone.features.net.PreloadInteractor
import com.renbenia.standalone.features.net.SetOfferStartInteractor
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.utils.MilestoneUtils
import com.renbenia.standalone.utils.AmplitudeApi

/**
 * The feed screen's state. The work itself lives in the feed's helper classes (balance, feed result,
 * milestone, rating and reward handlers) and in the padlock and program managers; this class wires
 * them to the interactors and publishes what the screen shows.
 */
class FeedViewModel(
    application: Application,
    private val sharedPrefs: SharedPrefsManager,
    val getBalanceInteractor: GetBalanceInteractor,
    private val patchReferralCtaInteractor: PatchReferralCtaInteractor,
    private val campaignShareInteractor: CampaignShareInteractor,
    private val verifyReCaptchaInteractor: VerifyReCaptchaInteractor,
    private val adCompletionInteractor: AdCompletionInteractor,
    val preloadInteractor: PreloadInteractor,
    private val rateAppInteractor: RateAppInteractor,
    private val deleteMilestoneInteractor: DeleteMilestoneInteractor,
    private val setOfferStartInteractor: SetOfferStartInteractor,
    private val getAdTrackerInteractor: GetAdTrackerInteractor,
    private val patchAdTrackerInteractor: PatchAdTrackerInteractor
) : BaseAndroidViewModel(application), PadlockManagerCallback, ProgramManagerCallback {

    companion object {
        // Server-side reCAPTCHA secret; a placeholder like FeedActivity.CAPTCHA_SITE_KEY.
        const val CAPTCHA_SECRET_KEY = "YOUR_RECAPTCHA_SECRET_KEY"
        /**
         * Milliseconds the points milestone stays up before BalanceSuccessRunnable runs.
         */
        private const val POINTS_MILESTONE_DURATION = 2000L
        /**
         * Quiet period, in milliseconds, after the last availability report before
         * compareWithDelay publishes its list.
         */
        private const val COMPARE_DELAY = 1000L
    }

    /**
     * These are plain MutableLiveData, so an observer attached after a value was set, for example
     * after recreation, receives that last value again.
     */
    val showCurrentBalance = MutableLiveData<String>()
    /**
     * The next whole-ten target from handleBalance, multiplied by 1000.
     */
    val showTargetBalance = MutableLiveData<String>()
    /**
     * Campaign tiles from prepareFeed, with the referral tile first when it is shown.
     */
    val setFeed = MutableLiveData<MutableList<FeedReferralWrapper>>()
    val setupPrograms = MutableLiveData<List<Pair<ProgramView, List<ProgramHeaderWrapper>>>>()
    val setAffiliates = MutableLiveData<List<AffiliateEntity>>()
    val showFeed = MutableLiveData<Boolean>()
    val shareViaFacebook = MutableLiveData<Boolean>()
    val shareViaTwitter = MutableLiveData<Boolean>()
    val removeReferralTile = MutableLiveData<Boolean>()
    val shareCampaignViaFacebook = MutableLiveData<String>()
    val shareCampaignViaTwitter = MutableLiveData<FeedItemEntity>()
    val shareViaUrl = MutableLiveData<String>()
    val presentCaptcha = MutableLiveData<Boolean>()
    val startWebContent = MutableLiveData<WebContentType>()
    val startExperience = MutableLiveData<FeedItemEntity>()
    val updateSurveyView = MutableLiveData<SurveyContentView>()
    val updateOfferView = MutableLiveData<SurveyContentView>()
    val initWebHidden = MutableLiveData<Boolean>()
    val changeWebView = MutableLiveData<WebContentView>()
    val showMilestone = MutableLiveData<MilestoneEntity>()
    val dismissPointsMilestone = MutableLiveData<Boolean>()
    val changeWebAvailability = MutableLiveData<Boolean>()
    val sendFacebookEarned10 = MutableLiveData<Boolean>()
    /**
     * Progress through the current block of ten, from 0 to 99 for a non-negative balance.
     */
    val showProgress = MutableLiveData<Int>()
    val showUserImage = MutableLiveData<Boolean>()
    val updateReferralInfo = MutableLiveData<Boolean>()
    val setSurveysNone = MutableLiveData<Boolean>()
    val setOffersNone = MutableLiveData<Boolean>()
    val setWebNone = MutableLiveData<Boolean>()
    val showRefreshing = MutableLiveData<Boolean>()
    val scrollFeedToFirst = MutableLiveData<Boolean>()
    val startSurvey = MutableLiveData<SurveyContentType>()
    val startOffer = MutableLiveData<SurveyContentType>()
    val startProfileActivity = MutableLiveData<Boolean>()
    val startEarningsActivity = MutableLiveData<Boolean>()
    val showRatingDialog = MutableLiveData<Boolean>()
    val startReferralScreen = MutableLiveData<Boolean>()
    val startRetailerSelection = MutableLiveData<Boolean>()
    val showAffiliateDialog = MutableLiveData<AffiliateEntity>()
    val startAffiliate = MutableLiveData<AffiliateEntity>()
    val compareSurveys = MutableLiveData<List<SurveyContentType>>()
    val compareOfferWalls = MutableLiveData<List<SurveyContentType>>()
    val compareWebs = MutableLiveData<List<WebContentType>>()
    /**
     * A fresh mutable copy of the padlock manager's list.
     */
    val setPadlockList = MutableLiveData<MutableList<PadlockView>>()
    val updatePadlockItem = MutableLiveData<PadlockView>()
    val showPadlockSection = MutableLiveData<Boolean>()
    val restartApp = MutableLiveData<Boolean>()
    val replaceSections = MutableLiveData<List<FeedSections>>()
    val updateCompletedFeed = MutableLiveData<FeedItemEntity>()
    val updateProgramStack = MutableLiveData<Pair<ProgramView, List<ProgramHeaderWrapper>>>()
    val navigateToGiftCard = MutableLiveData<ProgramView>()
    val navigateToScanning = MutableLiveData<Boolean>()
    val removeProgram = MutableLiveData<String>()
    val showDeleteProgramConfirmation = MutableLiveData<Boolean>()

    /** Where the last share started; FeedActivity logs the share target only for the gift card. */
    var sharingType: String = FeedSharingType.GENERAL.method

    /** What failureRetry repeats; set by the failure handlers before they publish the failure. */
    var failedRequest: (() -> Unit)? = null

    /**
     * Both managers report back through the callback methods at the bottom of this class, so they
     * are created with this view model and share its lifetime.
     */
    val padlockDataManager = PadlockDataManager().also { it.callback = this }
    val programDataManager = ProgramDataManager().also {
        it.callback = this
        // The program manager is given the same SharedPrefsManager this view model uses.
        it.sharedPrefs = sharedPrefs
    }
    /** The padlock the user tapped last; its id is the campaign an ad reward is credited to. */
    var padlockView: PadlockView? = null
    var firstPadlockRequest = true
    /**
     * Public so helpers can post padlock loads on it. onStop and onCleared remove everything
     * queued here.
     */
    val padlockLoadHandler = Handler()
    /**
     * Runs BalanceSuccessRunnable once the points milestone has been shown.
     */
    private val milestoneHandler = Handler()
    /**
     * Holds at most one pending comparison per availability set, using the set itself as the
     * token.
     */
    private val compareHandler = Handler()

    /** After an ad reward the feed is reloaded and only the padlock tiles are updated from it. */
    val onBalanceFeedCallback: () -> Unit = FeedResultAction(this, isPadlock = true, isProgram = false)

    /**
     * Providers currently reported as available, kept in insertion order. A repeated report for
     * the same provider adds nothing.
     */
    private val availableSurveys = linkedSetOf<SurveyContentType>()
    private val availableOffers = linkedSetOf<SurveyContentType>()
    private val availableWebs = linkedSetOf<WebContentType>()
    /**
     * Ensures only the first start with preloaded data rebuilds the screen.
     */
    private var started = false

    fun onStart() {
        // Missing preloaded data is fetched on every start, even after the first one.
        if (!PreloadedData.isDataPreloaded) {
            preloadInteractor.startPreloading({ showData() }, StartFailureLambda(this))
        } else if (!started) {
            showData()
        }
        // Set after either branch. A later start with data already present does nothing, while a
        // start with missing data still preloads again.
        started = true
    }

    fun onResume() {
        if (AppConfig.needProfileImageUpdate) {
            // The flag is cleared before publishing, so each request refreshes the image once.
            AppConfig.needProfileImageUpdate = false
            showUserImage.value = true
        }
        if (AppConfig.needMilestonesUpdate) {
            // Milestones reload only when flagged, and then checkMilestones shows the first one.
            preloadInteractor.loadMilestones { checkMilestones() }
        }
        // Runs on every resume, unlike the flagged steps above.
        LoadBalanceAction(this).invoke()
    }

    fun onStop() {
        // Stops queued padlock loads from running while the screen is stopped.
        padlockLoadHandler.removeCallbacksAndMessages(null)
    }

    fun onRefresh() {
        showRefreshing.value = true
        AppConfig.onRefresh()
        // On success the spinner is hidden, the screen is rebuilt and the list is scrolled to the
        // top. Failures go to RefreshFailureLambda instead.
        preloadInteractor.startPreloading({
            showRefreshing.value = false
            showData()
            scrollFeedToFirst.value = true
        }, RefreshFailureLambda(this))
    }

    private fun showData() {
        val sections = FeedSections.strToTypes(RemoteConfigManager.feedSections)
        // An empty result keeps the current section order.
        if (sections.isNotEmpty()) replaceSections.value = sections
        showUserImage.value = true
        updateReferralInfo.value = true
        setAffiliates.value = PreloadedData.affiliateList
        showPadlockSection.value = !RemoteConfigManager.isExperienceHidden
        prepareFeed()
        // Only items with a programId go to the program manager, while the padlock manager
        // receives the whole list.
        programDataManager.initialize(PreloadedData.feedItemList.filter { it.programId != null })
        padlockDataManager.initialize(PreloadedData.feedItemList)
        loadBalance()
        preloadInteractor.loadMilestones { checkMilestones() }
    }

    /**
     * Campaign tiles: incomplete ones first, then by creation date; the referral tile leads when the
     * server asks for it. Program campaigns and padlock items have their own sections.
     */
    fun prepareFeed() {
        // A non-null programId marks a program campaign and a non-null adLeft marks a padlock
        // item, and both are left out here.
        val campaigns: List<FeedReferralWrapper> = PreloadedData.feedItemList
            .filter { it.programId == null && it.adLeft == null }
        // The incomplete tiles are only counted for showFeed. The published list also includes
        // completed campaigns.
        val incomplete = campaigns.filter(IncompleteCampaignFilter).map(CompletedPositionMapper)
        // sortedWith is stable, so sorting by date first and then by completion orders tiles by
        // completion while keeping date order inside each group.
        val sorted = campaigns.sortedWith(CreatedDateComparator<FeedReferralWrapper>())
            .sortedWith(CampaignCompleteComparator<FeedReferralWrapper>())
        val list = mutableListOf<FeedReferralWrapper>()
        // The referral tile is put first only while the user entity asks for it.
        if (PreloadedData.userEntity.showCTAReferral) list.add(ReferralEntity())
        list.addAll(sorted)
        setFeed.value = list
        // incomplete is a filtered subset of the campaigns, so it can only be non-empty when the
        // list is too. The result is true exactly when the list has at least one tile.
        showFeed.value = incomplete.isNotEmpty() || list.isNotEmpty()
    }

    fun loadBalance() {
        getBalanceInteractor(UseCase.None()) {
            // Failure goes to LoadBalanceFailureHandler and success to LoadBalanceBalanceHandler,
            // and both receive this view model.
            it.either(LoadBalanceFailureHandler(this), LoadBalanceBalanceHandler(this))
        }
    }

    fun handleBalance(balance: BalanceEntityWrapper) {
        AppConfig.userBalance = balance.data.balance
        AppConfig.lastBalanceMillis = System.currentTimeMillis()
        // userBalancePtc is read after the new balance is stored, so it reflects this response.
        showCurrentBalance.value = AppConfig.userBalancePtc.toInt().toString()
        // The target is the next whole $10 a gift card can be ordered with.
        val target = (Math.floor(balance.data.balance / 10.0) + 1) * 10.0
        showTargetBalance.value = (target * 1000).toInt().toString()
        // For 25.5, the remainder 5.5 times 10 gives 55. toInt drops any fraction.
        showProgress.value = ((balance.data.balance % 10.0) * 10).toInt()
        // Fires only when the balance crosses from under 10 to 10 or more against
        // AppConfig.userPrevBalance, which this method does not update.
        if (AppConfig.userPrevBalance < 10.0 && balance.data.balance >= 10.0) {
            sendFacebookEarned10.value = true
        }
    }

    /**
     * An ad reward: a points milestone shows at once, and after it the balance, earnings and
     * milestones are reloaded (BalanceSuccessRunnable); the feed reload updates the padlocks.
     */
    fun onBalanceSuccess(userAmount: Double, disableAds: Boolean, padlockId: String?) {
        showMilestone.value = MilestoneEntity(
            title = "+${userAmount.toDollars()}",
            subtitle = String(),
            type = MilestoneUtils.Types.POINTS_GAINED.value
        )
        // Web ads stay enabled unless this reward says to disable them.
        changeWebAvailability.value = !disableAds
        // The daily maximum is reported to the padlock manager before the watched ad is recorded.
        if (AppConfig.isDailyMaxExceed) padlockDataManager.onDailyMax()
        // The ad counts toward a padlock only if the last tapped padlock is the one the reward
        // names. A null padlockId, or a padlock cleared by onWebClick, skips this step.
        padlockView?.takeIf { it.id == padlockId }?.let { padlockDataManager.onAdWatched(it) }
        // The follow-up runs after 2000 ms, so the milestone is seen before the balance and
        // milestones reload.
        milestoneHandler.postDelayed(BalanceSuccessRunnable(this), POINTS_MILESTONE_DURATION)
        // loadFeed takes only a success callback, so the failure handler must be set on the shared
        // preload interactor first.
        preloadInteractor.onFailure = BalanceSuccessFailureHandler(this)
        preloadInteractor.loadFeed(onBalanceFeedCallback)
    }

    fun checkMilestones() {
        // Only the first pending milestone is shown, and an empty list shows nothing.
        PreloadedData.milestoneList.firstOrNull()?.let { showMilestone.value = it }
    }

    fun onMilestoneDismissed(milestoneEntity: MilestoneEntity) {
        deleteMilestoneInteractor(milestoneEntity.id) { MilestoneDismissedHandler(this).invoke(it) }
    }

    fun onMilestoneClick(milestoneEntity: MilestoneEntity) {
        when (milestoneEntity.type) {
            MilestoneUtils.Types.REFER.value, MilestoneUtils.Types.REFERMAX.value ->
                startReferralScreen.value = true
            MilestoneUtils.Types.EARN_10.value, MilestoneUtils.Types.EARN_15.value,
            MilestoneUtils.Types.EARN_20.value, MilestoneUtils.Types.REDEEM.value ->
                startRetailerSelection.value = true
            MilestoneUtils.Types.PROGRAM_ORDER.value ->
                programDataManager.onGiftCardClick(milestoneEntity.programId)
            else -> if (milestoneEntity.hasShare && !milestoneEntity.socialShareUrl.isNullOrEmpty()) {
                sharingType = FeedSharingType.GENERAL.method
                shareViaUrl.value = milestoneEntity.socialShareUrl
            } else if (milestoneEntity.type.startsWith("earn-") && !sharedPrefs.isUserRatedApp()) {
                showRatingDialog.value = true
            }
        }
    }

    fun onOrderShare(milestoneEntity: MilestoneEntity) {
        sharingType = AmplitudeApi.SHARE_FROM_GIFTCARD_CONFIRM
        // Without a share URL the sharing type still changes, but nothing is published.
        milestoneEntity.socialShareUrl?.let { shareViaUrl.value = it }
    }

    fun onRateAppClick(rating: Int) {
        // Interaction is disabled before the request is sent, and this method does not re-enable
        // it.
        isUserInteractionDisabled = true
        // The app is marked rated before the request, so even a failed request stops later rating
        // prompts from onMilestoneClick.
        sharedPrefs.setUserRatedApp()
        rateAppInteractor(RateRequestEntity(getApplication<Application>().getDeviceID(), rating)) {
            RateAppClickLambda(this, rating).invoke(it)
        }
    }

    fun onNoFeedShare(type: FeedSharingType) {
        when (type) {
            FeedSharingType.FACEBOOK -> shareViaFacebook.value = true
            FeedSharingType.TWITTER -> shareViaTwitter.value = true
            // A general share has no target here, so nothing happens.
            FeedSharingType.GENERAL -> Unit
        }
    }

    fun onCampaignShare(item: FeedItemEntity, type: FeedSharingType) {
        // Called for every share type, and its result is not handled here.
        campaignShareInteractor(CampaignShareBody(item.id))
        when (type) {
            FeedSharingType.FACEBOOK -> shareCampaignViaFacebook.value = item.previewDL
            FeedSharingType.TWITTER -> shareCampaignViaTwitter.value = item
            FeedSharingType.GENERAL -> {
                // Only the general share records the sharing type. Facebook and Twitter shares
                // leave the previous value.
                sharingType = type.method
                shareViaUrl.value = item.previewDL
            }
        }
    }

    fun onReferTileClose() {
        patchReferralCtaInteractor(UseCase.None()) {
            // A failure goes to handleFailure and keeps the tile. Only success hides it.
            it.either(::handleFailure) { onReferralTileRemoved() }
        }
    }

    private fun onReferralTileRemoved() {
        // Also cleared in PreloadedData, so a later prepareFeed does not add the tile back.
        PreloadedData.userEntity.showCTAReferral = false
        removeReferralTile.value = true
    }

    fun onProfileClick() {
        startProfileActivity.value = true
    }

    fun onBalanceClick() {
        startEarningsActivity.value = true
    }

    fun onFeedClick(item: FeedItemEntity) {
        // The tap is ignored while isActionNotAllowed returns true.
        if (isActionNotAllowed()) return
        startExperience.value = item
    }

    fun onFeedResult(id: String?) {
        // The item is looked up before the reload so its kind decides which sections the reload
        // refreshes. An unknown or null id sets both flags to false.
        val item = PreloadedData.feedItemList.firstOrNull { it.id == id }
        // A null id leaves whatever failure handler an earlier call set on preloadInteractor.
        if (id != null) preloadInteractor.onFailure = FeedResultFailureHandler(this, id)
        preloadInteractor.loadFeed(FeedResultAction(this, isPadlock = item?.adLeft != null,
            isProgram = item?.programId != null))
        loadBalance()
        preloadInteractor.loadMilestones { checkMilestones() }
    }

    fun onSurveyClick(type: SurveyContentType) {
        startSurvey.value = type
    }

    fun onOfferClick(type: SurveyContentType) {
        // The offer start is reported with the provider's backend tag, and the offer opens without
        // waiting for that report.
        setOfferStartInteractor(SurveyEarningsRequest(type.view.backendTag))
        startOffer.value = type
    }

    fun onWebClick(type: WebContentType) {
        // Clearing the padlock makes onWebReward send a null padlock id, so a reward from a direct
        // web tap is not tied to a padlock campaign.
        padlockView = null
        startWebContent.value = type
    }

    fun onAffiliateClick(affiliate: AffiliateEntity) {
        showAffiliateDialog.value = affiliate
    }

    fun onAffiliateConfirm(affiliate: AffiliateEntity) {
        startAffiliate.value = affiliate
    }

    fun onPadlockClick(padlock: PadlockView) {
        // Remembered so a captcha result and an ad reward can be matched to this padlock.
        padlockView = padlock
        padlockDataManager.onPadlockClick(padlock)
    }

    fun onProgramMainClick(program: ProgramView) {
        when (program.userStatus) {
            // Statuses other than ordering and scanning ignore the tap.
            ProgramStatus.ORDERING -> programDataManager.onGiftCardClick(program.id)
            ProgramStatus.SCANNING -> navigateToScanning.value = true
            else -> Unit
        }
    }

    fun onProgramCloseClick(program: ProgramView) {
        programDataManager.onProgramClose(program.id)
    }

    fun onDeleteProgramConfirm() {
        programDataManager.onDeleteDialogConfirm()
    }

    fun onSurveyAvailability(enabled: Boolean, type: SurveyContentType) {
        // The single tile updates at once, while the full list waits until reports settle.
        updateSurveyView.value = SurveyContentView(enabled, type)
        compareWithDelay(availableSurveys, enabled, type) {
            // An empty set marks the section as having none. Otherwise the list is published in
            // the order SurveyViewIndexComparator gives.
            if (it.isEmpty()) setSurveysNone.value = true
            else compareSurveys.value = it.sortedWith(SurveyViewIndexComparator())
        }
    }

    fun onOfferAvailability(enabled: Boolean, type: SurveyContentType) {
        updateOfferView.value = SurveyContentView(enabled, type)
        compareWithDelay(availableOffers, enabled, type) {
            // Same pattern as surveys, sorted with OfferWallViewIndexComparator.
            if (it.isEmpty()) setOffersNone.value = true
            else compareOfferWalls.value = it.sortedWith(OfferWallViewIndexComparator())
        }
    }

    fun onWebContentAvailability(enabled: Boolean, type: WebContentType) {
        // The padlock manager hears about every provider, while the web section only hears about
        // providers available for web.
        padlockDataManager.onProviderAvailabilityChanged(enabled, type)
        if (!type.data.availableForWeb) return
        changeWebView.value = WebContentView(enabled, type)
        compareWithDelay(availableWebs, enabled, type) {
            if (it.isEmpty()) setWebNone.value = true
            else compareWebs.value = it.sortedBy { web -> web.data.index }
        }
    }

    /** Availability reports come in bursts; the list is compared once they settle. */
    private fun <T> compareWithDelay(set: MutableSet<T>, enabled: Boolean, type: T, publish: (List<T>) -> Unit) {
        // Adding or removing on a set is idempotent, so a repeated report of the same state
        // changes nothing.
        if (enabled) set.add(type) else set.remove(type)
        // Each set is its own token, so a new report only cancels the pending comparison for the
        // same content kind. Surveys, offers and webs never cancel each other.
        compareHandler.removeCallbacksAndMessages(set)
        // The timer restarts on every report. Reports at 0, 400 and 900 ms publish once, at about
        // 1900 ms, using the set as it is at that moment.
        compareHandler.postAtTime({ publish(set.toList()) }, set,
            android.os.SystemClock.uptimeMillis() + COMPARE_DELAY)
    }

    fun onWebManagerInit() {
        initWebHidden.value = RemoteConfigManager.isWebSectionHidden
    }

    fun onWebReward(rewardRate: Int, adDuration: Long, type: WebContentType) {
        // Each completion request gets a new random UUID. The padlock id is null unless a padlock
        // was tapped after the last onWebClick.
        val request = AdCompletionRequestEntity(type.data.tag, type.name, java.util.UUID.randomUUID().toString(),
            rewardRate, adDuration, getApplication<Application>().getDeviceID(), padlockView?.id)
        adCompletionInteractor(request) { WebRewardLambda(this, adDuration, type).invoke(it) }
    }

    fun trackAdResponse(tracker: AdTrackerEntity, start: Boolean) {
        // true reports the start through getAdTrackerInteractor, and false updates it through
        // patchAdTrackerInteractor.
        if (start) getAdTrackerInteractor(tracker) else patchAdTrackerInteractor(tracker)
    }

    fun onCaptchaResponse(token: String) {
        verifyReCaptchaInteractor(RecaptchaRequestEntity(CAPTCHA_SECRET_KEY, token)) {
            // A null success counts as a failed verification.
            it.either(::handleFailure) { response -> onCaptchaVerified(response.success == true) }
        }
    }

    private fun onCaptchaVerified(success: Boolean) {
        // A success with no remembered padlock does nothing. A failure only re-enables
        // interaction.
        if (success) padlockView?.let { padlockDataManager.onCaptchaSuccess(it) } else onCaptchaFail()
    }

    fun onCaptchaFail() {
        isUserInteractionDisabled = false
    }

    fun failureRetry() {
        // Does nothing when no failure handler has stored a request.
        failedRequest?.invoke()
    }

    // PadlockManagerCallback
    override fun setPadlockList(padlockList: List<PadlockView>) {
        // Copied so the published list is a separate mutable list, not the manager's own.
        setPadlockList.value = padlockList.toMutableList()
    }

    override fun startExp(padlockView: PadlockView) {
        // Padlocks are matched back to feed items by id, and an id no longer in the feed starts
        // nothing.
        PreloadedData.feedItemList.firstOrNull { it.id == padlockView.id }?.let { startExperience.value = it }
    }

    override fun webProviderToStart(webContentType: WebContentType) {
        startWebContent.value = webContentType
    }

    override fun showCaptcha() {
        presentCaptcha.value = true
    }

    override fun updatePadlockItem(padlockView: PadlockView) {
        updatePadlockItem.value = padlockView
    }

    override fun showPadlockCompletedMilestone(show: Boolean) {
        if (show) {
            showMilestone.value = MilestoneEntity(type = MilestoneUtils.Types.LOCKED_EXP_UNLOCKED.value)
        } else {
            // false dismisses the points milestone instead of showing a new one.
            dismissPointsMilestone.value = true
        }
    }

    // ProgramManagerCallback
    override fun setProgramList(list: List<Pair<ProgramView, List<ProgramHeaderWrapper>>>) {
        setupPrograms.value = list
    }

    override fun removeProgram(iD: String) {
        removeProgram.value = iD
    }

    override fun showProgramDeleteDialog() {
        showDeleteProgramConfirmation.value = true
    }

    override fun openGiftCardScreen(programView: ProgramView) {
        navigateToGiftCard.value = programView
    }

    override fun onCleared() {
        super.onCleared()
        preloadInteractor.onClear()
        // All three handlers drop their queued work, so no delayed callback runs against a cleared
        // view model.
        padlockLoadHandler.removeCallbacksAndMessages(null)
        milestoneHandler.removeCallbacksAndMessages(null)
        compareHandler.removeCallbacksAndMessages(null)
    }
}
