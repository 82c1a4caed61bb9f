/*
 * Defines the app's main data gateway: an interface of synchronous calls, each returning Either a
 * Failure or a result, and a Network implementation backed by the injected service. Nearly every
 * method runs through checkConnection and request from BaseNetwork. Each one passes the service
 * call plus a lambda that turns the response body into the returned value, and some also pass a
 * third argument. Several loaders also store their result in PreloadedData, and getMilestones and
 * getFeed clear the matching AppConfig update flag, so code reading those shared objects sees the
 * latest successful load. getFeed alone checks the connection and reads the response by hand,
 * which lets it return NeedAppUpdateFailure.
 */
package com.renbenia.standalone.features.net

import android.content.Context

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.BaseNetwork
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.signin.NeedAppUpdateFailure
import com.renbenia.standalone.features.entities.AdCompletionRequestEntity
import com.renbenia.standalone.features.entities.AdCompletionResponseEntity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.entities.BalanceEntityWrapper
import com.renbenia.standalone.features.entities.CampaignShareBody
import com.renbenia.standalone.features.entities.DeviceDataEntity
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.entities.EligibleProductsEntity
import com.renbenia.standalone.features.entities.FeedCompletionBody
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.GiftCardEntity
import com.renbenia.standalone.features.entities.IncentiveEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.MilestoneEntityWrapper
import com.renbenia.standalone.features.entities.PatchScanEntity
import com.renbenia.standalone.features.entities.PlaceOrderEntity
import com.renbenia.standalone.features.entities.Program
import com.renbenia.standalone.features.entities.RateRequestEntity
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity
import com.renbenia.standalone.features.entities.ScanCreditUserEntity
import com.renbenia.standalone.features.entities.SurveyEarningsEntity
import com.renbenia.standalone.features.entities.UserGiftCardEntity
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.user.DabblEarningEntity
import com.renbenia.standalone.features.user.ReferralEarningEntity
import com.renbenia.standalone.features.utils.FeedUtils
import com.renbenia.standalone.features.utils.GiftCardUtils
import com.renbenia.standalone.features.utils.MilestoneUtils
import com.microblink.core.ScanResults

import javax.inject.Inject

import timber.log.Timber

/**
 * Every method yields Either.Left with a Failure or Either.Right with the value. The Boolean
 * results mean different things per method, as noted in Network.
 */
interface RenbeniaMainRepository {
    fun getFeed(appId: String, versionName: String): Either<Failure, List<FeedItemEntity>>
    fun getPrograms(): Either<Failure, List<Program>>
    fun getMilestones(): Either<Failure, List<MilestoneEntity>>
    fun getAffiliateList(): Either<Failure, List<AffiliateEntity>>
    fun getReferralEarnings(): Either<Failure, List<ReferralEarningEntity>>
    fun getDabblEarnings(): Either<Failure, List<DabblEarningEntity>>
    fun getIncentives(): Either<Failure, List<IncentiveEntity>>
    fun getGiftCards(): Either<Failure, List<GiftCardEntity>>
    fun getUserGiftCards(): Either<Failure, List<UserGiftCardEntity>>
    fun updateDeviceData(data: DeviceDataEntity): Either<Failure, Boolean>
    fun referral(): Either<Failure, Boolean>
    fun deleteUserGiftCard(cardID: String): Either<Failure, Boolean>
    fun getOfferEarnings(vendorName: String): Either<Failure, SurveyEarningsEntity>
    fun setOfferStart(vendorName: String): Either<Failure, Boolean>
    fun getSurveyEarnings(vendorName: String, startMs: Long): Either<Failure, SurveyEarningsEntity>
    fun placeOrder(placeOrderEntity: PlaceOrderEntity): Either<Failure, Boolean>
    fun getBalance(): Either<Failure, BalanceEntityWrapper>
    fun patchUserReferral(): Either<Failure, Boolean>
    fun campaignShare(body: CampaignShareBody): Either<Failure, Boolean>
    fun rateApplication(request: RateRequestEntity): Either<Failure, Boolean>
    fun deleteMilestone(milestoneId: String): Either<Failure, Boolean>
    fun postFeedCompleted(request: FeedCompletionBody): Either<Failure, Boolean>
    fun postCtaClicked(campaignID: String): Either<Failure, Boolean>
    fun postRscanResults(body: ScanResults): Either<Failure, EligibleProductsEntity>
    fun getRscanList(): Either<Failure, List<EligibleProductEntity>>
    fun getAdTrackerId(body: AdTrackerEntity): Either<Failure, AdTrackerEntity>
    fun patchAdTracker(body: AdTrackerEntity): Either<Failure, AdTrackerEntity>
    fun postAdCompletion(body: AdCompletionRequestEntity): Either<Failure, AdCompletionResponseEntity>
    fun creditScanResult(body: PatchScanEntity): Either<Failure, ScanCreditUserEntity>
    fun getReceiptEarnings(): Either<Failure, List<ReceiptEarningsEntity>>

