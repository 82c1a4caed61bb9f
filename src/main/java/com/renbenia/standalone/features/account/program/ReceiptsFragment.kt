/*
 * Runs the receipts screen: buttons forward clicks to ReceiptsViewModel, and setupObservers turns
 * the view model's streams into navigation, dialogs, the loading overlay and the eligible-product
 * list. A scan request takes this path: navigateToScan, then onScanClick's camera permission
 * check, then CameraScanActivity started for a result, then onActivityResult, which hands the
 * ScanResults back to the view model. Permission requests share requestTimestamp with
 * onRequestPermissionsResult. The binding is usable only between onCreateView and onDestroyView.
 */
package com.renbenia.standalone.features.account.program

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentReceiptsBinding
import com.renbenia.standalone.features.account.AccountActivity
import com.renbenia.standalone.features.account.recentearnings.RecentEarningsActivity
import com.renbenia.standalone.features.dialogs.DoubleButtonDialog
import com.renbenia.standalone.features.dialogs.ReceiptInfoDialog
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.dialogs.receiptCapture.ReceiptCapturedDialog
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.ScannedProduct
import com.microblink.CameraScanActivity
import com.microblink.FrameCharacteristics
import com.microblink.ScanOptions
import com.microblink.core.Retailer
import com.microblink.core.ScanResults
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ReceiptsFragment : BaseFragment() {

    companion object {
        /**
         * Identifies the scanner launch in onActivityResult; camera permission requests use
         * request code 0 instead.
         */
        const val REQUEST_SCAN_ACTIVITY = 2
    }

    private var _binding: FragmentReceiptsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Resolved through Koin on first access; NONE skips synchronization, so this must only be
     * touched from the main thread.
     */
    private val viewModel: ReceiptsViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ReceiptsViewModel>() }
    /**
     * Pulled from the Koin container on first use, which happens in initRecycler.
     */
    private val adapter: ReceiptProductsAdapter by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = {
            getKoin().get<ReceiptProductsAdapter>(ReceiptProductsAdapter::class, null, null)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReceiptsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.menuReceipts.tvMenuText.text = getString(R.string.my_receipts)

        binding.btnCapture.setOnClickListener {
            viewModel.onCaptureClick()
        }

        binding.menuReceipts.root.setOnClickListener {
            viewModel.onMyReceiptsClick()
        }

        binding.btnEReceipt.setOnClickListener {
            (activity as? AccountActivity)?.signInGmail()
        }

        (activity as? AccountActivity)?.initBlinkReceiptGmail()

        initRecycler()
    }

    override fun setupObservers() {
        with(viewModel) {
            observe(showMilestone) {
                // Null emissions are ignored here and in the dialog and list observers below.
                it?.let(::showReceiptMilestone)
            }
            observe(navigateToMyReceipts) {
                navigateToReceiptEarnings()
            }
            observe(navigateToScan) {
                onScanClick()
            }
            observe(showMatchedEligibleProductDialog) {
                it?.let(::showEligibleProductsDialog)
            }
            observe(showAvailableProducts) {
                if (it != null) {
                    showAvailableProductsList(it)
                }
            }
            observe(showProgress, ::showLoading)
            // Failures go through the separate failure extension rather than observe, but end up
            // in handleFailure.
            failure(failure, this@ReceiptsFragment::handleFailure)
        }
    }

    private fun showLoading(show: Boolean?) {
        // A null value leaves the overlay's visibility as it was.
        show?.let { binding.progressBarContainer.visible(it) }
    }

    private fun handleFailure(failure: Failure?) {
        // Only NetworkConnection gets the subtitle-only dialog; every other failure, null
        // included, shows the sorry/server error pair.
        when (failure) {
            is Failure.NetworkConnection -> {
                SimpleDialog.show(requireActivity(), subtitleText = R.string.network_error)
            }
            else -> {
                SimpleDialog.show(requireActivity(), R.string.sorry, R.string.server_error)
            }
        }
    }

    private fun showAvailableProductsList(list: List<EligibleProductEntity>) {
        // An empty list still replaces the adapter collection, which clears old rows while the
        // empty-state text appears.
        binding.tvEmptyList.visible(list.isEmpty())
        adapter.collection = list
    }

    private fun showEligibleProductsDialog(eligibleProducts: List<ScannedProduct>) {
        // Accent submits the scanned receipt and retake goes back to the view model. Inside apply,
        // tag refers to the dialog's own tag.
        ReceiptCapturedDialog().apply {
            products = eligibleProducts
            onAccentClick = {
                viewModel.submitReceipt()
            }
            onRetakeClick = {
                viewModel.onMatchedProductsRetakeClick()
            }
            show(this@ReceiptsFragment.requireActivity().supportFragmentManager, tag)
        }
    }

    private fun initRecycler() {
        binding.rvReceipts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReceipts.adapter = adapter
    }

    private fun navigateToReceiptEarnings() {
        val intent = Intent(requireContext(), RecentEarningsActivity::class.java)
        // Tells RecentEarningsActivity to open on its receipts section.
        intent.putExtra(
            "earning_navigate_to",
            RecentEarningsActivity.TO_RECEIPTS
        )
        startActivity(intent)
    }

    /**
     * Time of the latest camera permission request in epoch milliseconds, compared with the result
     * time to detect an instant denial; 0 until the first request.
     */
    private var requestTimestamp: Long = 0

    /**
     * Granted permission opens the scanner, a rationale case shows an explanation dialog before
     * asking, and otherwise the permission is requested directly. repeat is true only after a
     * grant, so it stops a second request if the check still fails.
     */
    private fun onScanClick(repeat: Boolean = false) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startScanActivity()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            DoubleButtonDialog.show(
                requireActivity(),
                R.string.permissions,
                R.string.camera_permissions_request,
                R.string.allow,
                R.string.cancel
            ) {
                requestTimestamp = Calendar.getInstance().timeInMillis
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
            }
        } else {
            if (!repeat) {
                requestTimestamp = Calendar.getInstance().timeInMillis
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
            }
        }
    }

    private fun startScanActivity() {
        // Enables duplicate and logo detection, leaves the retailer unknown, and keeps frames at
        // full quality (100) and out of external storage.
        val options = ScanOptions.newBuilder()
            .detectDuplicates(true)
            .retailer(Retailer.UNKNOWN)
            .frameCharacteristics(
                FrameCharacteristics.newBuilder()
                    .compressionQuality(100)
                    .externalStorage(false)
                    .build()
            )
            .logoDetection(true)
            .build()

        // The options travel as a parcelable nested inside a bundle that is attached to the intent
        // under "bundleExtra".
        val bundle = Bundle().apply {
            putParcelable("scanOptionsExtra", options)
        }

        val intent = Intent(context, CameraScanActivity::class.java)
            .putExtra("bundleExtra", bundle)
        startActivityForResult(intent, REQUEST_SCAN_ACTIVITY)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 0 matches both requestPermissions calls in onScanClick.
        if (requestCode == 0) {
            // An empty grantResults array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Goes back through onScanClick, which now sees the granted permission and starts
                // the scanner.
                onScanClick(true)
            } else {
                // For example, a request at 10000 ms and a denial at 10120 ms give 120, under 500,
                // so the settings dialog appears. A denial at 12000 ms gives 2000, and nothing is
                // shown.
                val requestTime = Calendar.getInstance().timeInMillis
                // A denial arriving this fast means no prompt was shown, so offer the app settings instead
                if (requestTime - requestTimestamp < 500) {
                    DoubleButtonDialog.show(
                        requireActivity(),
                        R.string.permissions,
                        R.string.camera_permissions,
                        R.string.open_settings
                    ) {
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI points the settings screen at this app's own
                                // detail page.
                                data = Uri.fromParts(
                                    "package",
                                    requireContext().packageName,
                                    null
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // If the intent or its "dataExtra" is missing, null is passed to onScanResult.
            REQUEST_SCAN_ACTIVITY -> viewModel.onScanResult(data?.getParcelableExtra<ScanResults>("dataExtra"))
        }
    }

    private fun showReceiptMilestone(milestoneEntity: MilestoneEntity) {
        ReceiptInfoDialog().apply {
            // A null imageUrl falls back to String.empty().
            image = milestoneEntity.imageUrl ?: String.empty()
            icon = milestoneEntity.iconRes
            title = milestoneEntity.title
            bodyText = milestoneEntity.subtitle
            accentButtonText = milestoneEntity.mainButtonCopy
            closeButtonText = milestoneEntity.laterCopy
            hasCloseButton = milestoneEntity.hasCloseButton
            // Each callback passes the same milestone, so the view model knows which milestone was
            // dismissed or acted on.
            onDismiss = {
                viewModel.onMilestoneDismiss(milestoneEntity)
            }
            onAccentClick = {
                viewModel.onMilestoneClick(milestoneEntity)
            }
            onSecondButtonClick = {
                viewModel.onMilestoneSecondary(milestoneEntity)
            }
            show(this@ReceiptsFragment.requireActivity().supportFragmentManager, tag)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not keep the destroyed view; later binding
        // reads throw until onCreateView runs again.
        _binding = null
    }
}
