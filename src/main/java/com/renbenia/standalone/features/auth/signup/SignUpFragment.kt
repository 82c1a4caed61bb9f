/*
 * Runs the sign-up screen: it collects a birth date and a phone number, passes each click, text
 * change and picked date to SignUpViewModel, and reacts to that view model's observable events by
 * updating views, opening dialogs or navigating. onCreateView and initializeViews both branch on
 * viewModel.isNewRegistration, so the chosen layout and the views looked up always match. Once the
 * phone number is confirmed, the sign-up data is written into the activity-scoped
 * AuthActivityViewModel before navigating, which is how the SMS code screen receives it.
 */
package com.renbenia.standalone.features.auth.signup

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.hideKeyboard
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.signin.NumberNotAssociatedFailure
import com.renbenia.standalone.features.auth.signin.UserBlockedFailure
import com.renbenia.standalone.features.auth.smscode.SmsCodeFragment
import com.renbenia.standalone.features.auth.view.AccentButtonDisablable
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.utils.AmplitudeApi
import com.renbenia.standalone.utils.PhoneUtils
import com.google.android.material.button.MaterialButton
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SignUpFragment : BaseFragment(), AccentButtonDisablable {

    /**
     * Created on first access without synchronisation; every access shown here comes from
     * lifecycle or view callbacks on the fragment.
     */
    val viewModel: SignUpViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SignUpViewModel>() }
    /**
     * Scoped to the host activity, so smsType and signUpData written here outlive this fragment
     * and are still there after navigating to the SMS code screen.
     */
    private val activityViewModel: AuthActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<AuthActivityViewModel>()
    }

    // Prevents the date picker from being opened more than once at a time
    private var isDialogShown = false
    private lateinit var btnSignUp: MaterialButton
    private lateinit var btnSignIn: MaterialButton
    private lateinit var etSignUpDate: EditText
    private lateinit var etSignUpPhone: MaskedEditText
    /**
     * Assigned only when isNewRegistration is true, so setUserPoints must not run for the other
     * layout or it throws UninitializedPropertyAccessException.
     */
    private lateinit var tvSignUpPoints: TextView
    private lateinit var tvSignUpTitle: TextView
    private fun layoutId() = if (viewModel.isNewRegistration) R.layout.fragment_sign_up_new
    else R.layout.fragment_sign_up

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        setViewListeners()
        // Called after views are bound and listeners are attached, so whatever the view model does
        // on start finds the views ready.
        viewModel.initialize()
    }

    private fun initializeViews(view: View) {
        btnSignUp = view.findViewById(R.id.btnSignUp)
        btnSignIn = view.findViewById(R.id.btnCreatePass)
        etSignUpDate = view.findViewById(R.id.etSignUpDate)
        etSignUpPhone = view.findViewById(R.id.etSignUpPhone)
        tvSignUpTitle = view.findViewById(R.id.tvSignUpTitle)
        if (viewModel.isNewRegistration) {
            tvSignUpPoints = view.findViewById(R.id.tvSignUpPoints)
        }
    }

    private fun setViewListeners() {
        btnSignUp.setOnClickListener { viewModel.onSignUpClick() }
        btnSignIn.setOnClickListener { viewModel.onSignInClick() }
        etSignUpDate.setOnClickListener { viewModel.onDateClick() }
        // Reports the text after every edit, including the edit made when the field is cleared in
        // handleFailure.
        etSignUpPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                viewModel.onPhoneTextChanged(text.toString())
            }

            override fun beforeTextChanged(cs: CharSequence?, s: Int, cnt: Int, af: Int) {}
            override fun onTextChanged(cs: CharSequence?, s: Int, b: Int, cnt: Int) {}
        })
        // Returning true consumes every editor action, but only IME_ACTION_NEXT is forwarded to
        // the view model.
        etSignUpPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                viewModel.onEditNext()
            }
            true
        }
    }

    override fun setupObservers() {
        observe(viewModel.enterButtonEnabled) { setAccentButtonEnabled(btnSignUp, it) }
        // Null values are skipped; the activity view model's showProgress at the end of this
        // method drives the same loader.
        observe(viewModel.showProgress) { it?.let { (activity as? AuthActivity)?.showLoadingProgress(it) } }
        observe(viewModel.setPoints, ::setUserPoints)
        observe(viewModel.closeKeyboard) {
            val baseActivity = requireActivity()
            baseActivity.hideKeyboard()
        }
        observe(viewModel.showDateDialog) {
            setDate()
        }
        observe(viewModel.setDateText) {
            etSignUpDate.setText(it)
        }
        observe(viewModel.alertUserYoung) {
            SimpleDialog.show(requireActivity(), R.string.sorry, R.string.too_young, R.string.close)
        }
        observe(viewModel.navigateToSignIn) {
            findNavController().navigate(R.id.action_signUpFragment_to_signInFragment)
        }
        // signUpData is stored before navigating so the SMS screen can read it on arrival; a null
        // payload throws at the !! here.
        observe(viewModel.navigateToSms) {
            activityViewModel.run {
                smsType = SmsCodeFragment.SmsType.SIGN_UP
                signUpData = it!!
            }
            findNavController().navigate(R.id.action_signUpFragment_to_smsCodeFragment)
        }
        observe(viewModel.showConfirmationDialog) {
            showConfirmationDialog(it)
        }
        failure(viewModel.failure, ::handleFailure)
        observe(activityViewModel.showProgress) { (activity as? AuthActivity)?.showLoadingProgress(it) }

    }

    private fun setUserPoints(points: String?) {
        tvSignUpPoints.text = points
        tvSignUpTitle.text = resources.getString(R.string.registration_title, points)
    }

    private fun setDate() {
        // The flag is cleared in the dismiss listener, which runs whether the user picks a date or
        // cancels, so the picker can be opened again.
        if (isDialogShown) return
        isDialogShown = true
        // Opens at 1 January 2000, and no date after 1 January 2010 can be chosen; months use
        // Calendar's zero-based constants.
        val dialog = SpinnerDatePickerDialogBuilder()
            .context(requireContext())
            .spinnerTheme(R.style.NumberPickerStyle)
            .callback(dateCallback)
            .showTitle(true)
            .showDaySpinner(true)
            .defaultDate(2000, Calendar.JANUARY, 1)
            .maxDate(2010, Calendar.JANUARY, 1)
            .build()
        dialog.setOnDismissListener {
            isDialogShown = false
        }
        dialog.show()
    }

    /**
     * Starts from the current time and overwrites only year, month and day, so the time fields
     * keep the current clock values; choosing 15 March 2001 sets YEAR 2001, MONTH 2, DAY_OF_MONTH
     * 15.
     */
    private var dateCallback: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener{ _ , year , month , day ->
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)
            viewModel.onDatePicked(cal)
        }

    /**
     * Suppressed because toUpperCase() uses the default locale; a null number shows nothing, OK
     * calls onPhoneConfirmed, and cancel just closes the dialog.
     */
    @SuppressLint("DefaultLocale")
    private fun showConfirmationDialog(number: String?) {
        number ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(requireContext().getString(R.string.confirm_number))
            .setMessage(PhoneUtils.formatPhone(number))
            .setPositiveButton(requireContext().getString(R.string.ok),
                DialogInterface.OnClickListener { _, _ ->
                    viewModel.onPhoneConfirmed()
                })
            .setNegativeButton(requireContext().getString(R.string.cancel).toUpperCase(),
                { _, _ ->
                })
            .create()
            .show()
    }

    /**
     * Any other failure type, null included, is ignored without a dialog.
     */
    private fun handleFailure(failure: Failure?) {
        if (failure is Failure.NetworkConnection) {
            SimpleDialog.show(requireActivity(), subtitleText = R.string.network_error)
        } else if (failure is Failure.ServerError) {
            SimpleDialog.show(requireActivity(), R.string.sorry, R.string.server_error)
        } else if (failure is NumberNotAssociatedFailure) {
            // Logs an analytics event, shows the cellular error, then empties the phone field;
            // that triggers the TextWatcher, which sends the empty text to the view model.
            AmplitudeApi.eventVoIPRejectionMessage(requireContext())
            SimpleDialog.show(requireActivity(), subtitleText = R.string.cellular_error)
            etSignUpPhone.setText(String.empty(), TextView.BufferType.EDITABLE)
        } else if(failure is UserBlockedFailure){
            SimpleDialog.show(requireActivity(), subtitleText = R.string.user_blocked_error)
        }
    }
}
