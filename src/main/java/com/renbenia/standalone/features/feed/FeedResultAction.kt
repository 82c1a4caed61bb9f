/*
 * Runs after a feed load: logs the retrieval, may schedule one delayed padlock reload, then sends
 * the preloaded items to program, padlock or main feed handling.
 */
package com.renbenia.standalone.features.feed

import android.app.Application
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.utils.AmplitudeApi

internal class FeedResultAction(
        private val model: FeedViewModel,
        private val isPadlock: Boolean,
        private val isProgram: Boolean
) : () -> Unit {
    override fun invoke() {
        AmplitudeApi.eventFeedRetrieval(
                model.getApplication<Application>(),
                PreloadedData.feedItemList)

        // A reload is scheduled only on the first padlock request whose items all lack adLeft, and
        // the flag is cleared so this happens once.
        if (isPadlock && model.firstPadlockRequest &&
                PreloadedData.feedItemList.find { it.adLeft != null } == null) {

            model.firstPadlockRequest = false
            // Reloads the feed after 4000 ms through the padlock handler.
            model.padlockLoadHandler.postDelayed({ model.preloadInteractor.loadFeed() }, 4000)
        }

        if (isProgram) {
            model.preloadInteractor.loadProgram {
                model.programDataManager.initialize(PreloadedData.feedItemList
                        .filter { entity -> entity.programId != null })
            }
        } else if (isPadlock) {
            model.padlockDataManager.updatePadlockList(PreloadedData.feedItemList)
        } else {
            model.prepareFeed()
        }
    }
}
