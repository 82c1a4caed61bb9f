/*
 * Keeps three padlock tiles, at positions 0 to 2, in step with feed items that have adLeft and
 * lockOrder set and are not campaign complete, using remote tile config for titles and colours.
 * initialize builds the tile list and sets the initialized flag. Before that,
 * onProviderAvailabilityChanged only records availability in webProvidersList, which every
 * availability check and provider pick reads. Clicks lead to starting the experience, unlocking, a
 * weighted random provider or a captcha on tile 0. Every change is pushed through the optional
 * callback, and delayed work runs on Handlers bound to the creating thread's looper.
 */
package com.renbenia.standalone.features.managers

import android.os.Handler
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.feed.padlock.PadlockState
import com.renbenia.standalone.features.feed.padlock.PadlockView
import com.renbenia.standalone.features.models.WebContentType
import timber.log.Timber
import kotlin.random.Random

class PadlockDataManager {
    /**
     * Counts provider picks on tile 0. It starts at 0, so the first click on an available tile 0
     * shows a captcha instead of a pick.
     */
    private var adsLeftToCaptcha: Int = 0
    private var captchaFrequency = RemoteConfigManager.captchaFrequency
    private var padlockViewList = mutableListOf<PadlockView>()
    private val tile1Data = RemoteConfigManager.getExperienceTileConfig(0)
    private val tile2Data = RemoteConfigManager.getExperienceTileConfig(1)
    private val tile3Data = RemoteConfigManager.getExperienceTileConfig(2)
    var callback: PadlockManagerCallback? = null
    private var unlockExpHandler = Handler()
    /**
     * Position of the tile clicked last. updatePadlockView shows the milestone once that tile's
     * counter reaches zero, then resets this to -1.
     */
    var lastCompletedPosition = -1
    /**
     * Maps a WebContentType name to whether that provider can serve now.
     */
    private var webProvidersList = HashMap<String, Boolean>()
    /**
     * Non-null while a 15-second waiting timer is pending.
     */
    private var waitingForAdsHandler: Handler? = null
    private var initialized = false

    init {
        padlockViewList = mutableListOf(
            PadlockView(
                tile1Data.unavailable_copy, tile1Data.color, position = 0
            ), PadlockView(
                tile2Data.unavailable_copy, tile2Data.color, position = 1
            ), PadlockView(
                tile3Data.unavailable_copy, tile3Data.color, position = 2
            )
        )
    }

    /**
     * Wraps to 0 on reaching captchaFrequency. With a frequency of 3, picks move the count 1, 2,
     * then 0, so every third pick is followed by a captcha on tile 0.
     */
    private fun setAdsLeftToCaptcha(adLeftToCaptcha: Int) {
        this.adsLeftToCaptcha = if (adLeftToCaptcha < captchaFrequency) adLeftToCaptcha else 0
    }

    /**
     * Rebuilds all three tiles from placeholders, then overwrites each slot whose feed item names
     * it by lockOrder, and pushes the whole list once.
     */
    fun initialize(feedList: List<FeedItemEntity>) {
        padlockViewList = mutableListOf(
            PadlockView(
                tile1Data.unavailable_copy, tile1Data.color, position = 0
            ), PadlockView(
                tile2Data.unavailable_copy, tile2Data.color, position = 1
            ), PadlockView(
                tile3Data.unavailable_copy, tile3Data.color, position = 2
            )
        )
        val padlockFeedList = feedList.filter {
            it.adLeft != null && it.lockOrder != null && !it.campaignComplete
        }
        for (feedItem in padlockFeedList) {
            // A lockOrder at or beyond the list size is ignored, because it is used as the list
            // index.
            if (feedItem.lockOrder!! < padlockViewList.size) {
                val isAvailable = checkAtLeastOneProviderAvailable(feedItem.lockOrder!!)
                // A tile with no available provider and ads still left waits for ads. The timer
                // starts for any tile without a provider, even one that is AVAILABLE because
                // adLeft is 0.
                val padlockState =
                    if (isAvailable) PadlockState.AVAILABLE else if (feedItem.adLeft == 0) PadlockState.AVAILABLE else PadlockState.WAITING_FOR_ADS
                if (!isAvailable) {
                    startWaitingHandler()
                }
                padlockViewList[feedItem.lockOrder!!] = createPadlockView(feedItem, padlockState)
            }
        }
        callback?.setPadlockList(padlockViewList)
        initialized = true
    }

