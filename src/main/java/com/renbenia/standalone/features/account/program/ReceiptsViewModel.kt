/*
 * Drives a receipt-scanning screen by publishing view state through LiveData and one-shot events,
 * and turns scan results into credit requests. On creation it may show a one-time info milestone,
 * shows the preloaded eligible products, then refreshes them from the network. A scan result is
 * posted to the server, and the returned status picks either a matched-products dialog or a
 * milestone whose type string decides what its buttons do. The scan id saved from a MATCHES or
 * NO_MATCH response is what submitReceipt later sends, so submission follows such a response. A
 * successful credit shows a success milestone and refreshes two earnings lists held in
 * PreloadedData.
 */
package com.renbenia.standalone.features.account.program

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.entities.EligibleProductsEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.PatchScanEntity
import com.renbenia.standalone.features.entities.ReceiptMessageRemoteEntity
import com.renbenia.standalone.features.entities.ScanCreditUserEntity
import com.renbenia.standalone.features.entities.ScannedProduct
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.CreditScanInteractor
import com.renbenia.standalone.features.net.GetDabblEarningsInteractor
import com.renbenia.standalone.features.net.GetReceiptEarningsInteractor
import com.renbenia.standalone.features.net.GetRscanListInteractor
import com.renbenia.standalone.features.net.PostScanResultsInteractor
import com.renbenia.standalone.features.utils.MilestoneUtils
import com.microblink.core.ScanResults

