/*
 * Shows the account earnings screen: the point balance, a four-tier progress meter, lifetime,
 * referral and bonus totals, and links to recent earnings and redemption. Each new view builds the
 * tier list once, then setupViews fills every section from AppConfig and PreloadedData. The shared
 * AccountViewModel can rerun setupViews when the balance updates, and can ask for the referral
 * sheet to open. Sharing through Facebook, Twitter or the system chooser records a click through
 * PatchReferralInteractor and reports the destination to Amplitude and Facebook app events in
 * onShared. The chooser path gets its destination later through a static callback on
 * ShareReceiverV, which is set before launch and cleared in onDestroyView.
 */
package com.renbenia.standalone.features.account

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.toPoints
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.core.platform.ShareReceiverV
import com.renbenia.standalone.core.platform.spans.RoundedBackgroundSpan
import com.renbenia.standalone.databinding.FragmentEarningsBinding
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.account.recentearnings.RecentEarningsActivity
import com.renbenia.standalone.features.account.retailers.RetailerSelectionActivity
import com.renbenia.standalone.features.dialogs.BottomSheetReferFragment
import com.renbenia.standalone.features.utils.UserUtils
import com.renbenia.standalone.utils.AmplitudeApi
import com.renbenia.standalone.utils.progress.ShareUtils
import com.facebook.appevents.AppEventsLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

class EarningsFragment : BaseFragment() {

    private var _binding: FragmentEarningsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val referralInteractor: PatchReferralInteractor by inject()

