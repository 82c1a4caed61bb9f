/*
 * Keeps one app-wide holder of LiveData streams for the user, feed, earnings, incentives, gift
 * cards and programs, filled by use-case interactors taken from Koin. create() must run before any
 * other call, because it assigns the lateinit interactors; destroy() cancels them. preloadData()
 * starts every interactor at once. Each success handler posts its value and, while preloadAll is
 * set, marks its key in preloadList; when all nine keys are true, checkFields posts one success
 * event and clears the flags. Failures during preload go to preloadFailedEvent, while the getX()
 * refresh methods post results and drop failures.
 */
package com.renbenia.standalone.features.net

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.entities.AppVersionEntity
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.GiftCardEntity
import com.renbenia.standalone.features.entities.IncentiveEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.Program
import com.renbenia.standalone.features.entities.UserGiftCardEntity
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.user.DabblEarningEntity
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.ReferralEarningEntity
import com.renbenia.standalone.features.user.UserEntity
import org.koin.android.ext.android.getKoin
import timber.log.Timber

/**
 * The constructor is private, so instances come only from getInstance; the held Application is
 * what the Koin lookups in create() run against.
 */
class DataClient private constructor(private val app: Application) : LifecycleObserver {

    /**
     * Each lateinit interactor stays unset until create(), so calling preloadData, destroy or any
     * getX first throws UninitializedPropertyAccessException.
     */
    private lateinit var affiliatesInteractor : GetAffiliatesInteractor
    private lateinit var feedInteractor : GetFeedInteractor
    private lateinit var incentivesInteractor : GetIncentivesInteractor
    private lateinit var dabblEarningsInteractor : GetDabblEarningsInteractor
    private lateinit var milestonesInteractor : GetMilestonesInteractor
    private lateinit var referralEarningsInteractor : GetReferralEarningsInteractor
    private lateinit var getUserInteractor: GetUserInteractor
    private lateinit var giftCardInteractor : GetGiftCardInteractor
    private lateinit var userGiftCardInteractor : GetUserGiftCardInteractor
    private lateinit var  getProgramsInteractor: GetProgramsInteractor

    /**
     * Set by preloadData() and cleared by checkFields once every tracked key is loaded; while it
     * is false, handlers only post values and leave preloadList untouched.
     */
    private var preloadAll : Boolean = false

    /**
     * Values arrive through postValue, so interactor callbacks may set them from any thread and
     * observers receive them on the main thread.
     */
    val milestones : MutableLiveData<List<MilestoneEntity>> = MutableLiveData()
    val feed : MutableLiveData<List<FeedItemEntity>> = MutableLiveData()
    val user : MutableLiveData<UserEntity> = MutableLiveData()
    val affiliates : MutableLiveData<List<AffiliateEntity>> = MutableLiveData()
    val referralEarnings : MutableLiveData<List<ReferralEarningEntity>> = MutableLiveData()
    val dabblEarnings : MutableLiveData<List<DabblEarningEntity>> = MutableLiveData()
    val incentives : MutableLiveData<List<IncentiveEntity>> = MutableLiveData()
    val giftCards : MutableLiveData<List<GiftCardEntity>> = MutableLiveData()
    val userCards : MutableLiveData<List<UserGiftCardEntity>> = MutableLiveData()
    val programs: MutableLiveData<List<Program>> = MutableLiveData()

    val preloadSuccessedEvent : SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * A post happens for each failing tracked interactor, so one preloadData() call can produce
     * more than one failure post.
     */
    val preloadFailedEvent : SingleLiveEvent<Failure> = SingleLiveEvent()

    /**
     * Completion map for preloadData, with nine keys that are all false at rest. MILESTONES has no
     * entry, so milestone results neither delay nor count toward success; with eight keys true and
     * PROGRAM still false, checkFields keeps waiting.
     */
    private var preloadList : MutableMap<String, Boolean> = mutableMapOf(
        AFFILIATES to false,
        FEED to false,
        INCENTIVES to false,
        DABBL to false,
        REFERRAL to false,
        USER to false,
        GIFT_CARD to false,
        USER_GIFT_CARD to false,
        PROGRAM to false
    )

