/*
 * Keeps final references to the FrameLayout root and the seven required views of the
 * dialog_receipt_captured layout, among them the rvProducts list. Both inflate overloads build the
 * tree from that layout and pass its root to bind. bind looks up the views by ID one by one and
 * fails with NullPointerException at the first that is absent.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class DialogReceiptCapturedBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout without checking it, so any
   * other root type throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnRetake;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ImageView ivReceipt;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTitle;

  public DialogReceiptCapturedBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnRetake, @NonNull MaterialButton btnSubmit,
      @NonNull ImageView ivReceipt, @NonNull RecyclerView rvProducts, @NonNull TextView tvProduct,
      @NonNull TextView tvQuantity, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRetake = btnRetake;
    this.btnSubmit = btnSubmit;
    this.ivReceipt = ivReceipt;
    this.rvProducts = rvProducts;
    this.tvProduct = tvProduct;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptCapturedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and without LayoutParams from its XML layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiptCapturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attachment is done by the addView call below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_receipt_captured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiptCapturedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each failed lookup skips the rest. If btnRetake and btnSubmit are found but ivReceipt is
      // not, id is left at R.id.ivReceipt, the four remaining lookups never run, and the exception
      // names ivReceipt.
      id = R.id.btnRetake;
      MaterialButton btnRetake = rootView.findViewById(id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivReceipt;
      ImageView ivReceipt = rootView.findViewById(id);
      if (ivReceipt == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = rootView.findViewById(id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rvProducts is only stored: no adapter or layout manager is set here, so the caller must
      // supply them before the list shows items.
      return new DialogReceiptCapturedBinding((FrameLayout) rootView, btnRetake, btnSubmit,
          ivReceipt, rvProducts, tvProduct, tvQuantity, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