    private val viewModel: AccountViewModel by sharedViewModel()
    /**
     * Filled in initProgressViews each time a view is created and cleared in onDestroyView, so a
     * recreated view does not keep entries that point at old views.
     */
    private val valuesViewList = arrayListOf<ProgressView>()
    /**
     * Records that the referral sheet was already opened on request, and survives recreation
     * through the saved instance state.
     */
    private var sharingExpanded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate, so the flag is already set when any later lifecycle step
        // reads it.
        sharingExpanded = savedInstanceState?.getBoolean(KEY_SHARING_EXPANDED) ?: false
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SHARING_EXPANDED, sharingExpanded)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =  FragmentEarningsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViews()
    }

    override fun setupObservers() {
        // A non-null balance update redraws the whole screen through setupViews, which also sets
        // the click listeners again.
        observe(viewModel.updateBalance) {
            it?.run {
                setupViews()
            }
        }

        observe(viewModel.expandSharing) {
            it?.run {
                // Opens the sheet only on the first request; because the flag is saved, a value
                // delivered again after recreation does not open a second sheet.
                if (!sharingExpanded) {
                    sharingExpanded = true
                    onReferClick()
                }
            }
        }
    }

    private fun initViews() {

        initProgressViews()
    }

    private fun initProgressViews() {

        // Four tiers at 5, 10, 15 and 20 with 5,000 to 20,000, each tied to the two text views of
        // its included layout; this must run before setupProgressViews reads the list.
        valuesViewList.add(ProgressView(binding.progress5.tvProgressValue, binding.progress5.tvProgressBonus, 5, 5_000))
        valuesViewList.add(ProgressView(binding.progress10.tvProgressValue, binding.progress10.tvProgressBonus, 10, 10_000))
        valuesViewList.add(ProgressView(binding.progress15.tvProgressValue, binding.progress15.tvProgressBonus, 15, 15_000))
        valuesViewList.add(ProgressView(binding.progress20.tvProgressValue, binding.progress20.tvProgressBonus, 20, 20_000))
    }

    private fun setupProgressViews() {
        // The meter value is the balance divided by 20,000, the figure of the top tier built in
        // initProgressViews.
        binding.progressMeterView.setProgress(AppConfig.userBalancePtc / 20_000)

        // Only entries whose rounded gcAmount is 10, 15 or 20 fill a tier label, and any other
        // amount is ignored. For example, a gcAmount of 9.6 rounds to 10 and fills the second
        // tier.
        PreloadedData.incenticesList.forEach {
            val gcAmount = it.gcAmount.roundToInt()
            val incentive = it.incentive.toPoints().roundToInt()
            when(gcAmount) {
                10 -> binding.progress10.tvProgressIncentive.text = String.format(Locale.US, "+%d", incentive)
                15 -> binding.progress15.tvProgressIncentive.text = String.format(Locale.US, "+%d", incentive)
                20 -> binding.progress20.tvProgressIncentive.text = String.format(Locale.US, "+%d", incentive)
            }
        }
        // The 5 tier never shows an incentive, whatever the preloaded list holds.
        binding.progress5.tvProgressIncentive.invisible()

        valuesViewList.onEach {

            it.dollarView.text = String.format("$%d", it.dollarValue)
            it.pointsView.text = UserUtils.formatCurrency(it.pointsValue)
            // The enabled or disabled look comes from the state each ProgressView carries.
            changeState(it.dollarView, it.state)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupStatisticViews() {
        binding.statisticEarnings.vSeparator.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.earnings_decorator)
        )
        binding.statisticReferrals.vSeparator.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.referrals_decorator)
        )
        binding.statisticBonuses.vSeparator.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.bonuses_decorator)
        )

        binding.statisticEarnings.tvStatisticTitle.text = getString(R.string.all_earnings)
        // The rewarded referral count goes in front of the title, for example 3 gives "3 "
        // followed by the referrals string.
        binding.statisticReferrals.tvStatisticTitle.text = PreloadedData.userEntity.referralRewardedCount.toString() + " " +getString(R.string.referrals)
        binding.statisticBonuses.tvStatisticTitle.text = getString(R.string.bonuses)

        // Locale.US keeps a period as the decimal separator. RoundingMode.DOWN truncates, so
        // 12.349 shows as 12.34, and the "0.00" pattern turns 0.5 into 0.50.
        val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).apply {
            roundingMode = RoundingMode.DOWN
        }

        binding.statisticEarnings.tvStatisticValue.text = "$" + df2.format(PreloadedData.userEntity.lifetimeUse)
        binding.statisticReferrals.tvStatisticValue.text = "$" + df2.format(PreloadedData.userEntity.referralAmount)
        binding.statisticBonuses.tvStatisticValue.text = "$" + df2.format(PreloadedData.userEntity.promoAmount)
    }

    private fun setupMenuViews() {
        binding.btnRefer.setOnClickListener {
            onReferClick()
        }

        binding.layoutRecentEarnings.tvMenuText.text = getString(R.string.my_recent_earnings)
        binding.layoutRedeemPoints.tvMenuText.text = getString(R.string.redeem_points)

        // Both menu rows open separate activities, so this fragment gets no result back from them.
        binding.layoutRecentEarnings.root.setOnClickListener {
            startActivity(Intent(requireContext(), RecentEarningsActivity::class.java))
        }

        binding.layoutRedeemPoints.root.setOnClickListener {
            startActivity(Intent(requireContext(), RetailerSelectionActivity::class.java))
        }
    }

    private fun setupViews() {
        binding.tvEarningsPoints.text = UserUtils.formatCurrency(AppConfig.userBalancePtc)

        val text = SpannableString(requireContext().getString(R.string.account_body))
        // Highlights characters 5 up to 17 of the account_body string; setSpan throws
        // IndexOutOfBoundsException if that string is shorter than 17 characters.
        text.setSpan(RoundedBackgroundSpan(ContextCompat.getColor(requireContext(), R.color.green), Color.WHITE), 5, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAccountBody.text = text

        setupProgressViews()
        setupStatisticViews()
        setupMenuViews()
    }

    /**
     * Sets the alpha, the text colour resolved from a theme attribute and the background drawable
     * together, so the enabled and disabled tiers differ in all three.
     */
    private fun changeState(tv: TextView, enable: Boolean) {
        val typedValue = TypedValue()
        val drawable: Drawable?
        if (enable) {
            tv.alpha = 1f
            requireContext().theme.resolveAttribute(R.attr.textColorInverse, typedValue, true)
            drawable = ContextCompat.getDrawable(requireContext(), R.drawable.progress_value_enabled)
        } else {
            tv.alpha = 0.7f
            requireContext().theme.resolveAttribute(R.attr.textInactive, typedValue, true)
            drawable = ContextCompat.getDrawable(requireContext(), R.drawable.progress_value_disabled)
        }
        // Uses the resolved attribute data directly as a colour value.
        tv.setTextColor(typedValue.data)
        tv.background = drawable
    }

    private fun onReferClick() {
        // An empty referral link makes the refer action do nothing.
        if (PreloadedData.userEntity.referralLink!!.isEmpty()) return

        val bottomDialog = BottomSheetReferFragment().apply {
            referralText = PreloadedData.userEntity.referralLink!!
            // Each share option first records the referral click, then shares. Facebook and
            // Twitter report their package name to onShared straight away.
            onFacebookClick = {
                referralClicked()
                ShareUtils.invokeFacebookSdkSharing(activity, PreloadedData.userEntity.referralLink)
                onShared("com.facebook")
            }
            onTwitterClick = {
                referralClicked()
                ShareUtils.invokeReferralTwitterSharing(
                    context,
                    PreloadedData.userEntity.referralLink
                )
                onShared("com.twitter.android")
            }
            // Link sharing reports its destination later, through the chooser callback set up in
            // shareViaLink.
            onLinkClick = {
                referralClicked()
                shareViaLink()
            }
        }
        bottomDialog.show(requireActivity().supportFragmentManager, bottomDialog.tag)
    }

    private fun shareViaLink() {
        // Registered before the chooser starts, so the receiver can pass the picked target to
        // onShared.
        ShareReceiverV.onSharingReceive = ::onShared
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referral_sharing_text))
            putExtra(Intent.EXTRA_TEXT, PreloadedData.userEntity.referralLink)
        }

        // On API 22+ the chooser reports the picked target to ShareReceiverV
        val shareIntent: Intent = if (Build.VERSION.SDK_INT >= 22) {
            val receiver = Intent(context, ShareReceiverV::class.java)
            // A fixed request code with FLAG_UPDATE_CURRENT reuses the same pending broadcast on
            // every share.
            val pendingIntent =
                PendingIntent.getBroadcast(context, SHARING_REQUEST_CODE, receiver, PendingIntent.FLAG_UPDATE_CURRENT)
            Intent.createChooser(sharingIntent, getString(R.string.share_with), pendingIntent.intentSender)
        } else {
            // Below API 22 the chooser returns no target, so onShared is not called for link
            // shares.
            Intent.createChooser(sharingIntent, getString(R.string.share_with))
        }
        startActivity(shareIntent)
    }

    private fun onShared(sharedToRaw: String) {
        Timber.tag("qwe").d("sharedTo $sharedToRaw")
        // The literal text "null" is logged as "Unknown".
        val sharedTo = if (sharedToRaw == "null") "Unknown" else sharedToRaw
        // Amplitude gets both the translated destination and the raw target name.
        AmplitudeApi.eventReferralShare(
            requireContext(),
            AmplitudeApi.REFERRAL_SHARE,
            ShareUtils.translateIntoAmplitudeDestination(sharedTo),
            sharedTo
        )
        // The same share is also sent to Facebook app events with the source screen, the
        // translated destination and the raw name.
        val params = Bundle()
        params.putString(PARAM_SHARED_URL_FROM, CONSTANT_PARAM_SHARED_URL_FROM_ACCOUNT_SCREEN)
        params.putString(PARAM_SHARED_URL_TO, ShareUtils.translateIntoAmplitudeDestination(sharedTo))
        //leave these raw app names
        params.putString(PARAM_SHARED_URL_TO_RAW, sharedTo)
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(EVENT_SHARED_URL, params)
    }

    private fun referralClicked() {
        // Called with no input through the interactor's invoke operator.
        referralInteractor(UseCase.None())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        valuesViewList.clear()
        // Cleared so a late chooser broadcast cannot call onShared on a fragment without a view,
        // where requireContext could throw.
        ShareReceiverV.onSharingReceive = null
        _binding = null
    }

    /**
     * Names and values of the parameters used for the Facebook share event, plus the pending
     * intent request code and the saved-state key.
     */
    companion object {
        const val PARAM_SHARED_URL_FROM = "FROM"
        const val PARAM_SHARED_URL_TO = "TO"
        const val PARAM_SHARED_URL_TO_RAW = "TO(raw)"
        const val CONSTANT_PARAM_SHARED_URL_FROM_ACCOUNT_SCREEN = "Account screen"
        const val EVENT_SHARED_URL = "User shared URL"
        const val SHARING_REQUEST_CODE = 0
        private const val KEY_SHARING_EXPANDED = "sharing_expanded"
    }
}
