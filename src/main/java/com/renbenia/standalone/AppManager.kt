package com.renbenia.standalone

import android.app.Application
import com.renbenia.standalone.core.di.AppModuleDefinitions
import com.renbenia.standalone.core.di.AuthentificationModule
import com.renbenia.standalone.core.di.EngagementModule
import com.renbenia.standalone.core.di.MainModuleDefinition
import com.renbenia.standalone.core.di.ScanModule
import com.renbenia.standalone.core.di.accountModule
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.utils.AmplitudeApi
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import timber.log.Timber

/**
 * Sets up what the app needs before its first screen: logging, Firebase, Koin with the app's
 * definitions, and analytics.
 */
class AppManager(private val app: Application) {

    fun setupThirdParties() {
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        // The default Firebase app from the google-services values, as a build's merged init
        // provider would make it; a second call in the same process returns the app already made.
        FirebaseApp.initializeApp(app)
        startKoin {
            androidContext(app)
            modules(module {
                AppModuleDefinitions(this)
                MainModuleDefinition(this)
                AuthentificationModule(this)
                EngagementModule(this)
                ScanModule(this)
            }, accountModule)
        }
        val sharedPrefsManager = SharedPrefsManager(app)
        AmplitudeApi.init(app, sharedPrefsManager.getAndroidId())
        // Facebook App Events (the feed's logger); the app id comes from the manifest.
        FacebookSdk.sdkInitialize(app)
    }
}
