/*
 * Binds the dialog_thisorthat_result layout: a ConstraintLayout root and twelve required views,
 * held as final fields. The views fall into two parallel groups, first and second, each with a
 * card, an image, a progress bar, a title and a percent text, plus a shared result text and a done
 * button. Either inflate overload builds the tree from the layout and passes the root to bind.
 * bind resolves every view by ID and either returns the filled instance or throws
 * NullPointerException naming the first absent ID.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogThisorthatResultBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ProgressBar pbFirst;

  @NonNull
  public final ProgressBar pbSecond;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvPercentFirst;

  @NonNull
  public final TextView tvPercentSecond;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSecondTitle;

  public DialogThisorthatResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull MaterialCardView firstCard,
      @NonNull ImageView ivFirst, @NonNull ImageView ivSecond, @NonNull ProgressBar pbFirst,
      @NonNull ProgressBar pbSecond, @NonNull MaterialCardView secondCard,
      @NonNull TextView tvFirstTitle, @NonNull TextView tvPercentFirst,
      @NonNull TextView tvPercentSecond, @NonNull TextView tvResult,
      @NonNull TextView tvSecondTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.firstCard = firstCard;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.pbFirst = pbFirst;
    this.pbSecond = pbSecond;
    this.secondCard = secondCard;
    this.tvFirstTitle = tvFirstTitle;
    this.tvPercentFirst = tvPercentFirst;
    this.tvPercentSecond = tvPercentSecond;
    this.tvResult = tvResult;
    this.tvSecondTitle = tvSecondTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThisorthatResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is created detached and gets no LayoutParams from its XML
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThisorthatResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent's LayoutParams apply while the adding is left to
    // addView. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_thisorthat_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThisorthatResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, and id is updated before each one. For
      // example, if the first six views exist but secondCard does not, id stays at
      // R.id.secondCard, the five later lookups are skipped, and the message names secondCard.
      id = R.id.btnDone;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.firstCard;
      MaterialCardView firstCard = rootView.findViewById(id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.ivFirst;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ivSecond;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      // pbFirst and pbSecond are stored as found. bind sets no progress or maximum on them, so
      // their values come from the layout until a caller changes them.
      id = R.id.pbFirst;
      ProgressBar pbFirst = rootView.findViewById(id);
      if (pbFirst == null) {
        break missingId;
      }

      id = R.id.pbSecond;
      ProgressBar pbSecond = rootView.findViewById(id);
      if (pbSecond == null) {
        break missingId;
      }

      id = R.id.secondCard;
      MaterialCardView secondCard = rootView.findViewById(id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.tvFirstTitle;
      TextView tvFirstTitle = rootView.findViewById(id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tvPercentFirst;
      TextView tvPercentFirst = rootView.findViewById(id);
      if (tvPercentFirst == null) {
        break missingId;
      }

      id = R.id.tvPercentSecond;
      TextView tvPercentSecond = rootView.findViewById(id);
      if (tvPercentSecond == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvSecondTitle;
      TextView tvSecondTitle = rootView.findViewById(id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      return new DialogThisorthatResultBinding((ConstraintLayout) rootView, btnDone, firstCard,
          ivFirst, ivSecond, pbFirst, pbSecond, secondCard, tvFirstTitle, tvPercentFirst,
          tvPercentSecond, tvResult, tvSecondTitle);
    }
    // This is reached only by a break, since the block returns on success. getResourceName turns
    // the int ID into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
