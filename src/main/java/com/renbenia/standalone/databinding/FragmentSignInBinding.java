/*
 * Gives typed references to the views of the fragment_sign_in layout under a ConstraintLayout
 * root, including a MaskedEditText under etSignInPhone. Instances come from inflate, which
 * inflates the layout and delegates to bind, or from bind on an existing root. bind looks up
 * thirteen child ids in order and throws a NullPointerException naming the first absent one.
 * signInParent is not looked up but taken from the root itself, so after bind, rootView and
 * signInParent refer to the same object.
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

public final class FragmentSignInBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnResetPassword;

    @NonNull
    public final MaterialButton btnSignIn;

    @NonNull
    public final MaterialButton btnSignUp;

    @NonNull
    public final EditText etSignInPassword;

    @NonNull
    public final MaskedEditText etSignInPhone;

    @NonNull
    public final ImageView ivPasswordCreate;

    @NonNull
    public final LinearLayout llPasswordConainer;

    @NonNull
    public final LinearLayout llPhoneContainer;

    @NonNull
    public final View passwordSeparator;

    @NonNull
    public final View phoneSeparator;

    /**
     * Filled from the root view in bind, so after bind it is the same object as rootView; a caller
     * of the constructor may pass any ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout signInParent;

    @NonNull
    public final TextView tvPasswordCreate;

    @NonNull
    public final TextView tvPasswordTitle;

    @NonNull
    public final TextView tvSignInPhone;

    /**
     * Stores references only; nothing here checks that signInParent and rootView agree or that any
     * argument is non-null.
     */
    public FragmentSignInBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnResetPassword, @NonNull MaterialButton btnSignIn,
            @NonNull MaterialButton btnSignUp, @NonNull EditText etSignInPassword,
            @NonNull MaskedEditText etSignInPhone, @NonNull ImageView ivPasswordCreate,
            @NonNull LinearLayout llPasswordConainer, @NonNull LinearLayout llPhoneContainer,
            @NonNull View passwordSeparator, @NonNull View phoneSeparator,
            @NonNull ConstraintLayout signInParent, @NonNull TextView tvPasswordCreate,
            @NonNull TextView tvPasswordTitle, @NonNull TextView tvSignInPhone) {
        this.rootView = rootView;
        this.btnResetPassword = btnResetPassword;
        this.btnSignIn = btnSignIn;
        this.btnSignUp = btnSignUp;
        this.etSignInPassword = etSignInPassword;
        this.etSignInPhone = etSignInPhone;
        this.ivPasswordCreate = ivPasswordCreate;
        this.llPasswordConainer = llPasswordConainer;
        this.llPhoneContainer = llPhoneContainer;
        this.passwordSeparator = passwordSeparator;
        this.phoneSeparator = phoneSeparator;
        this.signInParent = signInParent;
        this.tvPasswordCreate = tvPasswordCreate;
        this.tvPasswordTitle = tvPasswordTitle;
        this.tvSignInPhone = tvSignInPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller receives a detached root and is responsible for
        // adding it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters; attaching happens in the
        // next step, and asking to attach with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignInBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break from any check skips the constructor call; the code after the block turns the id
        // last assigned into a resource name for the error.
        missingId: {
            id = R.id.btnResetPassword;
            MaterialButton btnResetPassword = rootView.findViewById(id);
            if (btnResetPassword == null) {
                break missingId;
            }

            id = R.id.btnSignIn;
            MaterialButton btnSignIn = rootView.findViewById(id);
            if (btnSignIn == null) {
                break missingId;
            }

            id = R.id.btnSignUp;
            MaterialButton btnSignUp = rootView.findViewById(id);
            if (btnSignUp == null) {
                break missingId;
            }

            id = R.id.etSignInPassword;
            EditText etSignInPassword = rootView.findViewById(id);
            if (etSignInPassword == null) {
                break missingId;
            }

            id = R.id.etSignInPhone;
            // The assignment casts the found view to MaskedEditText, so a different class under
            // this id throws ClassCastException instead of breaking to the error path.
            MaskedEditText etSignInPhone = rootView.findViewById(id);
            if (etSignInPhone == null) {
                break missingId;
            }

            id = R.id.ivPasswordCreate;
            ImageView ivPasswordCreate = rootView.findViewById(id);
            if (ivPasswordCreate == null) {
                break missingId;
            }

            id = R.id.llPasswordConainer;
            LinearLayout llPasswordConainer = rootView.findViewById(id);
            if (llPasswordConainer == null) {
                break missingId;
            }

            id = R.id.llPhoneContainer;
            LinearLayout llPhoneContainer = rootView.findViewById(id);
            if (llPhoneContainer == null) {
                break missingId;
            }

            id = R.id.passwordSeparator;
            // Separators are typed as plain View, so any widget class under these ids is accepted.
            View passwordSeparator = rootView.findViewById(id);
            if (passwordSeparator == null) {
                break missingId;
            }

            id = R.id.phoneSeparator;
            View phoneSeparator = rootView.findViewById(id);
            if (phoneSeparator == null) {
                break missingId;
            }

            // Unlike its neighbours this step cannot break: the root is cast directly, throwing
            // ClassCastException if it is not a ConstraintLayout, before the three remaining
            // lookups run.
            ConstraintLayout signInParent = (ConstraintLayout) rootView;

            id = R.id.tvPasswordCreate;
            TextView tvPasswordCreate = rootView.findViewById(id);
            if (tvPasswordCreate == null) {
                break missingId;
            }

            id = R.id.tvPasswordTitle;
            TextView tvPasswordTitle = rootView.findViewById(id);
            if (tvPasswordTitle == null) {
                break missingId;
            }

            id = R.id.tvSignInPhone;
            TextView tvSignInPhone = rootView.findViewById(id);
            if (tvSignInPhone == null) {
                break missingId;
            }

            // The same cast is repeated for the rootView argument, so both fields are filled from
            // the one object.
            return new FragmentSignInBinding((ConstraintLayout) rootView, btnResetPassword, btnSignIn,
                    btnSignUp, etSignInPassword, etSignInPhone, ivPasswordCreate, llPasswordConainer,
                    llPhoneContainer, passwordSeparator, phoneSeparator, signInParent,
                    tvPasswordCreate, tvPasswordTitle, tvSignInPhone);
        }
        // If only tvSignInPhone is absent, all earlier lookups pass and the message ends with a
        // name of the form package:id/tvSignInPhone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
