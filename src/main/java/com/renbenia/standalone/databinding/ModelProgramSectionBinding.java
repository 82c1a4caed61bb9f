/*
 * Binds the R.layout.model_program_section layout, a FrameLayout root that contains a
 * RecyclerView. inflate creates the tree and calls bind. bind exposes the root twice, as rootView
 * and as programItem, and requires exactly one child lookup.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ModelProgramSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout programItem;

  @NonNull
  public final RecyclerView rvProgramStack;

  public ModelProgramSectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout programItem, @NonNull RecyclerView rvProgramStack) {
    this.rootView = rootView;
    this.programItem = programItem;
    this.rvProgramStack = rvProgramStack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelProgramSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelProgramSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_program_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelProgramSectionBinding bind(@NonNull View rootView) {
    // The root view itself is the program item.
    FrameLayout programItem = (FrameLayout) rootView;

    // The FrameLayout cast above runs before any lookup, so a root of another type throws
    // ClassCastException before rvProgramStack is even checked.
    int id;
    missingId: {
      id = R.id.rvProgramStack;
      // findViewById also matches the root itself, so the check passes if the root carries this
      // ID.
      RecyclerView rvProgramStack = rootView.findViewById(id);
      if (rvProgramStack == null) {
        break missingId;
      }

      // rootView and programItem receive the same object, so a change made through either field
      // affects the other.
      return new ModelProgramSectionBinding((FrameLayout) rootView, programItem, rvProgramStack);
    }
    // This is reached only when the RecyclerView lookup fails, so the exception message always
    // names rvProgramStack's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
