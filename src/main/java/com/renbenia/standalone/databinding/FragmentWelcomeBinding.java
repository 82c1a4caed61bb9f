/*
 * Binds the fragment_welcome layout: two buttons, an image view, a title and a text view, with the
 * root also exposed as welcomeParent. Callers either inflate through one of the two inflate
 * overloads or hand an inflated view to bind. Both paths end in bind, which checks each required
 * child in a fixed order and throws on the first one absent, so a binding is never returned with a
 * null field. The constructor only stores references and does no checking of its own.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every field is final and set once in the constructor, so a binding keeps pointing at the same
   * views even after they leave the screen.
   */
  @NonNull
  public final MaterialButton btnAlreadyCreated;

  @NonNull
  public final MaterialButton btnCreateAccount;

  @NonNull
  public final ImageView ivWelcome;

  @NonNull
  public final TextView tvWelcomeText;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Same object as rootView; it is set from the root in bind rather than found among the children.
   */
  @NonNull
  public final ConstraintLayout welcomeParent;

  public FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAlreadyCreated, @NonNull MaterialButton btnCreateAccount,
      @NonNull ImageView ivWelcome, @NonNull TextView tvWelcomeText,
      @NonNull TextView tvWelcomeTitle, @NonNull ConstraintLayout welcomeParent) {
    this.rootView = rootView;
    this.btnAlreadyCreated = btnAlreadyCreated;
    this.btnCreateAccount = btnCreateAccount;
    this.ivWelcome = ivWelcome;
    this.tvWelcomeText = tvWelcomeText;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.welcomeParent = welcomeParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container; pass a
    // parent through the other overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment off here makes inflate return the new root rather than the parent. When
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // The labelled block gives a single exit for all failures: each check breaks out with id still
    // naming the view that failed, and success returns from inside the block. For example, if
    // ivWelcome is missing, the two button lookups pass, id is set to ivWelcome, and the break
    // jumps to the throw.
    missingId: {
      id = com.renbenia.standalone.test2.R.id.btnAlreadyCreated;
      MaterialButton btnAlreadyCreated = rootView.findViewById(id);
      if (btnAlreadyCreated == null) {
        break missingId;
      }

      id = com.renbenia.standalone.test2.R.id.btnCreateAccount;
      MaterialButton btnCreateAccount = rootView.findViewById(id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = com.renbenia.standalone.test2.R.id.ivWelcome;
      ImageView ivWelcome = rootView.findViewById(id);
      if (ivWelcome == null) {
        break missingId;
      }

      id = com.renbenia.standalone.test2.R.id.tvWelcomeText;
      TextView tvWelcomeText = rootView.findViewById(id);
      if (tvWelcomeText == null) {
        break missingId;
      }

      id = com.renbenia.standalone.test2.R.id.tvWelcomeTitle;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // The root itself is the welcomeParent view, so it is cast rather than searched for; a root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout welcomeParent = (ConstraintLayout) rootView;

      return new FragmentWelcomeBinding((ConstraintLayout) rootView, btnAlreadyCreated,
          btnCreateAccount, ivWelcome, tvWelcomeText, tvWelcomeTitle, welcomeParent);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
