/*
 * Runs the main feed screen: a horizontal feed carousel, horizontal survey, offer, web, affiliate
 * and padlock carousels, and a vertical program stack, each wired to FeedViewModel. Clicks and
 * refreshes go one way into view model methods. The view model's LiveData comes back through
 * setupObservers, which fills adapters, opens dialogs and starts other screens. Three content
 * managers (survey, offer, web) are built with the preloaded user id and report availability,
 * closes and rewards back to the view model. The errorDialog, milestoneDialog and earningsDialog
 * fields track the dialog of each kind that is open, so a new one can replace the old one.
 */
package com.renbenia.standalone.features.feed

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.changeVisibility
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.core.platform.ShareReceiverV
import com.renbenia.standalone.databinding.ActivityFeedBinding
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.account.AccountActivity
import com.renbenia.standalone.features.account.retailers.order.GiftCardActivity
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.signin.NeedAppUpdateFailure
import com.renbenia.standalone.features.browser.BrowserActivity
import com.renbenia.standalone.features.conclusion.SurveyConclusionActivity
import com.renbenia.standalone.features.dialogs.BaseDialogFragment
import com.renbenia.standalone.features.dialogs.DeleteProgramDialog
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.dialogs.EarningsDialog
import com.renbenia.standalone.features.dialogs.MilestoneDialog
import com.renbenia.standalone.features.dialogs.MilestoneFeatureDialog
import com.renbenia.standalone.features.dialogs.MilestoneProgramDialog
import com.renbenia.standalone.features.dialogs.OrderConfirmedDialog
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.engagements.EngagementActivity
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.feed.program.ProgramHeaderWrapper
import com.renbenia.standalone.features.feed.program.ProgramStackAdapter
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.features.feed.padlock.PadlockAdapter
import com.renbenia.standalone.features.managers.ReferralManager
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.managers.offerManagers.OfferContentManager
import com.renbenia.standalone.features.managers.surveyManagers.SurveyContentManager
import com.renbenia.standalone.features.managers.webManagers.WebContentManager
import com.renbenia.standalone.features.profile.ProfileActivity
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.utils.FeedUtils
import com.renbenia.standalone.features.utils.MilestoneUtils
import com.renbenia.standalone.features.utils.UserUtils
import com.renbenia.standalone.features.utils.px
import com.renbenia.standalone.utils.AmplitudeApi
import com.renbenia.standalone.utils.progress.ShareUtils
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Forwards onStart, onResume and onStop to the view model, and reads engagement results in
 * onActivityResult.
 */
class FeedActivity: BaseActivity() {

    companion object {
        /**
         * Passed to startActivityForResult for EngagementActivity; onActivityResult acts only on
         * this code combined with RESULT_OK.
         */
        const val ENGAGEMENT_REQUEST_CODE: Int = 10
        /**
         * Used when launching GiftCardActivity; onActivityResult has no branch for it, so that
         * result only reaches super.
         */
        const val PROGRAM_GIFT_CARD_REQUEST_CODE: Int = 11

        /**
         * Site key handed to SafetyNet verifyWithRecaptcha in checkCaptcha.
         */
        const val CAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"
    }

    private lateinit var binding: ActivityFeedBinding

    /**
     * Failure dialog that is open now, if any. Its onDismiss resets this to null, and
     * handleFailure dismisses it before it shows a new one.
     */
    private var errorDialog: BaseDialogFragment? = null
    /**
     * Tracks only MilestoneDialog and MilestoneProgramDialog instances. showProgramMilestone
     * refuses to open while this is non-null, and the other milestone paths dismiss it first.
     */
    private var milestoneDialog: BaseDialogFragment? = null
    /**
     * Replaced on every earnings-type milestone; the dismissPointsMilestone observer dismisses it
     * and resets it to null.
     */
    var earningsDialog: EarningsDialog? = null
    /**
     * Created in initViews from the coins raw resource, started only for POINTS_GAINED milestones
     * and released in onDestroy.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Order must match hintsBtns in setupListeners, because button i toggles the container at
     * index i.
     */
    private var hintsList: List<ConstraintLayout> = listOf()
    private lateinit var sharedPrefs: SharedPrefsManager
    /**
     * Built on sharedPrefs in initViews, so observers that use it must not run before onCreate.
     */
    private lateinit var referralManager: ReferralManager

    /**
     * Adapters come from Koin and are resolved lazily on first access, which happens in the
     * init*Adapter calls.
     */
    private val feedAdapter: FeedAdapter by inject()
    private val programStackAdapter: ProgramStackAdapter by inject()
    private val surveyAdapter: SurveyAdapter by inject()
    /**
     * Offers use the SurveyAdapter type, so they take the same setNoWebContentText, initWithNone,
     * updateView and compareSurveys calls as surveys.
     */
    private val offerAdapter: SurveyAdapter by inject()
    private val webAdapter: WebContentAdapter by inject()
    private val affiliateAdapter: AffiliateAdapter by inject()
    private val padlockAdapter: PadlockAdapter by inject()
    /**
     * These managers are built at construction, before onCreate, with the activity itself and
     * PreloadedData.userEntity.id, so the user entity must already be loaded when this activity is
     * instantiated.
     */
    val surveyContentManager: SurveyContentManager = SurveyContentManager(this, PreloadedData.userEntity.id)
    val webContentManager = WebContentManager(this, PreloadedData.userEntity.id)
    val offerContentManager = OfferContentManager(this, PreloadedData.userEntity.id)