    /**
     * Each get() resolves the interactor type of the property it is assigned to from the Koin
     * container reached through app.
     */
    fun create(){
        Timber.tag(TAG).d("ON_CREATE")
        affiliatesInteractor = app.getKoin().get()
        feedInteractor = app.getKoin().get()
        incentivesInteractor = app.getKoin().get()
        dabblEarningsInteractor = app.getKoin().get()
        milestonesInteractor = app.getKoin().get()
        referralEarningsInteractor = app.getKoin().get()
        getUserInteractor = app.getKoin().get()
        giftCardInteractor = app.getKoin().get()
        userGiftCardInteractor = app.getKoin().get()
        getProgramsInteractor = app.getKoin().get()
    }

    /**
     * Cancels the work of each interactor but leaves preloadAll and preloadList as they are.
     */
    fun destroy(){
        Timber.tag(TAG).d("ON_DESTROY")
        affiliatesInteractor.cancel()
        feedInteractor.cancel()
        incentivesInteractor.cancel()
        dabblEarningsInteractor.cancel()
        milestonesInteractor.cancel()
        referralEarningsInteractor.cancel()
        getUserInteractor.cancel()
        giftCardInteractor.cancel()
        userGiftCardInteractor.cancel()
        getProgramsInteractor.cancel()
    }

