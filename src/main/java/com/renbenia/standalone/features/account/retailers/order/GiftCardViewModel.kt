/*
 * Runs a three-page gift card order flow: a description page, a data page where the user picks a
 * denomination and edits name and email, and a terms page that places the order. The UI observes
 * the LiveData and SingleLiveEvent fields, and onContinueClick routes by page index to a page
 * change, a user update or the order request. Denomination state lives in denomMap and
 * buttonStates, which initializeData fills from either the gift card's sorted denominations or the
 * single program amount. Every assignment to firstName, lastName or email rechecks whether the
 * main button may be enabled. getProgram must run before initializeData for the program path to be
 * taken.
 */
package com.renbenia.standalone.features.account.retailers.order

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.account.retailers.order.CardDataFragment.DenomButtonState
import com.renbenia.standalone.features.account.retailers.order.placeOrder.PlaceCardOrderInteractor
import com.renbenia.standalone.features.entities.GiftCardEntity
import com.renbenia.standalone.features.entities.PlaceOrderEntity
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.renbenia.standalone.features.user.UpdateUserInteractor
import com.renbenia.standalone.features.user.UserEntity
import com.renbenia.standalone.features.utils.UserUtils
import com.renbenia.standalone.utils.AmplitudeApi
import kotlin.properties.Delegates

