/*
 * Plain ViewModel base whose handleFailure publishes a Failure to observers; setValue must be
 * called on the main thread.
 */
package com.renbenia.standalone.core.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renbenia.standalone.core.exception.Failure

abstract class BaseViewModel : ViewModel() {
    var failure: MutableLiveData<Failure> = MutableLiveData()

    open fun handleFailure(failure: Failure) {
        this.failure.value = failure
    }
}
