/*
 * Turns the result of a finished survey or offerwall into screen state that observers read from
 * the LiveData fields. initialize resolves the content type from a name and asks one of two
 * interactors for earnings since openTime. The callback passes the result to handleEarnings, which
 * picks a conclusion text, sends analytics and hides the progress bar. Positive earnings also open
 * an earnings dialog and queue its dismissal three seconds later. onCleared drops that pending
 * dismissal and cancels both interactors.
 */
package com.renbenia.standalone.features.conclusion

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.entities.SurveyEarningsEntity
import com.renbenia.standalone.features.entities.SurveyEarningsRequest
import com.renbenia.standalone.features.models.SurveyContentType
import com.renbenia.standalone.features.net.GetOfferEarningsInteractor
import com.renbenia.standalone.features.net.GetSurveyEarningsInteractor
import com.renbenia.standalone.utils.AmplitudeApi
import java.util.UUID

class ConclusionViewModel(
  application: Application,
  private val surveyEarningsInteractor: GetSurveyEarningsInteractor,
  private val offerEarningsInteractor: GetOfferEarningsInteractor
) : BaseAndroidViewModel(application) {

  /**
   * Being initialized also marks the view model as already set up, which is why initialize checks
   * it first.
   */
  private lateinit var surveyType: SurveyContentType
  private var openTime: Long = 0L

  val setConclusionText: MutableLiveData<Int> = MutableLiveData()
  val showEarningsDialog: MutableLiveData<Double> = MutableLiveData()
  val showProgressBar: MutableLiveData<Boolean> = MutableLiveData()
  val finishActivity: SingleLiveEvent<Boolean> = SingleLiveEvent()
  val dismissEarningsDialog: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * A Handler built without a looper binds to the looper of the thread that creates the view
   * model, so the delayed dismissal runs there.
   */
  private val dismissHandler = Handler()

  /**
   * A null name finishes the screen before surveyType is set, so no earnings request runs and
   * surveyType stays uninitialized. A view model kept across recreation requests only once.
   */
  fun initialize(surveyName: String?, openTime: Long) {
    if (::surveyType.isInitialized) return
    if (surveyName == null) {
      finishActivity.call()
      return
    }

    this.openTime = openTime
    surveyType = SurveyContentType.getTypeByName(surveyName)

    requestEarnings()
  }

  private fun requestEarnings() {
    // A failed request or an empty answer is treated as zero earnings.
    if (surveyType == SurveyContentType.TAPJOY_OFFERWALL || surveyType == SurveyContentType.IRONSOURCE_OFFERWALL) {
      // Only the two offerwall types go to the offer interactor; every other type uses the survey
      // interactor. Both build the same request.
      offerEarningsInteractor(SurveyEarningsRequest(surveyType.view.backendTag, openTime)) {
        it.either({ handleEarnings(SurveyEarningsEntity()) }) { e -> handleEarnings(e ?: SurveyEarningsEntity()) }
      }
    } else {
      surveyEarningsInteractor(SurveyEarningsRequest(surveyType.view.backendTag, openTime)) {
        it.either({ handleEarnings(SurveyEarningsEntity()) }) { e -> handleEarnings(e ?: SurveyEarningsEntity()) }
      }
    }
  }

  private fun handleEarnings(surveyEarnings: SurveyEarningsEntity) {
    val textId: Int

    when {
      // Earnings are checked before type, so an offerwall with 0.5 earned takes this branch and
      // shows the points text. With 0.0 earned on TAPJOY_OFFERWALL it falls through to the branch
      // below.
      surveyEarnings.earning > 0 -> {
        AppConfig.showBalanceQuick = true
        AmplitudeApi.eventSurveyCompletion(
          getApplication<Application>(),
          surveyType.view.amplitudeTag,
          UUID.randomUUID().toString(),
          openTime,
          surveyEarnings.earning
        )
        textId = R.string.survey_points_added
        showEarningsDialog.value = surveyEarnings.earning

        // Posts the dismissal 3000 ms after the dialog is shown.
        dismissHandler.postDelayed({
          dismissEarningsDialog.value = true
        }, 3000)
      }
      surveyType == SurveyContentType.TAPJOY_OFFERWALL -> {
        AmplitudeApi.eventOfferwallCompletion(getApplication<Application>(), surveyType.view.amplitudeTag, surveyEarnings.earning)
        textId = R.string.survey_tapjoy_completed
      }
      surveyType == SurveyContentType.IRONSOURCE_OFFERWALL -> {
        AmplitudeApi.eventOfferwallCompletion(getApplication<Application>(), surveyType.view.amplitudeTag, surveyEarnings.earning)
        textId = R.string.survey_ironsource_completed
      }
      else -> {
        textId = R.string.survey_completed_conclusion
      }
    }

    // Each branch assigns textId, so the text is always set and the progress bar is always hidden,
    // whatever the outcome.
    setConclusionText.value = textId
    showProgressBar.value = false
  }

  override fun onCleared() {
    super.onCleared()
    // A null token removes every pending callback, so the queued dismissal cannot fire after the
    // view model is cleared.
    dismissHandler.removeCallbacksAndMessages(null)
    surveyEarningsInteractor.cancel()
    offerEarningsInteractor.cancel()
  }
}
