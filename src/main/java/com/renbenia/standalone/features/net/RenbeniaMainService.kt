/*
 * Turns a Retrofit instance into a plain RenbeniaMainApi object that can be passed around and
 * constructed without touching the network. Each method returns the generated proxy's Call without
 * running it, so execution, threading and error handling stay with the caller. The proxy is
 * created from the shared Retrofit configuration, so its base URL and converter apply to every
 * endpoint.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.AdCompletionRequestEntity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.entities.CampaignShareBody
import com.renbenia.standalone.features.entities.DeviceDataEntity
import com.renbenia.standalone.features.entities.FeedCompletionBody
import com.renbenia.standalone.features.entities.FeedEntityWrapper
import com.renbenia.standalone.features.entities.PatchScanEntity
import com.renbenia.standalone.features.entities.PlaceOrderEntity
import com.renbenia.standalone.features.entities.RateRequestEntity
import com.renbenia.standalone.features.user.LocationRequestEntity
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.microblink.core.ScanResults

import retrofit2.Call
import retrofit2.Retrofit

/**
 * Implements RenbeniaMainApi by forwarding every call to a Retrofit-generated proxy of the same
 * interface. A new endpoint needs both the annotated declaration and a forwarding override here.
 */
class RenbeniaMainService constructor(private val retrofit: Retrofit) : RenbeniaMainApi {

  /**
   * Built on first method call and then reused; Kotlin's default lazy is synchronized, so
   * concurrent first calls still create only one proxy.
   */
  private val renbeniaApi by lazy {
    retrofit.create(RenbeniaMainApi::class.java)
  }

  /**
   * Return types are inferred from the proxy, and the override must still match the interface, so
   * a type change in RenbeniaMainApi fails to compile here until both agree.
   */
  override fun getUser() = renbeniaApi.getUser()

  override fun updateUser(updateUserEntity: UpdateUserEntity) = renbeniaApi.updateUser(updateUserEntity)

  override fun postUserGeoLocation(body: LocationRequestEntity) = renbeniaApi.postUserGeoLocation(body)

  override fun getAffiliateList() = renbeniaApi.getAffiliateList()

  override fun getReferralEarnings() = renbeniaApi.getReferralEarnings()

  override fun getLastEarnings() = renbeniaApi.getLastEarnings()

  override fun getMilestones() = renbeniaApi.getMilestones()

  /**
   * Written with an explicit return type, unlike most neighbours; either form must equal the
   * interface's Call<FeedEntityWrapper>.
   */
  override fun getFeed(appId: String, versionName: String): Call<FeedEntityWrapper> = renbeniaApi.getFeed(appId, versionName)

  override fun getIncentives() = renbeniaApi.getIncentives()

  override fun getGiftCards() = renbeniaApi.getGiftCards()

  override fun userGiftCards() = renbeniaApi.userGiftCards()

  override fun updateDeviceData(deviceData: DeviceDataEntity) = renbeniaApi.updateDeviceData(deviceData)

  override fun postAdCompletion(body: AdCompletionRequestEntity) = renbeniaApi.postAdCompletion(body)

  override fun deleteUserGiftCard(cardID: String) = renbeniaApi.deleteUserGiftCard(cardID)

  override fun referral() = renbeniaApi.referral()

  override fun getOfferEarnings(vendorName: String) = renbeniaApi.getOfferEarnings(vendorName)

  override fun setOfferStart(vendorName: String) = renbeniaApi.setOfferStart(vendorName)

  /**
   * Arguments are passed in the declared order, vendor first and start time second, matching the
   * interface's vendor and startms queries.
   */
  override fun getSurveyEarnings(vendorName: String, startMs: Long) = renbeniaApi.getSurveyEarnings(vendorName,startMs)

  override fun placeOrder(placeOrderRequest: PlaceOrderEntity) = renbeniaApi.placeOrder(placeOrderRequest)

  override fun getBalance() = renbeniaApi.getBalance()

  override fun patchUserReferral() = renbeniaApi.patchUserReferral()

  override fun campaignShare(body: CampaignShareBody) = renbeniaApi.campaignShare(body)

  override fun rateApplication(request: RateRequestEntity) = renbeniaApi.rateApplication(request)

  override fun deleteMilestone(milestoneId: String) = renbeniaApi.deleteMilestone(milestoneId)

  override fun postFeedCompleted(request: FeedCompletionBody) = renbeniaApi.postFeedCompleted(request)

  override fun postCtaClicked(campaignID: String) = renbeniaApi.postCtaClicked(campaignID)

  override fun getPrograms() = renbeniaApi.getPrograms()

  /**
   * ScanResults is handed to the proxy as is, and the converter serializes it as the request body.
   */
  override fun postScanResults(body: ScanResults) = renbeniaApi.postScanResults(body)

  override fun getScanList() = renbeniaApi.getScanList()

  /**
   * The same AdTrackerEntity type is used for the request and the response, both here and in
   * patchAdTracker.
   */
  override fun getAdTrackerId(body: AdTrackerEntity)  : Call<AdTrackerEntity> = renbeniaApi.getAdTrackerId(body)

  override fun patchAdTracker(body: AdTrackerEntity): Call<AdTrackerEntity> = renbeniaApi.patchAdTracker(body)

  override fun creditScanResult(body: PatchScanEntity) = renbeniaApi.creditScanResult(body)

  /**
   * Last forwarder; an interface method without a matching override here makes the class fail to
   * compile, since it is not abstract.
   */
  override fun getReceiptEarnings() = renbeniaApi.getReceiptEarnings()
}
