/*
 * Shows the user's profile fields from the shared PreloadedData.userEntity and lets the user edit
 * first name, last name and email. onViewCreated sets the row labels, wires the edit actions, then
 * fills in the values. An edit opens a text dialog whose callback validates the input, writes it
 * into the shared entity, sends an update through UpdateUserInteractor and redraws the values.
 * Phone number and birthday are display only, with no edit handlers.
 */
package com.renbenia.standalone.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.createSnackbar
import com.renbenia.standalone.core.extension.forceToggleKeyboard
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.toDate
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentPersonalInfoBinding
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.renbenia.standalone.features.user.UpdateUserInteractor
import com.renbenia.standalone.features.utils.DialogUtils
import com.renbenia.standalone.features.utils.UserUtils
import org.koin.android.ext.android.inject

class PersonalInfoFragment : BaseFragment() {
    private var _binding: FragmentPersonalInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * Resolved lazily by Koin on first use, which is the first confirmed edit.
     */
    private val updateUserInteractor: UpdateUserInteractor by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPersonalInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitles()
        setClickListeners()
        setUserData()
    }

    private fun setUserData() {
        // Reads straight from the shared entity with no local copy, so calling it again after an
        // edit shows the new value.
        binding.layoutFirstName.tvPersonalValue.text = PreloadedData.userEntity.firstName
        binding.layoutLastName.tvPersonalValue.text = PreloadedData.userEntity.lastName
        binding.layoutPhoneNumber.tvPersonalValue.text =
            UserUtils.formatPhoneNumber(PreloadedData.userEntity.name)
        binding.layoutEmail.tvPersonalValue.text = PreloadedData.userEntity.email
        // 1000L marks a birthday that was never set
        binding.layoutBirthday.tvPersonalValue.text =
            if (PreloadedData.userEntity.dateOfBirth == 1000L) String.empty()
            else PreloadedData.userEntity.dateOfBirth.toDate("MMMM dd, yyyy")
    }

    private fun setTitles() {
        binding.layoutFirstName.tvPersonalTitle.text = getString(R.string.first_name)
        binding.layoutLastName.tvPersonalTitle.text = getString(R.string.last_name)
        binding.layoutPhoneNumber.tvPersonalTitle.text = getString(R.string.phone_number)
        binding.layoutEmail.tvPersonalTitle.text = getString(R.string.email)
        binding.layoutBirthday.tvPersonalTitle.text = getString(R.string.birthday)
    }

    private fun setClickListeners() {
        // The button and its surrounding container call the same handler, so tapping anywhere on
        // the row starts the edit.
        binding.layoutFirstName.btnEdit.setOnClickListener { onFirstNameChangeClick() }
        binding.layoutFirstName.containerEdit.setOnClickListener { onFirstNameChangeClick() }

        binding.layoutLastName.btnEdit.setOnClickListener { onLastNameChangeClick() }
        binding.layoutLastName.containerEdit.setOnClickListener { onLastNameChangeClick() }

        binding.layoutEmail.btnEdit.setOnClickListener { onEmailChangeClick() }
        binding.layoutEmail.containerEdit.setOnClickListener { onEmailChangeClick() }
    }

    private fun onFirstNameChangeClick() {
        // The dialog is prefilled with the current value, and the lambda gets the text passed back
        // by the dialog; an invalid name leaves the entity unchanged and only shows a snackbar.
        showDialog(getString(R.string.first_name), PreloadedData.userEntity.firstName!!, true) {
            if (UserUtils.isValidName(it)) {
                updateUserField { PreloadedData.userEntity.firstName = it }
            } else {
                createSnackbar(getString(R.string.invalid_name)).show()
            }
        }
    }

    private fun onLastNameChangeClick() {
        showDialog(getString(R.string.last_name), PreloadedData.userEntity.lastName!!, true) {
            if (UserUtils.isValidName(it)) {
                updateUserField { PreloadedData.userEntity.lastName = it }
            } else {
                createSnackbar(getString(R.string.invalid_name)).show()
            }
        }
    }

    private fun onEmailChangeClick() {
        showDialog(getString(R.string.email), PreloadedData.userEntity.email!!, false) {
            // Empty input is also accepted, which lets the email be cleared; any non-empty value
            // must pass isValidEmail.
            if (UserUtils.isValidEmail(it) || it.isEmpty()) {
                updateUserField { PreloadedData.userEntity.email = it }
            } else {
                createSnackbar(getString(R.string.invalid_email)).show()
            }
        }
    }

    private fun showDialog(
        title: String,
        etField: String,
        isName: Boolean,
        onChanged: (String) -> Unit
    ) {
        // Input type variation: person name (96) or email address (32)
        val inputType: Int = if (isName) {
            96
        } else {
            32
        }

        // The builder is created and shown at once; the onChanged callback and the input type are
        // handed to DialogUtils unchanged.
        DialogUtils.showEditTextDialog(
            requireActivity(), title, etField, onChanged, inputType
        ).create().show()

        // Forces the soft keyboard open after the dialog is shown, so the field can be typed into
        // without a further tap.
        requireContext().forceToggleKeyboard(true)
    }

    /**
     * The mutation runs first so that the update entity built next and the redraw both see the new
     * value; the screen is redrawn right after invoke, without waiting on any result from it.
     */
    private fun updateUserField(updateField: () -> Unit) {
        updateField.invoke()
        updateUserInteractor.invoke(UpdateUserEntity.fromUserEntity())
        setUserData()
    }

    override fun onStart() {
        // Repeats on every return to this fragment, so the shared toolbar always shows this
        // screen's title; the cast ties it to ProfileActivity.
        super.onStart()
        (requireActivity() as ProfileActivity).changeTitle(getString(R.string.personal_info))
    }
}