    /**
     * Positions above 1 use the third tile's copy. AVAILABLE with a counter of 0 gives ready_copy,
     * the same text as UNLOCKED.
     */
    private fun getTitle(
        position: Int, state: PadlockState, adLeftCounter: Int
    ): String {
        val data = when (position) {
            0 -> tile1Data
            1 -> tile2Data
            else -> tile3Data
        }
        return when (state) {
            PadlockState.WAITING_FOR_ADS -> {
                data.loading_copy
            }
            PadlockState.UNAVAILABLE -> {
                data.unavailable_copy
            }
            PadlockState.UNLOCKED -> {
                data.ready_copy
            }
            PadlockState.LOW_INVENTORY -> {
                data.inactive_copy
            }
            PadlockState.AVAILABLE -> {
                if (adLeftCounter > 0) data.active_copy else data.ready_copy
            }
        }
    }

    /**
     * The passed view's state and counter choose the branch, but changes go to the stored tile at
     * its position. Pending delayed unlocks are cancelled first, so a click during the 2-second
     * milestone drops the switch to UNLOCKED.
     */
    fun onPadlockClick(padlockView: PadlockView) {
        unlockExpHandler.removeCallbacksAndMessages(null)
        val viewItem = padlockViewList[padlockView.position]
        lastCompletedPosition = viewItem.position
        when {
            padlockView.state == PadlockState.UNLOCKED -> {
                callback?.startExp(padlockView)
            }
            padlockView.state == PadlockState.UNAVAILABLE -> {
                return
            }
            // A tile whose counter is used up unlocks locally without starting any provider.
            padlockView.adLeftCounter <= 0 -> {
                viewItem.state = PadlockState.UNLOCKED
                viewItem.title =
                    getTitle(viewItem.position, PadlockState.UNLOCKED, viewItem.adLeftCounter)
                callback?.updatePadlockItem(viewItem)
            }
            // Tiles 1 and 2 always pick a provider. Tile 0 picks only while the captcha counter is
            // non-zero.
            padlockView.state == PadlockState.AVAILABLE && (adsLeftToCaptcha != 0 || padlockView.position != 0) -> {
                selectProviderForPadlock(viewItem)
            }
            padlockView.state == PadlockState.AVAILABLE && adsLeftToCaptcha == 0 && padlockView.position == 0 -> {
                callback?.showCaptcha()
            }
        }
    }

    /**
     * Updates a matching tile in place. A different item replaces the tile, becoming UNAVAILABLE
     * rather than waiting for ads, and no timer starts.
     */
    fun updatePadlockList(feedList: List<FeedItemEntity>) {
        // Items missing adLeft or lockOrder are skipped.
        val padlockFeedList = feedList.filter {
            it.adLeft != null && it.lockOrder != null && !it.campaignComplete
        }

        for (feedItem in padlockFeedList) {
            if (feedItem.lockOrder!! < padlockViewList.size) {
                val padlockView = padlockViewList[feedItem.lockOrder!!]
                if (padlockView.id == feedItem.id) {
                    updatePadlockView(padlockView, feedItem)
                } else {
                    val isAvailable = checkAtLeastOneProviderAvailable(feedItem.lockOrder!!)
                    val padlockState =
                        if (isAvailable) PadlockState.AVAILABLE else if (feedItem.adLeft == 0) PadlockState.AVAILABLE else PadlockState.UNAVAILABLE
                    padlockViewList[feedItem.lockOrder!!] = createPadlockView(feedItem, padlockState)
                    callback?.updatePadlockItem(padlockViewList[feedItem.lockOrder!!])
                }
            }
        }
    }

    private fun updatePadlockView(destination: PadlockView, src: FeedItemEntity) {
        // Acts only when the counter changed. A counter of 0 forces AVAILABLE, which gives the
        // ready text.
        if (destination.adLeftCounter != src.adLeft!!) {
            destination.adLeftCounter = src.adLeft!!
            if (destination.adLeftCounter == 0) {
                destination.state = PadlockState.AVAILABLE
            }
            destination.title =
                getTitle(destination.position, destination.state, destination.adLeftCounter)
            callback?.updatePadlockItem(destination)
        }
        // Runs even when the counter is unchanged. After 2000 ms the tile becomes UNLOCKED without
        // a title refresh, which matches when the counter is exactly 0, since both states map to
        // ready_copy.
        if (destination.adLeftCounter <= 0 && lastCompletedPosition == destination.position) {
            lastCompletedPosition = -1
            callback?.showPadlockCompletedMilestone(true)
            unlockExpHandler.postDelayed({
                callback?.showPadlockCompletedMilestone(false)
                destination.state = PadlockState.UNLOCKED
                callback?.updatePadlockItem(destination)
            }, 2000)
        }
    }

