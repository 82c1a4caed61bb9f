/*
 * Loads the user's balance and gift cards on each resume and exposes the outcomes as LiveData,
 * sending failures to the base class handleFailure. A loaded balance is first stored in AppConfig
 * with a timestamp, then published. For cards only a signal is sent, with no data attached.
 */
package com.renbenia.standalone.features.account

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.entities.BalanceEntityWrapper
import com.renbenia.standalone.features.net.GetBalanceInteractor
import com.renbenia.standalone.features.net.GetUserGiftCardInteractor
import java.util.Calendar

class AccountViewModel(application: Application,
                       val getBalanceInteractor: GetBalanceInteractor,
                       val getUserGiftCardInteractor: GetUserGiftCardInteractor)
    : BaseAndroidViewModel(application) {

    val updateBalance = MutableLiveData<Double>()
    /**
     * One-shot event fired after gift cards load successfully; observers must fetch the cards
     * themselves.
     */
    val updateCards = SingleLiveEvent<Boolean>()
    val expandSharing = MutableLiveData<Boolean>()

    fun onResume() {
        getBalanceInteractor.invoke(UseCase.None()) {
            it.either(::handleFailure, ::handleBalance)
        }

        getUserGiftCardInteractor.invoke(UseCase.None()) {
            it.either(::handleFailure, {
                updateCards.call()
            })
        }
    }

    private fun handleBalance(balanceEntityWrapper: BalanceEntityWrapper) {
        AppConfig.userBalance = balanceEntityWrapper.data.buffer
        // Uses the device's current time when the response has no meta timestamp.
        AppConfig.lastBalanceMillis = balanceEntityWrapper.meta?.timestamp ?: Calendar.getInstance().timeInMillis
        // Publishes the value just stored in AppConfig, so observers and AppConfig agree.
        updateBalance.setValue(AppConfig.userBalance)
    }



    fun onSharing() {
        // Only ever set to true; nothing in this class resets it to false.
        expandSharing.value = true
    }

    fun onRetailer() {

    }


}