class ReceiptsViewModel(
    application: Application,
    getAvailableScanInteractor: GetRscanListInteractor,
    private val postScanResultsInteractor: PostScanResultsInteractor,
    private val sharedPrefsManager: SharedPrefsManager,
    private val creditScanInteractor: CreditScanInteractor,
    private val receiptEarningsInteractor: GetReceiptEarningsInteractor,
    private val dabblEarningsInteractor: GetDabblEarningsInteractor
) : BaseAndroidViewModel(application) {

    /**
     * Read once when the view model is built; every milestone that uses remote config text reuses
     * this snapshot.
     */
    private val receiptsHelpMessages: ReceiptMessageRemoteEntity = RemoteConfigManager.getReceiptMessages()

    val showMilestone = MutableLiveData<MilestoneEntity>()
    val navigateToMyReceipts = SingleLiveEvent<Boolean>()
    val navigateToScan = SingleLiveEvent<Boolean>()
    val showMatchedEligibleProductDialog = MutableLiveData<List<ScannedProduct>>()
    val showAvailableProducts = MutableLiveData<List<EligibleProductEntity>>()
    val showProgress = MutableLiveData<Boolean>()

    init {
        // The flag is set right after the milestone is posted, so the info milestone shows only
        // while the stored flag is unset.
        if (sharedPrefsManager.isReceiptInfoShown().not()) {
            showMilestone.value = MilestoneEntity(
                iconRes = receiptsHelpMessages.info.getIcon(),
                title = receiptsHelpMessages.info.title,
                subtitle = receiptsHelpMessages.info.message,
                imageUrl = receiptsHelpMessages.info.imageUrl
            )
            sharedPrefsManager.setReceiptInfoShown()
        }
        // The preloaded list is shown first so the view has content before the request returns. On
        // success the same handler overwrites it. On failure handleFailure runs and the preloaded
        // list stays.
        onAvailableProductsSuccess(PreloadedData.eligibleProductsList)
        getAvailableScanInteractor(UseCase.None()) {
            it.either(::handleFailure, ::onAvailableProductsSuccess)
        }
    }

    /**
     * Holds the scan id from the last MATCHES or NO_MATCH response. DUPLICATE, MAXED, ERRORED and
     * FRAUD responses leave the earlier value in place.
     */
    private var id: String = String.empty()

    private fun onAvailableProductsSuccess(eligibleProductsEntity: List<EligibleProductEntity>) {
        showAvailableProducts.value = eligibleProductsEntity
    }

    fun onMyReceiptsClick() {
        navigateToMyReceipts.call()
    }

    fun onCaptureClick(){
        // The "scan" type makes dismissing this tips milestone open the scanner through
        // onMilestoneDismiss. The icon comes from the info block, while the image and text come
        // from the tips block.
        showMilestone.value = MilestoneEntity(type = "scan",
            iconRes = receiptsHelpMessages.info.getIcon(),
            imageUrl = receiptsHelpMessages.tips.imageUrl,
            title = receiptsHelpMessages.tips.title,
            subtitle = receiptsHelpMessages.tips.message)
        sharedPrefsManager.setReceiptTipsShown()
    }

    fun onMilestoneDismiss(milestoneEntity: MilestoneEntity) {
        // Only dismissals of "scan" milestones navigate. For example, closing the tips milestone
        // opens the scanner, but closing an "accentScan" error does nothing here.
        if (milestoneEntity.type == "scan") {
            navigateToScan.call()
        }
    }

    fun onMilestoneClick(milestoneEntity: MilestoneEntity) {
        // Main button: "accentScan" milestones, labelled retake, reopen the scanner. "submit"
        // milestones credit the scan stored in id. Other types do nothing.
        if (milestoneEntity.type == "accentScan") {
            navigateToScan.call()
        } else if(milestoneEntity.type == "submit"){
            submitReceipt()
        }
    }

    fun onMilestoneSecondary(milestoneEntity: MilestoneEntity) {
        // For "submit" milestones the secondary button is labelled retake, so it reopens the
        // scanner instead of submitting.
        if (milestoneEntity.type == "submit") {
            navigateToScan.call()
        }
    }

    fun onScanResult(brScanResults: ScanResults?) {
        // A null result shows the same "accentScan" error milestone as an ERRORED response. A
        // non-null result shows progress until the post returns, and progress is cleared before
        // either branch runs.
        brScanResults?.let { scanResults ->
            showProgress.value = true
            postScanResultsInteractor(scanResults) {
                showProgress.value = false
                it.either(::handleFailure, ::onEligibleProductsResponse)
            }
        } ?: showMilestone.run {
            value = MilestoneEntity(
                type = "accentScan", iconRes = R.drawable.ic_sad,
                title = getApplication<Application>().getString(R.string.error_receipt_message),
                subtitle = getApplication<Application>().getString(R.string.none_found),
                mainButtonCopy = getApplication<Application>().getString(R.string.retake),
                laterCopy = getApplication<Application>().getString(R.string.close)
            )
        }
    }

    private fun onEligibleProductsResponse(eligibleProductsEntity: EligibleProductsEntity) {
        // Status is matched against RSStatus names as strings. A status that matches none of them
        // changes nothing on screen, and id keeps its earlier value.
        val status = eligibleProductsEntity.status
        if(status == RSStatus.MATCHES.name){
            // For a MATCHES response the id is stored before the dialog shows, so a later
            // submitReceipt call sends this scan. A null id is stored as an empty string.
            id = eligibleProductsEntity.id ?: String.empty()
            showMatchedEligibleProductDialog.value = eligibleProductsEntity.matchedProducts
        } else if(status == RSStatus.NO_MATCH.name){
            // NO_MATCH still stores the id, because this milestone's main button calls
            // submitReceipt with it.
            id = eligibleProductsEntity.id ?: String.empty()
            showMilestone.run {
                value = MilestoneEntity(
                    type = "submit", iconRes = R.drawable.ic_party,
                    title = getApplication<Application>().getString(R.string.no_match_receipt_message),
                    subtitle = getApplication<Application>().getString(R.string.none_found),
                    mainButtonCopy = getApplication<Application>().getString(R.string.submit),
                    laterCopy = getApplication<Application>().getString(R.string.retake)
                )
            }
        } else if(status == RSStatus.DUPLICATE.name){
            showMilestone.run {
                value = MilestoneEntity(
                    type = "accentScan", iconRes = R.drawable.ic_sad,
                    title = getApplication<Application>().getString(R.string.duplicate_receipt_message),
                    subtitle = getApplication<Application>().getString(R.string.none_found),
                    mainButtonCopy = getApplication<Application>().getString(R.string.retake),
                    laterCopy = getApplication<Application>().getString(R.string.close)
                )
            }
        } else if(status == RSStatus.MAXED.name){
            // This is the only milestone built here without a type, and it carries only a close
            // button copy.
            showMilestone.run {
                value = MilestoneEntity(
                    iconRes = R.drawable.ic_party,
                    title = getApplication<Application>().getString(R.string.daily_max_receipt_message),
                    subtitle = getApplication<Application>().getString(R.string.none_found),
                    mainButtonCopy = getApplication<Application>().getString(R.string.close)
                )
            }
        } else if(status == RSStatus.ERRORED.name){
            showMilestone.run {
                value = MilestoneEntity(
                    type = "accentScan", iconRes = R.drawable.ic_sad,
                    title = getApplication<Application>().getString(R.string.error_receipt_message),
                    subtitle = getApplication<Application>().getString(R.string.none_found),
                    mainButtonCopy = getApplication<Application>().getString(R.string.retake),
                    laterCopy = getApplication<Application>().getString(R.string.close)
                )
            }
        } else if(status == RSStatus.FRAUD.name){
            showMilestone.run {
                value = MilestoneEntity(
                    type = "accentScan", iconRes = R.drawable.ic_sad,
                    title = getApplication<Application>().getString(R.string.fraud_receipt_message),
                    subtitle = getApplication<Application>().getString(R.string.none_found),
                    mainButtonCopy = getApplication<Application>().getString(R.string.retake),
                    laterCopy = getApplication<Application>().getString(R.string.close)
                )
            }
        }
    }

    fun submitReceipt() {
        // Progress is cleared inside the callback before either branch, so the spinner hides on
        // both failure and success.
        showProgress.value = true
        creditScanInteractor(PatchScanEntity(id)) {
            showProgress.value = false
            it.either(::handleFailure, ::handleCreditSuccess)
        }
    }

    private fun handleCreditSuccess(scanCreditUserEntity: ScanCreditUserEntity) {
        // None of this view model's click handlers branch on this type, so its buttons trigger no
        // action here.
        showMilestone.value = MilestoneEntity(type = MilestoneUtils.Types.RECEIPT_MESSAGE.value,
            iconRes = receiptsHelpMessages.info.getIcon(),
            imageUrl = receiptsHelpMessages.success.imageUrl,
            title = receiptsHelpMessages.success.title,
            subtitle = receiptsHelpMessages.success.message)
        // Earnings refresh failures are ignored
        receiptEarningsInteractor(UseCase.None()){
            // On success the fetched list replaces the shared PreloadedData entry. On failure
            // nothing is done, as the comment above states.
            it.either({ }, { earning ->
                PreloadedData.receiptEarningList = earning
                Unit
            })
        }
        // This request is started right after the receipt earnings request without waiting for it,
        // so the two may complete in either order.
        dabblEarningsInteractor(UseCase.None()){
            it.either({ }, { earning ->
                PreloadedData.dabbleEarningList = earning
                Unit
            })
        }
    }

    fun onMatchedProductsRetakeClick() {
        // Retaking from the matched-products dialog reopens the scanner without submitting. The
        // stored id stays until a later MATCHES or NO_MATCH response replaces it.
        navigateToScan.call()
    }
}
