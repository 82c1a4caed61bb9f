/*
 * Collects gift card order details: up to four denomination buttons and first name, last name and
 * email fields, all backed by a GiftCardViewModel shared at activity scope. Every button click and
 * text edit goes to the view model, and the screen is redrawn only from what the view model emits.
 * After inflation, initViews must fill btnList before initListeners attaches click handlers by
 * index, and then initializeData starts loading. Focus changes share one Handler that requests
 * focus again after a delay.
 */
package com.renbenia.standalone.features.account.retailers.order

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.createSnackbar
import com.renbenia.standalone.core.extension.failure
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.toDollars
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentCardDataBinding
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.user.UserEntity
import com.renbenia.standalone.features.utils.getPx
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CardDataFragment : BaseFragment() {

    /**
     * State for one button. The index picks the button in btnList, and when drawing, selected
     * takes priority over available.
     */
    data class DenomButtonState(
        val index: Int,
        val value: Double,
        val available: Boolean,
        var selected: Boolean
    )

    private val viewModel: GiftCardViewModel by sharedViewModel()

    private var _binding: FragmentCardDataBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private var btnList: List<MaterialButton> = emptyList()

    /**
     * -1 means no button is selected; setSelected stores the result of indexOf, which is also -1
     * for a button not in btnList.
     */
    private var selectedButtonIndex: Int = -1

    /**
     * Which field holds the focus claim (0 first name, 1 last name, 2 email), or -1 when none
     * does.
     */
    private var lastFocusedPosition: Int = -1

    /**
     * Pending focus requests are queued here so a newer focus gain can cancel an older one.
     */
    private val focusHandler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCardDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        viewModel.initializeData()
    }

    override fun setupObservers() {
        observe(viewModel.updateDenoms) {
            it!!.forEach {
                // Skips states whose index has no button, so an index of 4 or more is ignored.
                if (btnList.size > it.index) {
                    updateDenomination(it)
                }
            }
        }
        observe(viewModel.setUserData, ::handleUserData)
        failure(viewModel.updateUserFailure, ::handleUserFailure)
    }

    private fun initViews() {
        // List order defines the index each button reports to onDenomClick and that
        // DenomButtonState.index refers to.
        btnList = listOf(
            binding.btnDenom1,
            binding.btnDenom2,
            binding.btnDenom3,
            binding.btnDenom4
        )

        binding.layoutFirstName.tvAccountDataTitle.text = getString(R.string.first_name)
        binding.layoutFirstName.etAccountData.setHint(R.string.first_name_hint)

        binding.layoutLastName.tvAccountDataTitle.text = getString(R.string.last_name)
        binding.layoutLastName.etAccountData.setHint(R.string.last_name_hint)

        binding.layoutEmail.tvAccountDataTitle.text = getString(R.string.email)
        binding.layoutEmail.etAccountData.setHint(R.string.email_hint)

        // Buttons stay hidden until the view model sends a state for them; updateDenomination
        // makes them visible.
        binding.btnDenom1.invisible()
        binding.btnDenom2.invisible()
        binding.btnDenom3.invisible()
        binding.btnDenom4.invisible()
    }

    private fun initListeners() {
        // Each button reports only its position i, and the view model decides which states change.
        for (i in 0 until btnList.size) {
            btnList[i].setOnClickListener {
                viewModel.onDenomClick(i)
            }
        }
        binding.layoutFirstName.etAccountData.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Fires on every edit, including the setText calls in handleUserData, so loaded user
            // data is echoed back to the view model.
            override fun afterTextChanged(s: Editable?) = viewModel.onFirstNameChanged(s.toString())
        })
        binding.layoutLastName.etAccountData.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = viewModel.onLastNameChanged(s.toString())
        })
        binding.layoutEmail.etAccountData.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = viewModel.onEmailChanged(s.toString())
        })
        // The positions passed here must match the values stored in lastFocusedPosition.
        binding.layoutFirstName.etAccountData.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(hasFocus, 0, v as EditText) }
        binding.layoutLastName.etAccountData.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(hasFocus, 1, v as EditText) }
        binding.layoutEmail.etAccountData.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(hasFocus, 2, v as EditText) }
    }

    private fun onFocusChanged(hasFocus: Boolean, position: Int, et: EditText) {
        if (hasFocus) {
            // Drops any request still pending from an earlier focus gain, so only the latest field
            // is queued.
            focusHandler.removeCallbacksAndMessages(null)
            focusHandler.postDelayed({
                // Runs after 500 ms. For example, moving from field 0 to field 1: field 0 loses
                // focus and resets the claim to -1, then field 1's request passes, stores 1 and
                // requests focus.
                if (lastFocusedPosition == -1 || lastFocusedPosition == position) {
                    lastFocusedPosition = position
                    et.requestFocus()
                }
            }, 500) // delay in milliseconds
        } else {
            // Clearing the claim lets the next field's delayed request pass the check.
            lastFocusedPosition = -1
        }
    }

    private fun setSelected(button: MaterialButton) {
        selectedButtonIndex = btnList.indexOf(button)
        button.setStrokeWidth(getPx(2))
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        button.isSelected = true
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange))
        // Grows the button to 1.2 times its size over 500 ms; unSelect shrinks it back to 1 over
        // 300 ms.
        button.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(500)
            .start()
    }

    private fun unSelect(button: MaterialButton) {
        button.setStrokeWidth(0)
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.orange))
        button.isSelected = false
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        button.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .start()
    }

    private fun updateDenomination(buttonState: DenomButtonState) {
        val button = btnList[buttonState.index]
        button.visible()
        button.text = buttonState.value.toDollars()
        // An unavailable button only gets a dark grey background, so it keeps the stroke, text
        // colour and scale from its last drawn state.
        if (buttonState.selected) {
            setSelected(button)
        } else if (buttonState.available) {
            unSelect(button)
        } else {
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_grey))
        }
    }

    private fun handleUserData(userEntity: UserEntity?) {
        // Any null user or null field throws here.
        binding.layoutFirstName.etAccountData.setText(userEntity!!.firstName!!)
        binding.layoutLastName.etAccountData.setText(userEntity.lastName!!)
        binding.layoutEmail.etAccountData.setText(userEntity.email!!)
    }

    private fun handleUserFailure(failure: Failure?) {
        // A network failure shows a dialog; every other failure, including null, shows a snackbar.
        if (failure is Failure.NetworkConnection) {
            SimpleDialog.show(requireActivity(), subtitleText = R.string.network_error)
        } else {
            createSnackbar(getString(R.string.invalid_data)).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated has already called
        // initializeData.
        viewModel.onDataResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the button references together with the binding so that nothing holds the
        // destroyed views.
        btnList = emptyList()
        _binding = null
    }
}
