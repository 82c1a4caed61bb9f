/*
 * Gives typed references to the views of the fragment_reset_password layout under a
 * ConstraintLayout root, including a MaskedEditText under etResetPhone and two plain View
 * separators. Callers get an instance from inflate, which inflates and then delegates to bind, or
 * from bind on a root they already hold. bind searches for all twelve child ids in declaration
 * order and throws a NullPointerException naming the first one missing, so a partly matching
 * layout never yields a binding.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentResetPasswordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnReset;

    @NonNull
    public final MaterialButton btnResetCancel;

    @NonNull
    public final EditText etResetPassword;

    /**
     * Typed as MaskedEditText, so the view under this id must be that class or a subclass of it.
     */
    @NonNull
    public final MaskedEditText etResetPhone;

    @NonNull
    public final ImageView ivReset;

    @NonNull
    public final LinearLayout llResetPasswordConainer;

    @NonNull
    public final LinearLayout llResetPhoneContainer;

    /**
     * Kept as a plain View, so no particular widget class is required under this id.
     */
    @NonNull
    public final View resetPasswordSeparator;

    @NonNull
    public final View resetPhoneSeparator;

    @NonNull
    public final TextView tvResetPassword;

    @NonNull
    public final TextView tvResetPhone;

    @NonNull
    public final TextView tvResetTitle;

    public FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnReset, @NonNull MaterialButton btnResetCancel,
            @NonNull EditText etResetPassword, @NonNull MaskedEditText etResetPhone,
            @NonNull ImageView ivReset, @NonNull LinearLayout llResetPasswordConainer,
            @NonNull LinearLayout llResetPhoneContainer, @NonNull View resetPasswordSeparator,
            @NonNull View resetPhoneSeparator, @NonNull TextView tvResetPassword,
            @NonNull TextView tvResetPhone, @NonNull TextView tvResetTitle) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.btnResetCancel = btnResetCancel;
        this.etResetPassword = etResetPassword;
        this.etResetPhone = etResetPhone;
        this.ivReset = ivReset;
        this.llResetPasswordConainer = llResetPasswordConainer;
        this.llResetPhoneContainer = llResetPhoneContainer;
        this.resetPasswordSeparator = resetPasswordSeparator;
        this.resetPhoneSeparator = resetPhoneSeparator;
        this.tvResetPassword = tvResetPassword;
        this.tvResetPhone = tvResetPhone;
        this.tvResetTitle = tvResetTitle;
    }

    /**
     * Returns the same ConstraintLayout passed to the constructor, serving as the root required by
     * the ViewBinding interface.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root comes back unattached; the caller adds it to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards keeps one path for both
        // cases; with attachToParent true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run in the same order as the constructor's parameters, so the exception always
        // names the earliest missing view in that order, not every missing one.
        missingId: {
            id = R.id.btnReset;
            MaterialButton btnReset = rootView.findViewById(id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btnResetCancel;
            MaterialButton btnResetCancel = rootView.findViewById(id);
            if (btnResetCancel == null) {
                break missingId;
            }

            id = R.id.etResetPassword;
            EditText etResetPassword = rootView.findViewById(id);
            if (etResetPassword == null) {
                break missingId;
            }

            id = R.id.etResetPhone;
            // findViewById's result is cast to MaskedEditText on assignment, so a different widget
            // class under this id throws ClassCastException here rather than breaking to the error
            // path.
            MaskedEditText etResetPhone = rootView.findViewById(id);
            if (etResetPhone == null) {
                break missingId;
            }

            id = R.id.ivReset;
            ImageView ivReset = rootView.findViewById(id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.llResetPasswordConainer;
            LinearLayout llResetPasswordConainer = rootView.findViewById(id);
            if (llResetPasswordConainer == null) {
                break missingId;
            }

            id = R.id.llResetPhoneContainer;
            LinearLayout llResetPhoneContainer = rootView.findViewById(id);
            if (llResetPhoneContainer == null) {
                break missingId;
            }

            id = R.id.resetPasswordSeparator;
            View resetPasswordSeparator = rootView.findViewById(id);
            if (resetPasswordSeparator == null) {
                break missingId;
            }

            id = R.id.resetPhoneSeparator;
            View resetPhoneSeparator = rootView.findViewById(id);
            if (resetPhoneSeparator == null) {
                break missingId;
            }

            id = R.id.tvResetPassword;
            TextView tvResetPassword = rootView.findViewById(id);
            if (tvResetPassword == null) {
                break missingId;
            }

            id = R.id.tvResetPhone;
            TextView tvResetPhone = rootView.findViewById(id);
            if (tvResetPhone == null) {
                break missingId;
            }

            id = R.id.tvResetTitle;
            TextView tvResetTitle = rootView.findViewById(id);
            if (tvResetTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root cast then throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentResetPasswordBinding((ConstraintLayout) rootView, btnReset,
                    btnResetCancel, etResetPassword, etResetPhone, ivReset,
                    llResetPasswordConainer, llResetPhoneContainer, resetPasswordSeparator,
                    resetPhoneSeparator, tvResetPassword, tvResetPhone, tvResetTitle);
        }
        // For a missing etResetPhone, the message reads Missing required view with ID: followed by
        // a name of the form package:id/etResetPhone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
