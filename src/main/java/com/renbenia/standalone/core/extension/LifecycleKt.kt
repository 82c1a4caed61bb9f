/*
 * Binds LiveData observers to this owner's lifecycle.
 */
package com.renbenia.standalone.core.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.renbenia.standalone.core.exception.Failure

fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) =
    liveData.observe(this, Observer(body))

/**
 * Same as observe, typed to streams of Failure.
 */
fun <L : LiveData<Failure>> LifecycleOwner.failure(liveData: L, body: (Failure) -> Unit) =
    liveData.observe(this, Observer(body))
