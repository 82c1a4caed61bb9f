/*
 * Wraps the preferences screen layout in typed fields. inflate builds
 * R.layout.fragment_preferences and passes its root to bind. bind finds two switch rows and one
 * text row by id and binds each through its own nested binding class. The finished object keeps
 * the root plus those three nested bindings, and a missing id ends bind with a
 * NullPointerException naming it.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutPreferencesSwitchBinding prefLocationLayout;

  @NonNull
  public final LayoutPreferencesSwitchBinding prefNotificationLayout;

  /**
   * Uses the same row binding type as the personal-info rows, not the switch binding used by the
   * two fields above, so it exposes that row layout's views.
   */
  @NonNull
  public final LayoutPersonalInfoBinding prefZipLayout;

  public FragmentPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPreferencesSwitchBinding prefLocationLayout,
      @NonNull LayoutPreferencesSwitchBinding prefNotificationLayout,
      @NonNull LayoutPersonalInfoBinding prefZipLayout) {
    this.rootView = rootView;
    this.prefLocationLayout = prefLocationLayout;
    this.prefNotificationLayout = prefNotificationLayout;
    this.prefZipLayout = prefZipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching, when requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it on the id that was not found. For
    // example, with prefLocationLayout present but prefNotificationLayout absent, the message
    // names prefNotificationLayout and prefZipLayout is never searched.
    missingId: {
      id = R.id.prefLocationLayout;
      View prefLocationLayout = rootView.findViewById(id);
      if (prefLocationLayout == null) {
        break missingId;
      }
      LayoutPreferencesSwitchBinding binding_prefLocationLayout = LayoutPreferencesSwitchBinding.bind(prefLocationLayout);

      id = R.id.prefNotificationLayout;
      View prefNotificationLayout = rootView.findViewById(id);
      if (prefNotificationLayout == null) {
        break missingId;
      }
      LayoutPreferencesSwitchBinding binding_prefNotificationLayout = LayoutPreferencesSwitchBinding.bind(prefNotificationLayout);

      id = R.id.prefZipLayout;
      View prefZipLayout = rootView.findViewById(id);
      if (prefZipLayout == null) {
        break missingId;
      }
      LayoutPersonalInfoBinding binding_prefZipLayout = LayoutPersonalInfoBinding.bind(prefZipLayout);

      // Casts the root to LinearLayout. A layout whose root is another type fails here with
      // ClassCastException rather than with the missing-id error.
      return new FragmentPreferencesBinding((LinearLayout) rootView, binding_prefLocationLayout,
          binding_prefNotificationLayout, binding_prefZipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
