/*
 * Declares the main backend's HTTP endpoints as a Retrofit interface, where each method ties one
 * verb and relative URL to a Call whose body type the configured converter fills in. URLs are
 * built from the companion's constants. Root segments such as user, rscan or giftCard have no
 * leading slash, and suffixes begin with one, so each concatenation gives a path resolved against
 * the base URL. Declaring or calling a method sends nothing; a request goes out only when the
 * returned Call is executed or enqueued.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.AdCompletionRequestEntity
import com.renbenia.standalone.features.entities.AdCompletionResponseEntity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.entities.BalanceEntityWrapper
import com.renbenia.standalone.features.entities.CampaignShareBody
import com.renbenia.standalone.features.entities.DefaultResponseEntity
import com.renbenia.standalone.features.entities.DeviceDataEntity
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.entities.EligibleProductsEntity
import com.renbenia.standalone.features.entities.FeedCompletionBody
import com.renbenia.standalone.features.entities.FeedEntityWrapper
import com.renbenia.standalone.features.entities.GiftCardEntityWrapper
import com.renbenia.standalone.features.entities.IncentiveEntityWrapper
import com.renbenia.standalone.features.entities.MilestoneEntityWrapper
import com.renbenia.standalone.features.entities.OverMaxEntity
import com.renbenia.standalone.features.entities.PatchScanEntity
import com.renbenia.standalone.features.entities.PlaceOrderEntity
import com.renbenia.standalone.features.entities.ProgramWrapperDTO
import com.renbenia.standalone.features.entities.RateRequestEntity
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity
import com.renbenia.standalone.features.entities.ScanCreditUserEntity
import com.renbenia.standalone.features.entities.SurveyEarningsEntity
import com.renbenia.standalone.features.entities.UserGiftCardWrapper
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.user.DabblEarningEntity
import com.renbenia.standalone.features.user.LocationRequestEntity
import com.renbenia.standalone.features.user.ReferralEarningEntity
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.renbenia.standalone.features.user.UserEntityWrapper
import com.microblink.core.ScanResults

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RenbeniaMainApi {

  /**
   * Resolves to "user/adCompletion"; the request entity is written as the body by the converter.
   */
  @POST(USER+AD_COMPLETION)
  fun postAdCompletion(@Body body: AdCompletionRequestEntity): Call<AdCompletionResponseEntity>

  @GET(USER)
  fun getUser(): Call<UserEntityWrapper>

  /**
   * Shares the path "user" with getUser, so only the HTTP verb tells the two requests apart.
   */
  @PATCH(USER)
  fun updateUser(@Body updateUserEntity: UpdateUserEntity): Call<DefaultResponseEntity>

  @POST(USER+LOCATION)
  fun postUserGeoLocation(@Body body: LocationRequestEntity): Call<DefaultResponseEntity>

  /**
   * A List return type means the response body must be a top-level array, not an object wrapper.
   */
  @GET(USER+AFFILIATE+LIST)
  fun getAffiliateList(): Call<List<AffiliateEntity>>

  @GET(USER+REFERRALS)
  fun getReferralEarnings(): Call<List<ReferralEarningEntity>>

  @GET(USER+LAST_EARNINGS)
  fun getLastEarnings(): Call<List<DabblEarningEntity>>

  @GET(MILESTONES)
  fun getMilestones(): Call<MilestoneEntityWrapper>

  @GET(FEED+SIZE_1000)
  fun getFeed(@Query(APP_ID) appId: String, @Query(VERSION) versionName: String): Call<FeedEntityWrapper>

  @GET(GIFT_CARD+INCENTIVE)
  fun getIncentives(): Call<IncentiveEntityWrapper>

  @GET(GIFT_CARD+LIST+SIZE_100)
  fun getGiftCards(): Call<GiftCardEntityWrapper>

  /**
   * GIFT_CARD has no leading slash, so a "/" is inserted by hand to get
   * "user/giftCard/list?size=100".
   */
  @GET(USER+"/"+GIFT_CARD+LIST+SIZE_100)
  fun userGiftCards(): Call<UserGiftCardWrapper>

  @POST(USER+DEVICE)
  fun updateDeviceData(@Body deviceData: DeviceDataEntity): Call<DefaultResponseEntity>

  @DELETE(USER+"/"+GIFT_CARD+"/{$GIFT_CARD_ID}")
  fun deleteUserGiftCard(@Path(GIFT_CARD_ID) cardID: String): Call<DefaultResponseEntity>

  @PATCH(USER+REFERRAL)
  fun referral(): Call<DefaultResponseEntity>

  @PATCH(USER+OFFER+START)
  fun setOfferStart(@Query(VENDOR) vendorName: String): Call<DefaultResponseEntity>

  @GET(USER+OFFER+EARNINGS)
  fun getOfferEarnings(@Query(VENDOR) vendorName: String): Call<SurveyEarningsEntity>

  /**
   * startMs goes out as the startms query parameter next to vendor.
   */
  @GET(USER+SURVEY+EARNINGS)
  fun getSurveyEarnings(@Query(VENDOR) vendorName: String, @Query(START_TIME) startMs: Long): Call<SurveyEarningsEntity>

  @POST(USER+"/"+GIFT_CARD)
  fun placeOrder(@Body placeOrderRequest: PlaceOrderEntity): Call<DefaultResponseEntity>

  @GET(BALANCE)
  fun getBalance(): Call<BalanceEntityWrapper>

  /**
   * ResponseBody skips the converter and hands back the raw bytes; OkHttp response bodies must be
   * closed by whoever reads them.
   */
  @PATCH(USER + REFERRAL + CTA)
  fun patchUserReferral(): Call<ResponseBody>

  @PATCH(USER +SOCIAL)
  fun campaignShare(@Body body: CampaignShareBody): Call<ResponseBody>

  @POST(USER + RATE_APP)
  fun rateApplication(@Body request: RateRequestEntity): Call<ResponseBody>

  /**
   * ID already carries the braces, giving "user/milestone/{id}", so the literal "id" here must
   * match the name inside ID.
   */
  @DELETE(USER + MILESTONE + ID)
  fun deleteMilestone(@Path("id") milestoneId: String ):  Call<ResponseBody>

  @POST(USER + CAMPAIGN_COMPLETION)
  fun postFeedCompleted(@Body request: FeedCompletionBody ) : Call<OverMaxEntity>

  /**
   * Expands to "user/campaign/{campId}/ctaclick" with campaignID filling the placeholder.
   */
  @POST(USER + CAMPAIGN + "/{$CAMPAIGN_ID}" + CTA_CLICK)
  fun postCtaClicked(@Path(CAMPAIGN_ID) campaignID: String) : Call<ResponseBody>

  @GET(USER + PROGRAM + LIST)
  fun getPrograms() : Call<ProgramWrapperDTO>

  /**
   * POST and the PATCH in creditScanResult share the path "rscan" and differ only by verb and body
   * type.
   */
  @POST(RSCAN)
  fun postScanResults(@Body body: ScanResults) : Call<EligibleProductsEntity>

  @GET(RSCAN + LIST)
  fun getScanList() : Call<List<EligibleProductEntity>>

  @POST(USER + AD_REQUEST)
  fun getAdTrackerId(@Body body: AdTrackerEntity): Call<AdTrackerEntity>

  @PATCH(USER + AD_RESULT)
  fun patchAdTracker(@Body body: AdTrackerEntity): Call<AdTrackerEntity>

  @PATCH(RSCAN)
  fun creditScanResult(@Body body: PatchScanEntity) : Call<ScanCreditUserEntity>

  /**
   * String templates join the same as +, giving "rscan/earnings".
   */
  @GET("$RSCAN$EARNINGS")
  fun getReceiptEarnings(): Call<List<ReceiptEarningsEntity>>

  /**
   * Every value is const because annotation arguments must be compile-time constants; a plain val
   * here would not compile in the annotations above.
   */
  companion object {
    const val USER = "user"
    const val BALANCE = "balance"
    const val AD_COMPLETION = "/adCompletion"
    const val AFFILIATE = "/affiliate"
    const val LIST = "/list"
    const val REFERRALS = "/referrals"
    // SIZE opens a query string, so anything built with it must be the last piece of a path.
    const val SIZE = "?size="
    const val SIZE_1000 = SIZE+ "1000"
    const val SIZE_100 = SIZE+ "100"
    const val FEED = "mainFeed"
    const val LAST_EARNINGS = "/lastearnings"
    const val MILESTONES = "milestones"
    const val INCENTIVE = "/incentive"
    const val GIFT_CARD = "giftCard"
    const val DEVICE = "/device"
    const val LOCATION = "/location"
    // Unlike the other constants, this one and CAMPAIGN_ID, APP_ID, VERSION, VENDOR and START_TIME
    // are parameter names, not path segments.
    const val GIFT_CARD_ID = "giftCardId"
    // Holds the braces itself, so it serves as a complete path placeholder and not just a name.
    const val ID = "/{id}"
    const val MILESTONE = "/milestone"
    const val APP_ID = "appId"
    const val VERSION = "version"
    const val OFFER = "/offer"
    const val START = "/start"
    const val VENDOR = "vendor"
    const val SURVEY = "/survey"
    const val EARNINGS = "/earnings"
    const val START_TIME = "startms"
    const val REFERRAL = "/referral"
    const val CTA = "/cta"
    const val SOCIAL = "/social"
    const val RATE_APP = "/rateApp"
    const val CAMPAIGN_COMPLETION = "/campaignCompletion"
    const val CAMPAIGN_ID = "campId"
    const val CTA_CLICK = "/ctaclick"
    const val CAMPAIGN = "/campaign"
    const val PROGRAM = "/program"
    // A root segment like USER, so suffixes attach straight to it without an extra slash.
    const val RSCAN = "rscan"
    const val AD_REQUEST = "/adRequest"
    const val AD_RESULT = "/adResult"
  }
}
