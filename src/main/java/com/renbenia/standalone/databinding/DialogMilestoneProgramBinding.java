/*
 * Binds the seven children of the dialog_milestone_program layout (buttons, a container, a logo
 * and two text views) to fields alongside its MaterialCardView root. Both inflate overloads create
 * the tree and end in bind, which can also be used on a root inflated elsewhere. bind searches for
 * each child in the order the fields are declared and returns a new instance only when all are
 * found. Otherwise it throws NullPointerException with the resource name of the first missing
 * child.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogMilestoneProgramBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnLater;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final LinearLayout btnsContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  public DialogMilestoneProgramBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnClose, @NonNull MaterialButton btnLater,
      @NonNull MaterialButton btnPositive, @NonNull LinearLayout btnsContainer,
      @NonNull ImageView ivLogo, @NonNull TextView tvBody, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLater = btnLater;
    this.btnPositive = btnPositive;
    this.btnsContainer = btnsContainer;
    this.ivLogo = ivLogo;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a MaterialCardView, narrower than the View that ViewBinding declares, so
   * callers can use card methods without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMilestoneProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMilestoneProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_milestone_program, parent, false);
    // addView runs only after inflation, and with attachToParent true the parent must not be null,
    // or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMilestoneProgramBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw, while a full run returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLater;
      MaterialButton btnLater = rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btnsContainer;
      LinearLayout btnsContainer = rootView.findViewById(id);
      if (btnsContainer == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check; a view of another type throws ClassCastException here.
      return new DialogMilestoneProgramBinding((MaterialCardView) rootView, btnClose, btnLater,
          btnPositive, btnsContainer, ivLogo, tvBody, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