    /**
     * Obtained through Koin's viewModel delegate, so it is tied to this activity's ViewModel store
     * and survives configuration changes.
     */
    val viewModel: FeedViewModel by viewModel()

    /**
     * Order matters: the binding must be inflated before anything touches views, and adapters and
     * managers are set up before setupObservers so that values delivered on observe already have
     * targets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setupListeners()
        initFeedAdapter()
        initSurveyAdapter()
        initOfferAdapter()
        initWebAdapter()
        initAffiliateAdapter()
        initPadlockAdapter()
        initProgramAdapter()

        setupSurveyManager()
        setupOfferManager()
        setupWebManager()
        setupObservers()
    }

    private fun initViews() {
        sharedPrefs = SharedPrefsManager(this)
        referralManager = ReferralManager(sharedPrefs)
        // Same order as hintsBtns: feed, survey, web, affiliate, offer, padlock.
        hintsList = listOf(binding.hintFeedContainer, binding.hintSurveyContainer,
            binding.webHintContainer, binding.affiliateHintContainer,
            binding.hintOfferContainer, binding.hintPadlockContainer)
        mediaPlayer = MediaPlayer.create(this, R.raw.coins)
    }

    /**
     * Calls changeVisibility only on the container at position and makes every other container
     * invisible. For example, clicking the web hint (index 2) acts on webHintContainer and hides
     * the feed, survey, affiliate, offer and padlock hints.
     */
    private fun onHintClick(position: Int) {
        hintsList.forEachIndexed { index, view ->
            if (index == position) {
                view.changeVisibility()
            } else {
                view.invisible()
            }
        }
    }