    /**
     * Each call delegates to RenbeniaMainService. The PreloadedData writes sit inside the result
     * lambdas, so a call that never reaches its lambda leaves the previously cached value and the
     * AppConfig flags as they were.
     */
    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val service: RenbeniaMainService,
        private val context: Context
    ) : RenbeniaMainRepository, BaseNetwork(networkHandler = networkHandler) {

        // Returns the server's AdCompletionResponseEntity unchanged, and passes no third argument
        // to request.
        override fun postAdCompletion(body: AdCompletionRequestEntity): Either<Failure, AdCompletionResponseEntity> {
            return checkConnection {
                request(
                    service.postAdCompletion(body),
                    { it },
                )
            }
        }

        override fun getMilestones(): Either<Failure, List<MilestoneEntity>> {
            return checkConnection {
                request(
                    service.getMilestones(),
                    {
                        // MilestoneUtils reshapes the wrapper and only its data list is kept. That
                        // list is cached in PreloadedData.milestoneList and needMilestonesUpdate
                        // is cleared, so the flag stays set after any call that does not reach
                        // this lambda.
                        val handledData = MilestoneUtils.handleMilestoneResponse(it).data
                        PreloadedData.milestoneList = handledData
                        AppConfig.needMilestonesUpdate = false
                        handledData
                    },
                    MilestoneEntityWrapper()
                )
            }
        }

        // The affiliate, referral and Dabbl earnings loaders pass the list through untouched and
        // give request emptyList() as the third argument.
        override fun getAffiliateList(): Either<Failure, List<AffiliateEntity>> {
            return checkConnection {
                request(
                    service.getAffiliateList(),
                    { it },
                    emptyList()
                )
            }
        }

        override fun getReferralEarnings(): Either<Failure, List<ReferralEarningEntity>> {
            return checkConnection {
                request(
                    service.getReferralEarnings(),
                    { it },
                    emptyList()
                )
            }
        }

        // Backed by the service's getLastEarnings call rather than one named after Dabbl.
        override fun getDabblEarnings(): Either<Failure, List<DabblEarningEntity>> {
            return checkConnection {
                request(
                    service.getLastEarnings(),
                    { it },
                    emptyList()
                )
            }
        }

        override fun getFeed(
            appId: String,
            versionName: String
        ): Either<Failure, List<FeedItemEntity>> {
            // isConnected is nullable. true proceeds, while both false and null return
            // Failure.NetworkConnection without touching the service.
            return when (networkHandler.isConnected) {
                true -> {
                    try {
                        // execute() is Retrofit's blocking call, so this method holds the calling
                        // thread until the response arrives and must run off the main thread.
                        val response = service.getFeed(appId, versionName).execute()
                        // Success needs all three checks. Because the status must be exactly 200,
                        // a 201 or 204 becomes Failure.ServerError even though isSuccessful is
                        // true. A null body is rejected here before the !! below can throw.
                        when {
                            (response.isSuccessful && response.body() != null && response.code() == 200) -> {
                                // The server can demand a newer app version before serving the feed
                                if (response.body()!!.properties.updateRequired) {
                                    // Returned before the feed is handled, so
                                    // PreloadedData.feedItemList and needFeedUpdate keep their
                                    // previous values.
                                    Either.Left(NeedAppUpdateFailure())
                                } else {
                                    // The feed cache and needFeedUpdate change only on this
                                    // branch, after FeedUtils has processed the body.
                                    val handledData = FeedUtils.handleFeedResponse(response.body()!!)
                                    PreloadedData.feedItemList = handledData
                                    AppConfig.needFeedUpdate = false
                                    Either.Right(handledData)
                                }
                            }
                            else -> Either.Left(Failure.ServerError)
                        }
                    } catch (e: Throwable) {
                        // Any Throwable, such as an I/O error, a parse error or an exception from
                        // FeedUtils, is logged and mapped to Failure.ServerError. Callers
                        // therefore cannot tell a dropped request from a bad response.
                        Timber.tag("qwe").d("getFeedError: $e")
                        Either.Left(Failure.ServerError)
                    }
                }
                false, null -> Either.Left(Failure.NetworkConnection)
            }
        }

        // Unwraps the incentives response and returns only its data list.
        override fun getIncentives(): Either<Failure, List<IncentiveEntity>> {
            return checkConnection {
                request(
                    service.getIncentives(),
                    { it.data },
                )
            }
        }

        override fun getGiftCards(): Either<Failure, List<GiftCardEntity>> {
            return checkConnection {
                request(
                    service.getGiftCards(),
                    {
                        // The GiftCardUtils output is both cached in PreloadedData.giftCardList
                        // and returned. Unlike milestones and feed, no AppConfig flag is cleared
                        // here.
                        val handledList = GiftCardUtils.handleGiftCardResponse(it)
                        PreloadedData.giftCardList = handledList
                        handledList
                    },
                )
            }
        }

        override fun getUserGiftCards(): Either<Failure, List<UserGiftCardEntity>> {
            return checkConnection {
                request(
                    service.userGiftCards(),
                    {
                        // The cache receives a new mutable copy while the caller gets it.data
                        // itself, so later edits to PreloadedData.userCardList do not change the
                        // returned list.
                        PreloadedData.userCardList = it.data.toMutableList()
                        it.data
                    },
                )
            }
        }

        // The Boolean mirrors the body's own isSuccessful(), so Right(false) is possible when the
        // server answers but reports failure. deleteUserGiftCard, referral, setOfferStart and
        // placeOrder follow the same rule.
        override fun updateDeviceData(data: DeviceDataEntity): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.updateDeviceData(data),
                    { it.isSuccessful() }
                )
            }
        }

        override fun deleteUserGiftCard(cardID: String): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.deleteUserGiftCard(cardID),
                    { it.isSuccessful() }
                )
            }
        }

        override fun referral(): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.referral(),
                    { it.isSuccessful() }
                )
            }
        }

        // Returns the offer earnings body unchanged.
        override fun getOfferEarnings(vendorName: String): Either<Failure, SurveyEarningsEntity> {
            return checkConnection {
                request(
                    service.getOfferEarnings(vendorName),
                    { it })
            }
        }

        override fun setOfferStart(vendorName: String): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.setOfferStart(vendorName),
                    { it.isSuccessful() }
                )
            }
        }

        // Same shape as getOfferEarnings, but also sends startMs with the vendor name.
        override fun getSurveyEarnings(vendorName: String, startMs: Long): Either<Failure, SurveyEarningsEntity> {
            return checkConnection {
                request(
                    service.getSurveyEarnings(vendorName, startMs),
                    { it }
                )
            }
        }

        // A Right(false) here means the server replied but its body flagged the order as
        // unsuccessful.
        override fun placeOrder(placeOrderEntity: PlaceOrderEntity): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.placeOrder(placeOrderEntity),
                    { it.isSuccessful() }
                )
            }
        }

        // Returns the balance wrapper unchanged, without caching it.
        override fun getBalance(): Either<Failure, BalanceEntityWrapper> {
            return checkConnection {
                request(
                    service.getBalance(),
                    { it }
                )
            }
        }

        // The body is ignored and the lambda always yields true, so this method never returns
        // Right(false) and any failure can only come back as Left. campaignShare, rateApplication,
        // deleteMilestone and postCtaClicked work the same way.
        override fun patchUserReferral(): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.patchUserReferral(),
                    { true }
                )
            }
        }

        override fun campaignShare(body: CampaignShareBody): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.campaignShare(body),
                    { true }
                )
            }
        }

        override fun rateApplication(request: RateRequestEntity): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.rateApplication(request),
                    { true }
                )
            }
        }

        // Leaves PreloadedData.milestoneList and needMilestonesUpdate alone, so the cached list
        // still holds the removed milestone until getMilestones runs again.
        override fun deleteMilestone(milestoneId: String): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.deleteMilestone(milestoneId),
                    { true }
                )
            }
        }

        // overMax is compared with == true, so a null or false overMax both give Right(false) and
        // only an explicit true gives Right(true).
        override fun postFeedCompleted(request: FeedCompletionBody): Either<Failure, Boolean> {
            return checkConnection {
                request(
                    service.postFeedCompleted(request),
                    { it.overMax == true }
                )
            }
        }

        override fun postCtaClicked(campaignID: String): Either<Failure, Boolean> {
            return checkConnection {
                    request(
                        service.postCtaClicked(campaignID),
                        { true }
                    )
            }
        }

        // Unlike most loaders, converts the body's entities before returning them.
        override fun getPrograms(): Either<Failure, List<Program>> {
            return checkConnection {
                request(
                    service.getPrograms(),
                    {
                        // Each entity in data is converted with toProgram in the same order. The
                        // converted list is cached in PreloadedData.programList and then returned.
                        val data = it.data.map { programEntity ->
                            programEntity.toProgram()
                        }
                        PreloadedData.programList = data
                        data
                    }
                )
            }
        }

        // Sends the scan results to the service's postScanResults call and returns the
        // eligible-products body unchanged.
        override fun postRscanResults(body: ScanResults): Either<Failure, EligibleProductsEntity> {
            return checkConnection {
                request(
                    service.postScanResults(body),
                    { it }
                )
            }
        }

        // Backed by the service's getScanList call, and the list is returned untouched with no
        // caching.
        override fun getRscanList(): Either<Failure, List<EligibleProductEntity>> {
            return checkConnection {
                request(
                    service.getScanList(),
                    { it }
                )
            }
        }

        // getAdTrackerId and patchAdTracker both send an AdTrackerEntity and return the server's
        // AdTrackerEntity unchanged rather than the one passed in.
        override fun getAdTrackerId(body: AdTrackerEntity): Either<Failure, AdTrackerEntity> {
            return checkConnection {
                request(
                    service.getAdTrackerId(body),
                    { it }
                )
            }
        }

        override fun patchAdTracker(body: AdTrackerEntity): Either<Failure, AdTrackerEntity> {
            return checkConnection {
                request(
                    service.patchAdTracker(body),
                    { it }
                )
            }
        }

        // Returns the ScanCreditUserEntity from the service as it arrives.
        override fun creditScanResult(body: PatchScanEntity): Either<Failure, ScanCreditUserEntity> {
            return checkConnection {
                request(
                    service.creditScanResult(body),
                    { it }
                )
            }
        }

        // Returns the receipt earnings list exactly as the service delivers it, with no caching or
        // flag change.
        override fun getReceiptEarnings(): Either<Failure, List<ReceiptEarningsEntity>> {
            return checkConnection {
                request(
                    service.getReceiptEarnings(),
                    { it }
                )
            }
        }
    }
}
