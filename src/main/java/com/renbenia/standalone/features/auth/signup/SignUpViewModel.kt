/*
 * Runs the sign-up screen, gathering a phone number through PhoneEnterViewModel and a birthday
 * from a date picker. onDatePicked accepts or rejects the date and rechecks the required fields.
 * onSignUpClick asks for phone confirmation, and onPhoneConfirmed then builds the request with the
 * stored referrer and campaign data and calls SignUpInteractor. A token result becomes a
 * navigateToSms event carrying the token, phone and birthday, while failures go to the base
 * handler. Remote config decides whether starting points are shown and sent.
 */
package com.renbenia.standalone.features.auth.signup

import android.app.Application
import android.os.Handler

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.core.extension.isDateOlderThan
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.auth.NonceTokenEntity
import com.renbenia.standalone.features.auth.base.PhoneEnterViewModel
import com.renbenia.standalone.features.entities.InitSignUpRequestBody
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.user.UserDataEntity
import com.renbenia.standalone.utils.AmplitudeApi

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignUpViewModel(
	application: Application,
	private val signUpInteractor: SignUpInteractor,
	private val sharedPrefsManager: SharedPrefsManager
) : PhoneEnterViewModel(application) {

    var setPoints: MutableLiveData<String> = MutableLiveData()
    var setDateText: MutableLiveData<String> = MutableLiveData()
    var alertUserYoung = SingleLiveEvent<Boolean>()
	var navigateToSignIn = SingleLiveEvent<Boolean>()
	var navigateToSms = SingleLiveEvent<UserDataEntity>()
	var showDateDialog = SingleLiveEvent<Boolean>()
	var userBirthday = ""
	var birthdayCalendar: Calendar = Calendar.getInstance()
	/**
	 * Requests use year-first dates, while the screen shows month-first ones.
	 */
	private val yearfirstDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
	private val monthfirstDateFormat = SimpleDateFormat("MM-dd-yyyy", Locale.US)

    val isNewRegistration = RemoteConfigManager.isNewRegistration
    val points = RemoteConfigManager.points

    override fun initialize() {
        super.initialize()
        if (isNewRegistration) {
            setPoints.value = points.toString()
        }
    }

    /**
     * This block sits after the remote-config properties because initializers and init blocks run
     * in declaration order; placed earlier, isNewRegistration would still read false.
     */
    init {
        if (isNewRegistration) {
            AmplitudeApi.eventNewRegistrationScreen(getApplication(), true)
        } else {
            AmplitudeApi.eventNewRegistrationScreen(getApplication())
        }
    }

	fun onDatePicked(calendar: Calendar) {
		val formattedDate = monthfirstDateFormat.format(calendar.time)
		setDateText.value = formattedDate
		// A rejected date clears userBirthday but leaves birthdayCalendar at its previous value.
		if (!calendar.isDateOlderThan(13)) {
			userBirthday = ""
			alertUserYoung.call()
			checkRequiredFields()
			return
		}

		userBirthday = formattedDate
		birthdayCalendar = calendar
		checkRequiredFields()
	}

	fun onSignUpClick() { showConfirmationDialog.value = userPhone }

	override fun onPhoneConfirmed() {
        val referrer = sharedPrefsManager.getReferrer()
        val campaignId = sharedPrefsManager.getCampaignId()
        val birthday = yearfirstDateFormat.format(birthdayCalendar.time)
        // With a new registration and 500 points, initialPoints is 500.0 and initialPayout is
        // "0.5"; with zero points the payout is null.
        val initialPoints = (if(isNewRegistration) points else 0).toDouble()
        val initialPayout = if (initialPoints > 0) (initialPoints/1000).toString() else null
        // The plus sign is added only here; navigateToSms keeps the bare userPhone.
        val phoneNumber = "+$userPhone"
		val signupRequestBody = InitSignUpRequestBody(phoneNumber, birthday, referrer, campaignId, initialPayout)
		isLoading(true)
		signUpInteractor(signupRequestBody) {
			isLoading(false)
			it.either(::handleFailure, ::handleResponse)
		}
	}

	private fun handleResponse(nonceToken: NonceTokenEntity) {
		navigateToSms.value = UserDataEntity(nonceToken.nonceToken, userPhone, userBirthday)
	}

	fun onSignInClick() {
		navigateToSignIn.call()
	}

	fun onDateClick() {
		showDateDialog.call()
	}

    /**
     * Called when the keyboard's next action is pressed in the phone field
     */
    fun onEditNext() { onPhoneEntered() }

    override fun onPhoneEntered() {
        super.onPhoneEntered()
        if (userBirthday.isEmpty() && userPhone.isNotEmpty()) {
            // opens the date picker after a short delay
            Handler().postDelayed({
                if (userPhone.isNotEmpty() && userPhone != "12223334444") showDateDialog.call()
            }, 100) // 100ms
        }
    }

    /**
     * Tells the base class the second field is filled once an accepted birthday exists.
     */
    override fun secondFieldEnterd(): Boolean = userBirthday.isNotEmpty()

    override fun onCleared() {
		super.onCleared()
		// Cancels the interactor used by onPhoneConfirmed when the ViewModel is cleared.
		signUpInteractor.cancel()
	}
}