    private fun setupListeners() {
        // Index in this list is the position passed to onHintClick, so it lines up with hintsList.
        val hintsBtns = listOf(binding.ivFeedHint, binding.ivSurveyHint,
            binding.ivWebHint, binding.ivAffiliateHint, binding.ivOfferHint,
            binding.ivPadlockHint)
        hintsBtns.forEachIndexed { index, view ->
            view.setOnClickListener { onHintClick(index) }
        }
        // The no-feed share buttons only notify the view model; the actual share happens when
        // shareViaTwitter or shareViaFacebook emits.
        binding.ivNoFeedTwitter.setOnClickListener {
            viewModel.onNoFeedShare(FeedSharingType.TWITTER)
        }
        binding.ivNoFeedFacebook.setOnClickListener {
            viewModel.onNoFeedShare(FeedSharingType.FACEBOOK)
        }
        binding.ivProfile.setOnClickListener {
            viewModel.onProfileClick()
        }
        binding.balanceContainer.setOnClickListener {
            viewModel.onBalanceClick()
        }
        // The spinner is not stopped here; it follows the showRefreshing observer.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
        }
    }

    private fun initFeedAdapter() {
        binding.rvFeed.apply {
            layoutManager = LinearLayoutManager(this@FeedActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = feedAdapter

            // Logs the referral click before opening the account screen on its sharing tab.
            feedAdapter.referralListener = {
                AmplitudeApi.eventReferralFeedClick(this@FeedActivity)
                startReferralScreen()
            }
            feedAdapter.referralCloseListener = {
                viewModel.onReferTileClose()
            }
            feedAdapter.shareListener = { item, type ->
                viewModel.onCampaignShare(item, type)
            }
            feedAdapter.clickListener = {
                viewModel.onFeedClick(it)
            }

            // Scrolling changes which feed tiles are visible, so the adapter is told the new
            // visible range on each scroll event.
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    checkVisibleFeedItems()
                }
            })

            // Also runs after layout changes, which covers the first layout and size changes where
            // no scroll event happens.
            addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                               oldBottom ->
                checkVisibleFeedItems()
            }
        }
    }

    private fun initSurveyAdapter() {
        binding.rvSurvey.apply {
            layoutManager = LinearLayoutManager(this@FeedActivity, RecyclerView.HORIZONTAL, false)

            this.adapter = surveyAdapter

            // Only the survey type is passed on; the view model decides what to start and replies
            // through startSurvey.
            surveyAdapter.clickListener = {
                viewModel.onSurveyClick(it.type)
            }

            // Placeholder text for the empty survey state, set before initWithNone shows that
            // state until real surveys arrive.
            val message = getString(R.string.no_survey_message)
            surveyAdapter.setNoWebContentText(message)
            surveyAdapter.initWithNone()
        }
    }

    private fun initOfferAdapter() {
        binding.rvOffer.apply {
            layoutManager = LinearLayoutManager(this@FeedActivity, RecyclerView.HORIZONTAL, false)

            this.adapter = offerAdapter

            offerAdapter.clickListener = {
                viewModel.onOfferClick(it.type)
            }

            // Offers get their own placeholder message but otherwise follow the survey setup.
            val message = getString(R.string.no_offer_message)
            offerAdapter.setNoWebContentText(message)
            offerAdapter.initWithNone()
        }
    }

    private fun initWebAdapter() {
        binding.rvWeb.apply {
            layoutManager = LinearLayoutManager(this@FeedActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = webAdapter

            webAdapter.clickListener = {
                viewModel.onWebClick(it.type)
            }

            // The web placeholder comes from remote configuration instead of string resources.
            webAdapter.setNoWebContentText(RemoteConfigManager.noAdsMessage)
            webAdapter.initWithNone()
        }
    }

    private fun initAffiliateAdapter() {
        binding.rvAffiliate.apply {
            layoutManager = LinearLayoutManager(this@FeedActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = affiliateAdapter

            affiliateAdapter.clickListener = {
                viewModel.onAffiliateClick(it)
            }
        }
    }

    private fun initPadlockAdapter() {
        binding.rvPadlock.apply {
            layoutManager = LinearLayoutManager(
                this@FeedActivity, RecyclerView.HORIZONTAL, false
            )
            adapter = padlockAdapter

            // The clicked padlock item goes to the view model, which may answer through
            // updatePadlockItem.
            padlockAdapter.clickListener = {
                viewModel.onPadlockClick(it)
            }
        }
    }

    private fun initProgramAdapter() {
        binding.rvProgram.apply {
            // Vertical stack whose height is not left to wrap content but set explicitly in
            // changeProgramLayout.
            layoutManager =
                LinearLayoutManager(this@FeedActivity, LinearLayoutManager.VERTICAL, false)
            adapter = programStackAdapter

            // Program cards share the same share and click handlers as the feed carousel, plus
            // main-button and close actions of their own.
            programStackAdapter.shareListener = { feed, type ->
                viewModel.onCampaignShare(feed, type)
            }
            programStackAdapter.clickListener = {
                viewModel.onFeedClick(it)
            }
            programStackAdapter.onMainButtonClick = {
                viewModel.onProgramMainClick(it)
            }
            programStackAdapter.closeListener = {
                viewModel.onProgramCloseClick(it)
            }
        }
    }

    /**
     * Handlers written with it?.let skip null values. Those using !! (connectivity, affiliate
     * dialog and start, the compare calls, padlock section, target method parameters) require
     * non-null values, and the ones without either (rating, referral, retailer, restart,
     * dismissPointsMilestone) run on any emission.
     */
    private fun setupObservers() {
        observe(viewModel.showCurrentBalance, ::showBalance)
        observe(viewModel.showTargetBalance) { target ->
            target?.let {
                // Formats the target amount into the of_value string resource and does nothing for
                // null.
                binding.tvTargetBalance.text = getString(R.string.of_value).format(it)
            }
        }
        // Replaces the whole feed collection instead of updating single items; single updates come
        // through updateCompletedFeed.
        observe(viewModel.setFeed) {
            it?.let {
                feedAdapter.collection = it
            }
        }
        observe(viewModel.setupPrograms, ::setupProgramsSection)
        observe(viewModel.setAffiliates) {
            it?.let{
                affiliateAdapter.collection = it
            }
        }
        observe(viewModel.showFeed, ::showFeedSection)
        // The emitted value's content is ignored; any non-null value triggers the generic app
        // share.
        observe(viewModel.shareViaFacebook) {
            it?.let {
                ShareUtils.invokeFacebookSdkSharing(this)
            }
        }
        observe(viewModel.shareViaTwitter) {
            it?.let {
                ShareUtils.invokeTwitterSdkSharing(this)
            }
        }
        observe(viewModel.removeReferralTile) {
            it?.let {
                feedAdapter.removeReferral()
            }
        }
        // Campaign shares pass the emitted campaign item itself, and Twitter uses its previewDL
        // and brandName.
        observe(viewModel.shareCampaignViaFacebook) {
            it?.let {
                ShareUtils.invokeCampaignPreviewFacebookSharing(this, it)
            }
        }
        observe(viewModel.shareCampaignViaTwitter) {
            it?.let {
                ShareUtils.invokeCampaignPreviewTwitterSharing(this, it.previewDL,
                    it.brandName)
            }
        }
        // shareViaLink reads viewModel.sharingType at this moment to decide whether the share
        // result is logged.
        observe(viewModel.shareViaUrl) {
            it?.let {
                shareViaLink(it)
            }
        }
        // The captcha result goes back to the view model through onCaptchaResponse or
        // onCaptchaFail.
        observe(viewModel.presentCaptcha) {
            it?.let {
                checkCaptcha()
            }
        }
        // Starts the web content and logs the ad tag of the same item.
        observe(viewModel.startWebContent) {
            it?.let {
                webContentManager.onClick(it)
                AmplitudeApi.eventAdCoverClick(this, it.data.tag)
            }
        }
        observe(viewModel.startExperience, ::startEngagementActivity)
        observe(viewModel.updateSurveyView) {
            it?.let {
                surveyAdapter.updateView(it)
            }
        }
        observe(viewModel.updateOfferView) {
            it?.let {
                offerAdapter.updateView(it)
            }
        }
        observe(viewModel.initWebHidden, ::initWeb)
        observe(viewModel.changeWebView) {
            it?.let {
                webAdapter.updateView(it)
            }
        }
        observe(viewModel.showMilestone, ::showMilestoneDialog)
        // Runs even for null, dismissing the earnings dialog and dropping the reference so a later
        // one starts clean.
        observe(viewModel.dismissPointsMilestone) {
            earningsDialog?.dismiss()
            earningsDialog = null
        }
        // Enables or disables the web content manager directly with the emitted flag.
        observe(viewModel.changeWebAvailability) {
            it?.let {
                val visible = it
                webContentManager.setEnabled(visible)
            }
        }
        // Logs the analytics event once for each non-null emission.
        observe(viewModel.sendFacebookEarned10) {
            it?.let {
                AppEventsLogger.newLogger(this).logEvent("User earned $10")
            }
        }
        observe(viewModel.showProgress) {
            it?.let {
                binding.feedProgressBar.progress = it
            }
        }
        observe(viewModel.showUserImage) {
            it?.let {
                loadProfileImage()
            }
        }
        observe(viewModel.updateReferralInfo) {
            it?.let {
                referralManager.getReferrals(this)
            }
        }
        // These three observers reset a section to its placeholder state, as done once at startup.
        observe(viewModel.setSurveysNone) {
            it?.let {
                surveyAdapter.initWithNone()
            }
        }
        observe(viewModel.setOffersNone) {
            it?.let {
                offerAdapter.initWithNone()
            }
        }
        observe(viewModel.setWebNone) {
            it?.let {
                webAdapter.initWithNone()
            }
        }
        // Drives the pull-to-refresh spinner that setupListeners started.
        observe(viewModel.showRefreshing) {
            it?.let {
                binding.refreshLayout.isRefreshing = it
            }
        }
        observe(viewModel.scrollFeedToFirst) {
            it?.let {
                binding.rvFeed.scrollToPosition(0)
            }
        }
        observe(viewModel.startSurvey) {
            it?.let {
                surveyContentManager.onClick(it)
            }
        }
        observe(viewModel.startOffer) {
            it?.let {
                offerContentManager.onClick(it)
            }
        }
        observe(viewModel.startProfileActivity) {
            it?.let {
                startActivity(Intent(this, ProfileActivity::class.java))
            }
        }
        observe(viewModel.startEarningsActivity) {
            it?.let {
                startActivity(Intent(this, AccountActivity::class.java))
            }
        }
        observe(viewModel.showRatingDialog) {
            showRatingDialog()
        }
        observe(viewModel.startReferralScreen) {
            startReferralScreen()
        }
        observe(viewModel.startRetailerSelection) {
            startRetailerSelection()
        }
        // Connectivity values from the view model are fed straight back into it; a null value
        // would throw here.
        observe(viewModel.connectivityLiveData) {
            viewModel.onConnectivity(it!!)
        }
        observe(viewModel.showAffiliateDialog) {
            showAffiliateDialog(it!!)
        }
        observe(viewModel.startAffiliate) {
            startAffiliate(it!!)
        }
        observe(viewModel.showConnectionDialog, ::showNoConnectionDialog)
        // Offer walls are compared through the same compareSurveys call as surveys.
        observe(viewModel.compareSurveys) {
            surveyAdapter.compareSurveys(it!!)
        }
        observe(viewModel.compareOfferWalls) {
            offerAdapter.compareSurveys(it!!)
        }
        observe(viewModel.compareWebs) {
            webAdapter.compareWeb(it!!)
        }
        observe(viewModel.setPadlockList) {
            it?.let {
                padlockAdapter.collection = it
            }
        }
        observe(viewModel.updatePadlockItem) {
            it?.let {
                padlockAdapter.updateItem(it)
            }
        }
        // Shows or hides the padlock section; the value must be non-null.
        observe(viewModel.showPadlockSection) {
            binding.padlockContainer.visible(it!!)
        }
        observe(viewModel.restartApp) {
            restartApp()
        }
        // The view model decides which sections appear and in what order.
        observe(viewModel.replaceSections, ::replaceFeedSections)
        observe(viewModel.updateCompletedFeed) {
            it?.let {
                feedAdapter.updateItem(it)
            }
        }
        observe(viewModel.updateProgramStack) {
            it?.let {
                programStackAdapter.updateItem(it)
            }
        }
        observe(viewModel.navigateToGiftCard, ::navigateToProgramGiftCard)
        observe(viewModel.navigateToScanning, ::navigateToProgramScanning)
        observe(viewModel.removeProgram, ::removeProgramById)
        observe(viewModel.showDeleteProgramConfirmation, ::showDeleteProgramDialog)
        // Failures go to handleFailure, which chooses a dialog or a restart by failure type.
        failure(viewModel.failure, ::handleFailure)
    }

    /**
     * Removes every section from feedContainer and adds back only the listed ones, in list order.
     * For example, [WEB, SURVEY] leaves web first and survey second, and all other sections are
     * detached. A null list leaves the container empty, and a duplicate entry would throw, because
     * Android rejects adding a view that already has a parent.
     */
    private fun replaceFeedSections(list: List<FeedSections>?) {
        binding.feedContainer.removeAllViews()
        list?.forEach {
            binding.feedContainer.addView(it.getViewByType())
        }
    }

    /**
     * Maps each section to its container in the binding; any value not listed here throws
     * IllegalArgumentException.
     */
    private fun FeedSections.getViewByType() = when(this) {
        FeedSections.SURVEY -> binding.surveyContainer
        FeedSections.OFFER -> binding.offerContainer
        FeedSections.WEB -> binding.webContainer
        FeedSections.PADLOCK -> binding.padlockContainer
        FeedSections.PROGRAM -> binding.programContainer
        FeedSections.AFFILIATE -> binding.affiliateContainer
        FeedSections.DABBL -> binding.dabblContainer
        else -> throw IllegalArgumentException("NONE TYPE IS NOT ALLOWED")
    }

    private fun setupSurveyManager() {

        // Survey availability changes go to the view model together with their reason.
        surveyContentManager.setEnableSurveyContent { enable, reason ->
            viewModel.onSurveyAvailability(enable, reason)
        }

        // When a survey closes, the adapter is told its item changed and SurveyConclusionActivity
        // opens with the survey type name and elapsed time.
        surveyContentManager.setOnCloseCallback { type, time ->
            val intent = Intent(this, SurveyConclusionActivity::class.java)
            intent.putExtra("extra_survey", type.name)
            intent.putExtra("extra_duration", time)
            surveyAdapter.notifyItemUpdated(type)
            startActivity(intent)
        }
        // Called after both callbacks are registered, so events raised while content starts reach
        // them.
        surveyContentManager.initContent()
    }

    private fun setupOfferManager() {

        offerContentManager.setEnableOfferContent { enable, reason ->
            viewModel.onOfferAvailability(enable, reason)
        }

        // Offers reuse SurveyConclusionActivity and the same extra keys as surveys, so that screen
        // cannot tell the two apart by key.
        offerContentManager.setOnCloseCallback { type, time ->
            val intent = Intent(this, SurveyConclusionActivity::class.java).apply {
                putExtra("extra_survey", type.name)
                putExtra("extra_duration", time)
            }
            offerAdapter.notifyItemUpdated(type)
            startActivity(intent)
        }
        offerContentManager.initContent()
    }

    /**
     * Unlike the survey and offer managers, initContent is not called here; initWeb calls it when
     * initWebHidden emits.
     */
    private fun setupWebManager() {
        webContentManager.setEnableWebContent { enable, reason ->
            viewModel.onWebContentAvailability(enable, reason)
        }
        // Reward rate, ad duration and sponsor from a finished web ad are passed on unchanged.
        webContentManager.setOnReward { rewardRate, adDuration, adSponsor ->
            viewModel.onWebReward(rewardRate, adDuration, adSponsor)
        }
        webContentManager.setTrackAd { tracker, start ->
            viewModel.trackAdResponse(tracker, start)
        }
        // Tells the view model the callbacks are in place, so it must stay after the setters
        // above.
        viewModel.onWebManagerInit()
    }

    private fun startReferralScreen() {
        startAccountScreen(AccountActivity.TO_SHARING)
    }

    private fun startRetailerSelection() {
        startAccountScreen(AccountActivity.TO_RETAILER)
    }

    /**
     * AccountActivity reads the tab to open from the navigate_to extra, as in startReferralScreen
     * and startRetailerSelection.
     */
    private fun startAccountScreen(navigateTo: Int) {
        val intent = Intent(this, AccountActivity::class.java)
        intent.putExtra("navigate_to", navigateTo)
        startActivity(intent)
    }

    /**
     * Starts web content first, then shows the container only when hidden is false; a null value
     * throws.
     */
    private fun initWeb(hidden: Boolean?) {
        webContentManager.initContent()
        binding.webContainer.visible(!hidden!!)
    }

    /**
     * Animates the new balance when the AppConfig flag is set, otherwise sets it directly; both
     * paths require non-null.
     */
    private fun showBalance(balance: String?) {
        if (AppConfig.animateBalance)
            FeedUtils.animateBalance(binding.tvBalance, balance!!)
        else
            binding.tvBalance.text = balance!!
    }

    /**
     * Passes the whole ProgramView as an extra; a null program is ignored.
     */
    private fun navigateToProgramGiftCard(program: ProgramView?) {
        program ?: return
        val intent = Intent(this, GiftCardActivity::class.java)
        intent.putExtra("program_card_id_extra", program)
        startActivityForResult(intent, PROGRAM_GIFT_CARD_REQUEST_CODE)
    }

    /**
     * The emitted value is ignored; any emission opens the scanning tab.
     */
    private fun navigateToProgramScanning(ignore: Boolean?) {
        val intent = Intent(this, AccountActivity::class.java)
        intent.putExtra("navigate_to", AccountActivity.TO_SCANNING)
        startActivity(intent)
    }

    /**
     * After removal the stack height is recomputed from the adapter's remaining count, so removing
     * one of three programs shrinks it to two rows.
     */
    private fun removeProgramById(id: String?) {
        id ?: return
        programStackAdapter.removeProgram(id)
        changeProgramLayout(programStackAdapter.collection.size)
    }

    /**
     * Both listeners are registered with the activity, so Play services removes them when the
     * activity stops and late results are dropped.
     */
    private fun checkCaptcha() {
        SafetyNet.getClient(this).verifyWithRecaptcha(CAPTCHA_SITE_KEY)
            .addOnSuccessListener(this) { response ->
                // Indicates communication with reCAPTCHA service was
                // successful.
                viewModel.onCaptchaResponse(response.tokenResult)
            }
            .addOnFailureListener(this) { e ->
                viewModel.onCaptchaFail()
                // ApiException failures are logged by status code name, and all others by their
                // message.
                if (e is ApiException) {
                    Timber.tag("qwe").d("Error: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}")
                } else {
                    // A different, unknown type of error occurred.
                    Timber.tag("qwe").d("Error: ${e.message}")
                }
            }
    }

    /**
     * The feed list becomes INVISIBLE rather than GONE, so it keeps its space while the no-feed
     * container shows; a null flag throws.
     */
    private fun showFeedSection(show: Boolean?) {
        binding.rvFeed.visibility = if (show!!) View.VISIBLE else View.INVISIBLE
        binding.noFeedContainer.visible(!show)
    }

    /**
     * The stack height is set from the program count before the adapter receives a mutable copy of
     * the list.
     */
    private fun setupProgramsSection(list: List<Pair<ProgramView, List<ProgramHeaderWrapper>>>?) {
        list ?: return
        changeProgramLayout(list.size)
        programStackAdapter.collection = list.toMutableList()
    }

    /**
     * Each program gets 230 dp of height. For example, 3 programs give 690 dp converted to pixels,
     * and 0 programs hide the container and give height 0.
     */
    private fun changeProgramLayout(size: Int) {
        binding.programContainer.visible(size != 0)
        binding.rvProgram.layoutParams.height = 230.px * size
        binding.rvProgram.invalidate()
    }

    private fun loadProfileImage() {
        // Loads with the application context, not the activity.
        UserUtils.loadUserImage(applicationContext, binding.ivProfile)
    }

    /**
     * The brand name is passed in both name slots of the analytics event, and the affiliate URL
     * opens in BrowserActivity under the link extra.
     */
    private fun startAffiliate(affiliate: AffiliateEntity) {
        AmplitudeApi.eventAffiliateClick(
            this, affiliate.brandName, affiliate.brandName, affiliate.id)
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("link", affiliate.url)
        startActivity(intent)
    }

    /**
     * Shows the affiliate terms; only the first button reaches the view model, through
     * onAffiliateConfirm.
     */
    private fun showAffiliateDialog(affiliate: AffiliateEntity) {
        val dialog = DoubleButtonDialog()
        dialog.title = R.string.deal_info
        dialog.subtitleText = affiliate.terms
        dialog.firstButtonText = R.string.save_now
        dialog.secondButtonText = R.string.cancel
        dialog.firstButtonColor = R.color.orange
        dialog.onOk = {
            viewModel.onAffiliateConfirm(affiliate)
        }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * No program id is passed here; the confirm calls onDeleteProgramConfirm without arguments.
     */
    private fun showDeleteProgramDialog(ignore: Boolean?) {
        val dialog = DeleteProgramDialog().apply {
            onAccentClick = {
                viewModel.onDeleteProgramConfirm()
            }
        }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Picks the dialog by milestone type. For example, POINTS_GAINED goes to showEarningDialog,
     * AWARD to showOrderDialog, and PROGRAM_END to showProgramMilestone. A type that matches none
     * of the checks falls through to the generic showMilestone, and a null entity throws.
     */
    private fun showMilestoneDialog(milestoneEntity: MilestoneEntity?) {
        val type = milestoneEntity!!.type
        if (type == MilestoneUtils.Types.LOCKED_EXP_PROGRESS.value ||
            type == MilestoneUtils.Types.LOCKED_EXP_UNLOCKED.value ||
            type == MilestoneUtils.Types.POINTS_GAINED.value) {
            showEarningDialog(milestoneEntity)
            return
        }
        if (type == MilestoneUtils.Types.AWARD.value) {
            showOrderDialog(milestoneEntity)
            return
        }
        if (type == MilestoneUtils.Types.FEATURE.value ||
                type == MilestoneUtils.Types.MESSAGE.value) {
            showFeatureMilestone(milestoneEntity)
            return
        }
        if (type == MilestoneUtils.Types.OFFER.value) {
            showOfferMilestone(milestoneEntity)
            return
        }
        if (type == MilestoneUtils.Types.PROGRAM_ORDER.value ||
                type == MilestoneUtils.Types.PROGRAM_TRANSFER.value ||
                type == MilestoneUtils.Types.PROGRAM_END.value) {
            showProgramMilestone(milestoneEntity)
            return
        }
        showMilestone(milestoneEntity)
    }

    private fun showOrderDialog(milestoneEntity: MilestoneEntity) {
        // The old dialog's onDismiss is emptied before dismissing, so a replaced dialog does not
        // report onMilestoneDismissed.
        milestoneDialog?.onDismiss = {}
        milestoneDialog?.dismiss()
        milestoneDialog = null

        // The order dialog is not stored in milestoneDialog, so later milestones cannot dismiss it
        // and showProgramMilestone does not see it.
        val dialog = OrderConfirmedDialog().apply {
            imageURL = milestoneEntity.imageUrl
            onShare = {
                viewModel.onOrderShare(milestoneEntity)
            }
            onDismiss = {
                viewModel.onMilestoneDismissed(milestoneEntity)
            }
        }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun showRatingDialog() {
        // The review flow is launched only if the request succeeds, and its end is reported as a
        // rating. A failed request is ignored without any message.
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(RatingDialogRequestListener<Unit>(this, manager))
    }

    /**
     * Silently dismisses any tracked dialog, then stores the new one; its onDismiss reports the
     * milestone and clears the reference.
     */
    private fun showMilestone(milestoneEntity: MilestoneEntity) {
        milestoneDialog?.onDismiss = {}
        milestoneDialog?.dismiss()

        val dialog = MilestoneDialog().apply {
            onAccentClick = { viewModel.onMilestoneClick(milestoneEntity) }
            image = milestoneEntity.iconRes
            title = milestoneEntity.title
            subtitle = milestoneEntity.subtitle
            accentButtonText = milestoneEntity.mainButtonCopy
            laterButtonText = milestoneEntity.laterCopy
            hasCloseButton = milestoneEntity.hasCloseButton
            onDismiss = {
                viewModel.onMilestoneDismissed(milestoneEntity)
                milestoneDialog = null
            }
        }
        milestoneDialog = dialog
        dialog.show(supportFragmentManager, milestoneDialog!!.tag)
    }

    private fun showProgramMilestone(milestoneEntity: MilestoneEntity) {
        // While a tracked milestone dialog is open, a program milestone is dropped here rather
        // than queued.
        if (milestoneDialog != null) return
        val dialog = MilestoneProgramDialog().apply {
            onAccentClick = {
                viewModel.onMilestoneClick(milestoneEntity)
            }
            // Falls back to String.empty() when the milestone has no image URL.
            image = milestoneEntity.imageUrl ?: String.empty()
            title = milestoneEntity.title
            bodyText = milestoneEntity.description
            accentButtonText = milestoneEntity.mainButtonCopy
            laterButtonText = milestoneEntity.laterCopy
            hasCloseButton = milestoneEntity.hasCloseButton
            // Clears the reference before reporting, so the next program milestone can show.
            onDismiss = {
                milestoneDialog = null
                viewModel.onMilestoneDismissed(milestoneEntity)
            }
        }
        milestoneDialog = dialog
        dialog.show(supportFragmentManager, milestoneDialog!!.tag)
    }

    private fun showFeatureMilestone(milestoneEntity: MilestoneEntity) {
        milestoneDialog?.onDismiss = {}
        milestoneDialog?.dismiss()
        milestoneDialog = null

        // Like the order dialog, this one is not stored in milestoneDialog, but its dismissal is
        // still reported.
        val dialog = MilestoneFeatureDialog().apply {
            onAccentClick = { viewModel.onMilestoneClick(milestoneEntity) }
            customImage = milestoneEntity.imageUrl
            title = milestoneEntity.title
            subtitle = milestoneEntity.description
            accentButtonText = milestoneEntity.mainButtonCopy
            laterButtonText = milestoneEntity.laterCopy
            hasCloseButton = milestoneEntity.hasCloseButton
            onDismiss = { viewModel.onMilestoneDismissed(milestoneEntity) }
        }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun showOfferMilestone(milestoneEntity: MilestoneEntity) {
        milestoneDialog?.onDismiss = {}
        milestoneDialog?.dismiss()
        milestoneDialog = null

        // Sets no click or dismiss callbacks, so closing it reports nothing to the view model, and
        // its button text is fixed to got_it.
        MilestoneFeatureDialog().apply {
            customImage = milestoneEntity.imageUrl
            title = milestoneEntity.title
            subtitle = milestoneEntity.subtitle
            hasCloseButton = milestoneEntity.hasCloseButton
            accentButtonText = this@FeedActivity.getString(R.string.got_it)
            show(supportFragmentManager, tag)
        }
    }

    private fun showEarningDialog(milestoneEntity: MilestoneEntity) {
        // Any earnings dialog still open is dismissed before the new one replaces the field.
        earningsDialog?.dismiss()
        earningsDialog = EarningsDialog()
        earningsDialog?.apply {
            title = milestoneEntity.title
            subtitle = milestoneEntity.subtitle
            image = milestoneEntity.iconRes
            show(supportFragmentManager, earningsDialog!!.tag)
        }
        // The coin sound plays only for POINTS_GAINED, not for the two locked-experience types
        // that share this dialog.
        if (milestoneEntity.type == MilestoneUtils.Types.POINTS_GAINED.value)
            mediaPlayer.start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun shareViaLink(link: String) {
        // Share results are logged only for the gift-card confirmation source; otherwise the
        // static callback is replaced with a no-op, so an earlier callback cannot fire.
        if (viewModel.sharingType == AmplitudeApi.SHARE_FROM_GIFTCARD_CONFIRM) {
            ShareReceiverV.onSharingReceive = this::onShared
        } else {
            ShareReceiverV.onSharingReceive = {}
        }

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }

        // From API 22 the chooser reports the picked target to ShareReceiverV through the
        // PendingIntent's sender. The intent is mutable so the system can add the chosen
        // component, while older versions get a plain chooser with no report.
        val shareIntent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val buIntent = PendingIntent.getBroadcast(
                this, 0, Intent(this, ShareReceiverV::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            val title = getString(R.string.share_with)
            Intent.createChooser(sendIntent, title, buIntent.intentSender)
        } else {
            Intent.createChooser(sendIntent, getString(R.string.share_with))
        }
        startActivity(shareIntent)
    }

    private fun onShared(sharedToValue: String) {

        // The receiver can deliver the literal text null, which is logged as Unknown.
        val sharedTo = if (sharedToValue == "null") "Unknown" else sharedToValue

        AmplitudeApi.eventSocialShare(
            this,
            AmplitudeApi.SHARE_FROM_GIFTCARD_CONFIRM,
            ShareUtils.translateIntoAmplitudeDestination(sharedTo),
            sharedTo)

        val bundle = Bundle().apply {
            putString("FROM", "Gift card pop up")
            putString("TO", ShareUtils.translateIntoAmplitudeDestination(sharedTo))
        }
        AppEventsLogger.newLogger(this).logEvent("User shared URL", bundle)
    }

    private fun checkVisibleFeedItems() {
        // Both positions can be RecyclerView.NO_POSITION (-1) when nothing is laid out, and they
        // are passed to the adapter unchanged.
        val lm = binding.rvFeed.layoutManager as LinearLayoutManager
        feedAdapter.handleItemVisibility(lm.findFirstVisibleItemPosition(),
            lm.findLastVisibleItemPosition())
    }

    /**
     * Only the feed item id is sent; the completed value returns through onActivityResult, and a
     * null entity throws.
     */
    private fun startEngagementActivity(feedItemEntity: FeedItemEntity?) {
        val intent = Intent(this, EngagementActivity::class.java)
        intent.putExtra("feed_item", feedItemEntity!!.id)
        startActivityForResult(intent, ENGAGEMENT_REQUEST_CODE)
    }

    private fun handleFailure(failure: Failure?) {
        // The previous error dialog is dismissed for every failure. Failure types other than the
        // three handled here show nothing new.
        errorDialog?.dismiss()
        if (failure is Failure.NetworkConnection) {
            val dialog = SimpleDialog().apply {
                subtitle = R.string.network_error
                onDismiss = {
                    errorDialog = null
                }
            }
            errorDialog = dialog
            dialog.show(supportFragmentManager, errorDialog!!.tag)
        } else if (failure is NeedAppUpdateFailure) {
            // An app-update failure does not show a dialog but sends the user back through
            // AuthActivity.
            restartApp()
        } else if (failure is Failure.ServerError) {
            errorDialog = DoubleButtonDialog().apply {
                title = R.string.sorry
                subtitle = R.string.server_error
                firstButtonText = R.string.try_again
                secondButtonText = R.string.close
                // Try again asks the view model to repeat the failed work.
                onOk = {
                    viewModel.failureRetry()
                }
                onDismiss = {
                    errorDialog = null
                }
                show(supportFragmentManager, this.tag)
            }
        }
    }

    /**
     * Starts AuthActivity, then finishAffinity closes this activity and those below it in the
     * task.
     */
    private fun restartApp() {
        startActivity(Intent(this, AuthActivity::class.java))
        finishAffinity()
    }

    /**
     * Releases the player and adapters and clears the static share callback, so ShareReceiverV no
     * longer refers to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedAdapter.onClear()
        mediaPlayer.release()
        binding.rvFeed.adapter = null
        errorDialog = null
        milestoneDialog = null
        ShareReceiverV.onSharingReceive = null
        binding.rvProgram.adapter = null
        binding.rvPadlock.adapter = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful engagement results are handled; a missing intent or value counts as 0.0.
        if (requestCode == ENGAGEMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val totalValue = data?.getDoubleExtra("totalValue", 0.0)?: 0.0
            val bundle = Bundle().apply {
                putFloat("totalValue", totalValue.toFloat())
            }
            // The feed item id may be null and is passed to the view model as it is.
            val feedItemId = data?.getStringExtra("feed_item")
            AppEventsLogger.newLogger(this).logEvent("User completed campaign", bundle)
            viewModel.onFeedResult(feedItemId)
        }
    }
}