    /**
     * Returns false for an empty map. Once a provider at this position is found available, the
     * result stays true for the rest of the loop.
     */
    private fun checkAtLeastOneProviderAvailable(position: Int): Boolean {
        var result = false
        for ((type, available) in webProvidersList) {
            val webContentType = WebContentType.getTypeByName(type)
            if (webContentType.data.padlockPosition == position && (result || available)) {
                result = true
            }
        }
        return result
    }

    // Picks one of the available providers for this padlock at random, weighted by priority
    private fun selectProviderForPadlock(padlockView: PadlockView) {
        // Each available provider at this position covers a range as wide as its priority, in map
        // iteration order. With priorities 2 and 3, maxOffset is 5, the first covers 0–1 and the
        // second 2–4, so a draw of 3 starts the second.
        var currentOffset = 0
        var maxOffset = 0
        for ((type, available) in webProvidersList) {
            if (available) {
                val webContentType = WebContentType.getTypeByName(type)
                if (webContentType.data.padlockPosition == padlockView.position) {
                    maxOffset += webContentType.data.priority
                }
            }
        }
        // With no available provider, or all priorities at zero, the tile drops to low inventory
        // and no provider starts.
        if (maxOffset == 0) {
            movePadlockToLowInventory(padlockView.position)
            return
        }
        val random = Random.nextInt(0, maxOffset)
        // The captcha counter advances before a provider is chosen.
        if (padlockView.position == 0) {
            setAdsLeftToCaptcha(adsLeftToCaptcha + 1)
        }
        for ((type, available) in webProvidersList) {
            if (available) {
                val webContentType = WebContentType.getTypeByName(type)
                if (webContentType.data.padlockPosition == padlockView.position) {
                    val rangeMax = currentOffset + webContentType.data.priority
                    if (currentOffset <= random && rangeMax > random) {
                        callback?.webProviderToStart(webContentType)
                        return
                    } else {
                        currentOffset += webContentType.data.priority
                    }
                }
            }
        }
    }

    /**
     * Both lockOrder and adLeft are force-unwrapped, so an item missing either throws. The
     * initialize and updatePadlockList callers filter such items out.
     */
    private fun createPadlockView(src: FeedItemEntity, state: PadlockState): PadlockView {
        return PadlockView(
            getTitle(
                src.lockOrder!!, state, src.adLeft!!
            ),
            color = when (src.lockOrder!!) {
                0 -> tile1Data.color
                1 -> tile2Data.color
                else -> tile3Data.color
            },
            src.id,
            src.feedimageurl,
            src.feedtext,
            src.brandName,
            src.adLeft!!,
            src.lockOrder!!,
            state
        )
    }

    /**
     * For each tile, the first entity with that lockOrder is compared by id. When no entity
     * matches and the ids differ, the whole list is rebuilt and the loop stops. A different entity
     * replaces the tile.
     */
    fun compareProvidersWithStates(padlockFeedList: List<FeedItemEntity>) {
        for (padlockView in padlockViewList) {
            val feedEntity = padlockFeedList.firstOrNull { it.lockOrder == padlockView.position }
            if (feedEntity?.id != padlockView.id) {
                if (feedEntity == null) {
                    initialize(padlockFeedList)
                    return
                } else {
                    val isAvailable = checkAtLeastOneProviderAvailable(padlockView.position)
                    val padlockState =
                        if (isAvailable || feedEntity.adLeft == 0) PadlockState.AVAILABLE else PadlockState.WAITING_FOR_ADS
                    if (!isAvailable) {
                        startWaitingHandler()
                    }
                    padlockViewList[padlockView.position] = createPadlockView(feedEntity, padlockState)
                    callback?.updatePadlockItem(padlockViewList[padlockView.position])
                    continue
                }
            }
            // Only WAITING_FOR_ADS and LOW_INVENTORY reach the check, and they become AVAILABLE
            // once any provider for the tile is available.
            if (padlockView.state != PadlockState.AVAILABLE && padlockView.state != PadlockState.UNAVAILABLE && padlockView.state != PadlockState.UNLOCKED) {
                if (checkAtLeastOneProviderAvailable(padlockView.position)) {
                    padlockView.state = PadlockState.AVAILABLE
                    padlockView.title = getTitle(
                        padlockView.position, PadlockState.AVAILABLE, padlockView.adLeftCounter
                    )
                    callback?.updatePadlockItem(padlockView)
                    Timber.tag("qwe").d("PadlockDataManager: padlock state changes")
                }
            }
        }
    }

