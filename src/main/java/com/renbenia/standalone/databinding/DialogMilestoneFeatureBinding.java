/*
 * Gives typed access to the dialog_milestone_feature layout: eight children under a
 * MaterialCardView root, among them a LinearLayout, a ScrollView and an EmojiTextView. inflate
 * builds the tree and passes it to bind, which looks up the children one by one. bind builds an
 * instance only when every lookup succeeds. A missing child ends bind with an exception that names
 * it, so no partly filled instance is ever returned.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogMilestoneFeatureBinding implements ViewBinding {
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
  public final ImageView ivIcon;

  @NonNull
  public final ScrollView subtitleScroll;

  @NonNull
  public final EmojiTextView tvSubbody;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are stored as given, with no check that they belong together; going through bind ensures
   * they were all found under one root.
   */
  public DialogMilestoneFeatureBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnClose, @NonNull MaterialButton btnLater,
      @NonNull MaterialButton btnPositive, @NonNull LinearLayout btnsContainer,
      @NonNull ImageView ivIcon, @NonNull ScrollView subtitleScroll,
      @NonNull EmojiTextView tvSubbody, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLater = btnLater;
    this.btnPositive = btnPositive;
    this.btnsContainer = btnsContainer;
    this.ivIcon = ivIcon;
    this.subtitleScroll = subtitleScroll;
    this.tvSubbody = tvSubbody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMilestoneFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMilestoneFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's root; if a parent is
    // given, it only supplies layout params before addView below.
    View root = inflater.inflate(R.layout.dialog_milestone_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMilestoneFeatureBinding bind(@NonNull View rootView) {
    int id;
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

      // The lookup is typed by the declared field, so a view with this ID that is not a
      // LinearLayout throws ClassCastException here rather than reporting a missing ID.
      id = R.id.btnsContainer;
      LinearLayout btnsContainer = rootView.findViewById(id);
      if (btnsContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.subtitleScroll;
      ScrollView subtitleScroll = rootView.findViewById(id);
      if (subtitleScroll == null) {
        break missingId;
      }

      id = R.id.tvSubbody;
      // If the layout holds two views with this ID, findViewById returns the first one it finds in
      // the tree.
      EmojiTextView tvSubbody = rootView.findViewById(id);
      if (tvSubbody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMilestoneFeatureBinding((MaterialCardView) rootView, btnClose, btnLater,
          btnPositive, btnsContainer, ivIcon, subtitleScroll, tvSubbody, tvTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