class GiftCardViewModel(
        application: Application,
        private val updateUserInteractor: UpdateUserInteractor,
        private val placeCardOrderInteractor: PlaceCardOrderInteractor
) : BaseAndroidViewModel(application) {

    val enableMainButton = MutableLiveData<Boolean>()
    val changePagerItem = MutableLiveData<Int>()
    val showLoading = MutableLiveData<Boolean>()
    val changeMainButtonText = MutableLiveData<String>()
    val finishSuccessed = SingleLiveEvent<Boolean>()
    val updateDenoms = MutableLiveData<List<DenomButtonState>>()
    val setUserData = MutableLiveData<UserEntity>()
    val updateUserFailure = MutableLiveData<Failure>()
    val showOrderFailDialog = SingleLiveEvent<Boolean>()

    /**
     * Must be assigned before initializeData (non-program path), onDescriptionResume,
     * onContinueClick or placeOrder, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var giftCard: GiftCardEntity
    /**
     * Maps button index to amount, where the index is the position after an ascending sort:
     * denominations "50", "10", "25" give 0→10.0, 1→25.0, 2→50.0.
     */
    private val denomMap = HashMap<Int, Double>()
    private val buttonStates = ArrayList<DenomButtonState>()
    var selectedDenomPosition: Int? = null
    var cardDenomValue: Double? = null
    private var program: ProgramView? = null

    /**
     * Starts from PreloadedData.userEntity at construction, and the !! throws if that field is
     * null; the observer runs on each assignment, even when the value is unchanged.
     */
    var firstName: String by Delegates.observable(PreloadedData.userEntity.firstName!!) { _, _, _ ->
        checkContinueConditions()
    }

    var lastName: String by Delegates.observable(PreloadedData.userEntity.lastName!!) { _, _, _ ->
        checkContinueConditions()
    }

    var email: String by Delegates.observable(PreloadedData.userEntity.email!!) { _, _, _ ->
        checkContinueConditions()
    }

    /**
     * denomMap and buttonStates are appended to, not cleared, so each call adds another set of
     * entries.
     */
    fun initializeData() {
        enableMainButton.value = false
        setUserData.value = PreloadedData.userEntity
        if (program != null) {
           initProgramDenoms()
        } else {
            initializeDenomButtons()
        }
        updateDenoms.value = buttonStates
    }

    /**
     * Remembers the program and returns the first preloaded gift card whose id matches its
     * giftCardId, or null if none does.
     */
    fun getProgram(program: ProgramView): GiftCardEntity? {
        this.program = program

        return PreloadedData.giftCardList.firstOrNull { it.id == program.giftCardId }
    }

    private fun initializeDenomButtons() {
        val sortedDenomMap = giftCard.denominations.sortedBy { it.toDouble() }
        sortedDenomMap.forEachIndexed { index, item ->
            val value = item.toDouble()
            denomMap[index] = value
            // With a balance of 30 and amounts 10, 25, 50, only the first two buttons are
            // available; a button is preselected only if it was the remembered position and is
            // affordable.
            val available = AppConfig.userBalance >= value
            val selected = selectedDenomPosition == index && available
            buttonStates.add(DenomButtonState(index, value, available, selected))
        }
    }

    /**
     * A program offers exactly one amount at index 0, marked available and selected without any
     * balance check.
     */
    private fun initProgramDenoms() {
        val index = 0
        denomMap[index] = program!!.cardAmount
        selectedDenomPosition = index
        buttonStates.add(DenomButtonState(index, program!!.cardAmount, true, true))
    }

    fun onDenomClick(btnIndex: Int) {
        // An unknown index falls back to Double.MAX_VALUE, so the balance check below rejects it.
        val value = denomMap[btnIndex] ?: Double.MAX_VALUE
        if (AppConfig.userBalance < value) return
        // Selection is exclusive: the clicked index becomes selected and every other button is
        // cleared.
        buttonStates.forEach {
            it.selected = it.index == btnIndex
        }
        updateDenoms.value = buttonStates
        checkContinueConditions()
    }

    fun onFirstNameChanged(text: String) {
        firstName = nameChecker(text)
    }

    fun onLastNameChanged(text: String) {
        lastName = nameChecker(text)
    }

    /**
     * An invalid email is stored as an empty string, which keeps the main button disabled;
     * nameChecker does the same for names.
     */
    fun onEmailChanged(text: String) {
        email = if (!UserUtils.isValidEmail(text))
            String.empty() else text
    }

    private fun nameChecker(text: String): String {
        return if (!UserUtils.isValidName(text)) String.empty() else text
    }

    private fun checkContinueConditions() {
        // Reset to false first so the button ends up enabled only when all three fields are
        // non-empty and a denomination is selected.
        enableMainButton.value = false
        val denomSelected = buttonStates.any { it.selected }

        if (firstName.isNotEmpty() && lastName.isNotEmpty() && email.isNotEmpty() && denomSelected)
            enableMainButton.value = true
    }

    /**
     * The button is always enabled here; its text reads OK when the balance is below the card
     * minimum, matching the early finish in onContinueClick.
     */
    fun onDescriptionResume() {
        enableMainButton.value = true

        if (AppConfig.userBalance < giftCard.minValue) {
            changeMainButtonText.value = getApplication<Application>().getString(R.string.ok)
        } else {
            changeMainButtonText.value = getApplication<Application>().getString(R.string.continue_str)
        }
    }

    fun onDataResume() {
        checkContinueConditions()
        changeMainButtonText.value = getApplication<Application>().getString(R.string.continue_str)
    }

    fun onTermsResume() {
        changeMainButtonText.value = getApplication<Application>().getString(R.string.place_order)
    }

    fun onContinueClick(pagerItemIndex: Int) {
        // Without a program, a balance below the card minimum ends the flow at once; with a
        // program, the pages proceed regardless.
        if (AppConfig.userBalance < giftCard.minValue && program == null) {
            finishSuccessed.call()
        } else {
            when (pagerItemIndex) {
                0 -> changePagerItem.value = 1
                1 -> updateUserData()
                2 -> placeOrder()
            }
        }
    }

    /**
     * The server is called only when a field differs from the preloaded user; otherwise the flow
     * jumps straight to the terms page at index 2.
     */
    private fun updateUserData() {
        if (isUpdateRequired()) {
            showLoading(true)
            updateUserInteractor(UpdateUserEntity(email, firstName, lastName)) {
                showLoading(false)
                it.either(::handleUpdateFailure, ::handleUpdate) }
        } else {
            changePagerItem.value = 2
        }
    }

    private fun isUpdateRequired(): Boolean {
        return firstName != PreloadedData.userEntity.firstName ||
                lastName != PreloadedData.userEntity.lastName ||
                email != PreloadedData.userEntity.email
    }

    /**
     * Copying into PreloadedData makes later isUpdateRequired checks compare against the saved
     * values; a false result is reported as ServerError.
     */
    private fun handleUpdate(success: Boolean) {
        if (success) {
            PreloadedData.userEntity.firstName = firstName
            PreloadedData.userEntity.lastName = lastName
            PreloadedData.userEntity.email = email
            changePagerItem.value = 2
        } else {
            handleUpdateFailure(Failure.ServerError)
        }
    }
    private fun placeOrder() {
        // Does nothing if no denomination is selected.
        buttonStates.firstOrNull { it.selected }?.let {
            val denomValue = it.value

            showLoading(true)
            placeCardOrderInteractor(PlaceOrderEntity(giftCard.sku,  denomValue, firstName, email, lastName).also {
                // programId stays null for a plain gift card order.
                it.programId = program?.id
            }) {
                showLoading(false)
                it.either(::handleOrderFailure, ::handleOrderSuccess) }
        }
    }

    private fun handleOrderFailure(failure: Failure) {
        showOrderFailDialog.call()
    }

    private fun handleOrderSuccess(success: Boolean) {
        if (success) {
            // Sets the update flags before finishing, and sets the program flag only when ordering
            // through a program.
            AmplitudeApi.eventGiftcardOrder(getApplication(), giftCard.title, buttonStates.first { it.selected }.value)
            AppConfig.needMilestonesUpdate = true
            if (program != null) {
                AppConfig.needProgramUpdate = true
            }
            finishSuccessed.call()
        } else {
            handleOrderFailure(Failure.ServerError)
        }
    }

    /**
     * The main button is disabled for as long as loading is shown.
     */
    private fun showLoading(show: Boolean) {
        showLoading.value = show
        enableMainButton.value = !show
    }

    private fun handleUpdateFailure(failure: Failure) {
        updateUserFailure.value = failure
    }
}