    /**
     * Shared by all tiles, so tiles that start waiting later get an earlier expiry.
     */
    private fun startWaitingHandler() {
        // The field is cleared when the timer fires, so only one 15-second timer runs at a time.
        if (waitingForAdsHandler != null) {
            return
        }
        val handler = Handler()
        handler.postDelayed({
            onWaitingAdsTimerEnd()
        }, 15000)
        waitingForAdsHandler = handler
    }


    /**
     * Clears the field first so a later wait can start a new timer. Waiting tiles still without a
     * provider and with ads left go to low inventory, and the rest become available.
     */
    private fun onWaitingAdsTimerEnd() {
        waitingForAdsHandler = null
        for (padlockView in padlockViewList) {
            if (padlockView.state == PadlockState.WAITING_FOR_ADS) {
                if (!checkAtLeastOneProviderAvailable(padlockView.position) && padlockView.adLeftCounter != 0) {
                    padlockView.state = PadlockState.LOW_INVENTORY
                } else {
                    padlockView.state = PadlockState.AVAILABLE
                }
                padlockView.title =
                    getTitle(padlockView.position, padlockView.state, padlockView.adLeftCounter)
                callback?.updatePadlockItem(padlockView)
            }
        }
    }

    /**
     * Availability is always recorded. first throws if no tile has the provider's padlock
     * position.
     */
    fun onProviderAvailabilityChanged(isAvailable: Boolean, webContentType: WebContentType) {
        webProvidersList[webContentType.name] = isAvailable
        if (!initialized) {
            return
        }
        val padlockView = padlockViewList.first { it.position == webContentType.data.padlockPosition }
        if (padlockView.state != PadlockState.UNAVAILABLE && padlockView.state != PadlockState.UNLOCKED) {
            if (padlockView.state != PadlockState.AVAILABLE && isAvailable) {
                padlockView.state = PadlockState.AVAILABLE
                padlockView.title =
                    getTitle(padlockView.position, padlockView.state, padlockView.adLeftCounter)
                callback?.updatePadlockItem(padlockView)
            } else if (padlockView.state == PadlockState.AVAILABLE && !isAvailable && padlockView.adLeftCounter != 0) {
                if (!checkAtLeastOneProviderAvailable(padlockView.position)) {
                    padlockView.state = PadlockState.LOW_INVENTORY
                    padlockView.title = getTitle(
                        padlockView.position,
                        padlockView.state,
                        padlockView.adLeftCounter
                    )
                    callback?.updatePadlockItem(padlockView)
                }
            }
        }
    }

    /**
     * The position is used directly as the list index.
     */
    private fun movePadlockToLowInventory(position: Int) {
        padlockViewList[position].state = PadlockState.LOW_INVENTORY
        padlockViewList[position].title = getTitle(
            padlockViewList[position].position,
            padlockViewList[position].state,
            padlockViewList[position].adLeftCounter
        )
        callback?.updatePadlockItem(padlockViewList[position])
    }

    /**
     * The counter wraps to 0, then a pick on tile 0 moves it to 1, starting a fresh captcha cycle.
     */
    fun onCaptchaSuccess(padlockView: PadlockView) {
        setAdsLeftToCaptcha(captchaFrequency)
        selectProviderForPadlock(padlockView)
    }

    fun onAdWatched(padlockView: PadlockView) {
        // Stops at 1, so 3 goes to 2, then 1, then stays at 1. Reaching zero comes only from feed
        // data through updatePadlockView.
        if (padlockViewList[padlockView.position].adLeftCounter > 1) {
            padlockViewList[padlockView.position].adLeftCounter -= 1
        }
        callback?.updatePadlockItem(padlockViewList[padlockView.position])
    }

    /**
     * Shows three placeholder tiles with unavailable copy but leaves padlockViewList as it is, so
     * later updates still refer to the stored tiles.
     */
    fun onDailyMax() {
        callback?.setPadlockList(
            mutableListOf(
                PadlockView(
                    tile1Data.unavailable_copy, tile1Data.color
                ), PadlockView(
                    tile2Data.unavailable_copy, tile2Data.color
                ), PadlockView(
                    tile3Data.unavailable_copy, tile3Data.color
                )
            )
        )
    }
}
