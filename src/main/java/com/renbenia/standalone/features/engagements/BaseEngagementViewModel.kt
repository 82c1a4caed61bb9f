/*
 * Holds the current engagement and publishes it through LiveData. initialize stores the engagement
 * and posts its first image URL for preloading, and each onResume posts the engagement to initOm.
 */
package com.renbenia.standalone.features.engagements

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.features.entities.EngagementEntity

open class BaseEngagementViewModel(application: Application) : BaseAndroidViewModel(application) {

    val preloadImage = MutableLiveData<String?>()
    val initOm = MutableLiveData<EngagementEntity>()

    lateinit var currentEngagement: EngagementEntity

    fun initialize(engagementEntity: EngagementEntity?) {
        // initialize must get a non-null engagement before onResume runs, because onResume reads
        // the lateinit currentEngagement.
        if (engagementEntity == null) return
        currentEngagement = engagementEntity
        preloadImage.value = engagementEntity.firstImageURL
        onInitialize()
    }

    open fun onResume() {
        initOm.value = currentEngagement
    }

    open fun onInitialize() {
        // override if needed
    }
}
