/*
 * Gives typed access to the video-rating screen. inflate creates R.layout.fragment_ratable, and
 * bind finds two rating buttons, a play image, two emoji text views, a card and a VideoView. It
 * stores them with the root cast to ConstraintLayout. Lookups run in a fixed order, and the first
 * absent id ends bind with a NullPointerException naming it, so no instance holds a null field.
 * Each field is a direct view, with no nested bindings.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentRatableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLikeIt;

  @NonNull
  public final MaterialButton btnNotForMe;

  /**
   * Declared and looked up as ImageView rather than a button class, so any ImageView subclass with
   * this id fits.
   */
  @NonNull
  public final ImageView btnPlay;

  /**
   * The lookup assigns to EmojiTextView, so a layout that declares a plain TextView under this id
   * fails with ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final EmojiTextView tvVideoEnd;

  @NonNull
  public final EmojiTextView tvVideoTitle;

  @NonNull
  public final MaterialCardView videoCard;

  @NonNull
  public final VideoView videoView;

  public FragmentRatableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLikeIt, @NonNull MaterialButton btnNotForMe,
      @NonNull ImageView btnPlay, @NonNull EmojiTextView tvVideoEnd,
      @NonNull EmojiTextView tvVideoTitle, @NonNull MaterialCardView videoCard,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnLikeIt = btnLikeIt;
    this.btnNotForMe = btnNotForMe;
    this.btnPlay = btnPlay;
    this.tvVideoEnd = tvVideoEnd;
    this.tvVideoTitle = tvVideoTitle;
    this.videoCard = videoCard;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params during inflation. Attaching is done separately
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ratable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatableBinding bind(@NonNull View rootView) {
    int id;
    // id always carries the id currently being searched, so any break leaves it pointing at the
    // first absent view for the message below.
    missingId: {
      id = R.id.btnLikeIt;
      MaterialButton btnLikeIt = rootView.findViewById(id);
      if (btnLikeIt == null) {
        break missingId;
      }

      id = R.id.btnNotForMe;
      MaterialButton btnNotForMe = rootView.findViewById(id);
      if (btnNotForMe == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.tvVideoEnd;
      EmojiTextView tvVideoEnd = rootView.findViewById(id);
      if (tvVideoEnd == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      EmojiTextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.videoCard;
      MaterialCardView videoCard = rootView.findViewById(id);
      if (videoCard == null) {
        break missingId;
      }

      // videoView is the last lookup, so it is checked only once every other view has been found.
      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentRatableBinding((ConstraintLayout) rootView, btnLikeIt, btnNotForMe,
          btnPlay, tvVideoEnd, tvVideoTitle, videoCard, videoView);
    }
    // Runs only after a break. The message joins the fixed prefix with the resource name, e.g.
    // "com.renbenia.standalone:id/btnPlay" when the play image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
