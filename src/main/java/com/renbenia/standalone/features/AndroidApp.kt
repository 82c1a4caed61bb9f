/*
 * Builds the Dagger component first in onCreate, then runs third-party setup and registers session
 * and network activity-lifecycle callbacks. The component sits in a companion property so other
 * code can reach it statically, but only after onCreate has run; reading the lateinit earlier
 * throws. The ON_DESTROY handler clears Glide's memory cache on the calling thread and its disk
 * cache in an IO coroutine.
 */
package com.renbenia.standalone.features

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renbenia.standalone.AppManager
import com.renbenia.standalone.dagger.component.AppComponent
import com.renbenia.standalone.dagger.component.DaggerAppComponent
import com.renbenia.standalone.dagger.module.AppModule
import com.renbenia.standalone.dagger.module.NetworkStateModule
import com.renbenia.standalone.managers.NetworkLifecycleHandler
import com.renbenia.standalone.managers.SessionLifecycleHandler
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AndroidApp : Application(), LifecycleObserver {

    companion object {
        lateinit var appComponent: AppComponent
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before any other work in onCreate, so the rest of onCreate runs after
        // appComponent is set.
        appComponent = buildComponent()

        AppManager(this).setupThirdParties()

        initSessionLifecycleHandler()
        initNetworkLifecycleHandler()
    }

    private fun buildComponent(): AppComponent {
        return DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .networkStateModule(NetworkStateModule())
                .build()
    }

    private fun initSessionLifecycleHandler() {
        registerActivityLifecycleCallbacks(SessionLifecycleHandler(this))
    }

    private fun initNetworkLifecycleHandler() {
        registerActivityLifecycleCallbacks(NetworkLifecycleHandler(this))
    }

    /**
     * Holds no state of its own, so it does the same work each time the event fires.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppBackgrounded() {
        // Must be called on the main thread
        Glide.get(this).clearMemory()
        // Clears the disk cache on a background thread
        CoroutineScope(Job() + Dispatchers.IO).launch {
            Glide.get(this@AndroidApp).clearDiskCache()
        }
    }
}