    fun preloadData(){
        preloadAll = true

        // All ten requests start without waiting on one another and may finish in any order, so
        // completion is tracked per key rather than by sequence.
        getUserInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleUser)
        }
        affiliatesInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleAffiliates)
        }
        referralEarningsInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleReferralEarnings)
        }
        dabblEarningsInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleDabblEarnings)
        }
        milestonesInteractor.invoke(UseCase.None()){
            // Milestone failures go to an empty lambda, so they neither fail the preload nor mark
            // a key.
            it.either({}, ::handleMilestones)
        }
        // Feed takes an AppVersionEntity built from fixed package and version strings instead of
        // UseCase.None().
        feedInteractor.invoke(AppVersionEntity("com.renbenia.standalone.test2", "1.51")){
            it.either(::onFailure, ::handleFeed)
        }
        incentivesInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleIncentives)
        }
        giftCardInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleGiftCards)
        }
        userGiftCardInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleUserCards)
        }
        getProgramsInteractor.invoke(UseCase.None()){
            it.either(::onFailure, ::handleProgram)
        }
    }

    /**
     * Posting before onLoaded means each tracked LiveData already has a value queued by the time
     * the success event is posted.
     */
    private fun handleUser(userEntity: UserEntity){
        user.postValue(userEntity)
        if(preloadAll) onLoaded(USER)
    }

    private fun handleAffiliates(affiliateList: List<AffiliateEntity>){
        affiliates.postValue(affiliateList)
        if(preloadAll) onLoaded(AFFILIATES)
    }

    private fun handleReferralEarnings(earningsList: List<ReferralEarningEntity>){
        referralEarnings.postValue(earningsList)
        if(preloadAll) onLoaded(REFERRAL)
    }

    private fun handleDabblEarnings(earningsList: List<DabblEarningEntity>){
        dabblEarnings.postValue(earningsList)
        if(preloadAll) onLoaded(DABBL)
    }

    /**
     * Only posts, because milestones have no preloadList key to mark.
     */
    private fun handleMilestones(milestoneList: List<MilestoneEntity>){
        milestones.postValue(milestoneList)
    }

    private fun handleFeed(feedList: List<FeedItemEntity>){
        feed.postValue(feedList)
        if(preloadAll) onLoaded(FEED)
    }

    private fun handleIncentives(incentivesList: List<IncentiveEntity>){
        incentives.postValue(incentivesList)
        if(preloadAll) onLoaded(INCENTIVES)
    }

    private fun handleGiftCards(giftCardsList: List<GiftCardEntity>){
        giftCards.postValue(giftCardsList)
        if(preloadAll) onLoaded(GIFT_CARD)
    }

    // Once every preload entry has arrived, signal success and reset the flags
    private fun checkFields(){
        // Every entry is scanned, and any single false leaves allLoaded false, so nothing is
        // posted until the last tracked load arrives.
        var allLoaded = true
        for(it in preloadList){
            if(!it.value) allLoaded = false
        }
        if(allLoaded) {
            // Clearing preloadAll first stops later handler calls from starting a new count, and
            // the reset below readies every key for the next preloadData().
            preloadAll = false
            preloadSuccessedEvent.postValue(true)
            for(k in preloadList.keys){
                preloadList[k] = false
            }
        }
    }

    private fun handleUserCards(userCardsList: List<UserGiftCardEntity>){
        userCards.postValue(userCardsList)
        if(preloadAll) onLoaded(USER_GIFT_CARD)
    }

    private fun handleProgram(programList: List<Program>){
        programs.postValue(programList)
        if(preloadAll) onLoaded(PROGRAM)
    }

    /**
     * Posts the same success signal that checkFields emits.
     */
    private fun preloadSuccessed(){
        preloadSuccessedEvent.postValue(true)
    }

    private fun preloadFailed(failure: Failure){
        preloadFailedEvent.postValue(failure)
    }

    /**
     * Re-runs the user request outside preload tracking: success posts straight to user, failure
     * is dropped, and no event fires.
     */
    fun getUser(){
        getUserInteractor.invoke(UseCase.None()){
            it.either({}, { user.postValue(it) })
        }
    }

    fun getMilestones(){
        milestonesInteractor.invoke(UseCase.None()){
            it.either({}, { milestones.postValue(it) })
        }
    }

    fun getFeed(){
        // Uses the same fixed AppVersionEntity as the feed request in preloadData.
        feedInteractor.invoke(AppVersionEntity("com.renbenia.standalone.test2", "1.51")){
            it.either({}, { feed.postValue(it) })
        }
    }

    fun getReferralEarnings(){
        referralEarningsInteractor.invoke(UseCase.None()){
            it.either({}, { referralEarnings.postValue(it) })
        }
    }

    fun getDabblEarnings(){
        dabblEarningsInteractor.invoke(UseCase.None()){
            it.either({}, { dabblEarnings.postValue(it) })
        }
    }

    fun getProgram(){
        getProgramsInteractor.invoke(UseCase.None()){
            it.either({}, { programs.postValue(it) })
        }
    }

    /**
     * Marks the key and rescans the whole map; marking an already true key only triggers another
     * scan.
     */
    private fun onLoaded(key: String){
        preloadList[key] = true
        checkFields()
    }

    /**
     * Forwards to preloadFailed without touching preloadAll or preloadList, so keys already marked
     * by successful loads stay true.
     */
    private fun onFailure(failure: Failure){
        preloadFailed(failure)

    }

    companion object {

        /**
         * These strings are the keys of preloadList; each handler must pass the same constant the
         * map holds, or that entry would never turn true.
         */
        const val AFFILIATES = "affiliates"
        const val FEED = "feed"
        const val INCENTIVES = "incentives"
        const val DABBL = "dabbl"
        const val REFERRAL = "referral"
        const val USER = "user"
        const val GIFT_CARD = "giftCard"
        const val USER_GIFT_CARD = "userGiftCard"
        const val MILESTONES = "milestones"
        const val PROGRAM = "program"
        const val TAG = "DataClient"

        @Volatile
        private var INSTANCE: DataClient? = null

        /**
         * Double-checked locking: an existing instance returns without a lock; otherwise the check
         * repeats inside synchronized, so two threads racing on the first call build only one
         * DataClient. Once an instance exists, the app argument is ignored.
         */
        fun getInstance(app: Application): DataClient {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DataClient(app).also { INSTANCE = it }
            }
        }
    }
}
