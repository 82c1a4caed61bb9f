/*
 * Wraps the dialog_receipt layout, keeping a FrameLayout root plus eight required child views as
 * final fields. inflate builds the tree from the layout, optionally adds it to a parent, and then
 * calls bind. bind resolves every child by ID and either returns an instance or throws
 * NullPointerException naming the first missing ID. The fields are set once in the constructor and
 * never reassigned.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class DialogReceiptBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnGotIt;

  @NonNull
  public final MaterialButton btnSecondary;

  @NonNull
  public final ImageView ivReceipt;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final ScrollView tvScroll;

  @NonNull
  public final TextView tvTitle;

  public DialogReceiptBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnGotIt, @NonNull MaterialButton btnSecondary,
      @NonNull ImageView ivReceipt, @NonNull Space space, @NonNull TextView tvBody,
      @NonNull ScrollView tvScroll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGotIt = btnGotIt;
    this.btnSecondary = btnSecondary;
    this.ivReceipt = ivReceipt;
    this.space = space;
    this.tvBody = tvBody;
    this.tvScroll = tvScroll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no LayoutParams from its XML attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receipt, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiptBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order. findViewById searches the root and all
      // its descendants, so each view may sit at any depth under the FrameLayout, including inside
      // tvScroll.
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGotIt;
      MaterialButton btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnSecondary = rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.ivReceipt;
      ImageView ivReceipt = rootView.findViewById(id);
      if (ivReceipt == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvScroll;
      ScrollView tvScroll = rootView.findViewById(id);
      if (tvScroll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReceiptBinding((FrameLayout) rootView, btnClose, btnGotIt, btnSecondary,
          ivReceipt, space, tvBody, tvScroll, tvTitle);
    }
    // This is reached only through a break, because the block ends with a return. getResourceName
    // turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
