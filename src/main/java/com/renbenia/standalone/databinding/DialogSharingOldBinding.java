/*
 * Gives typed access to the RecyclerView and title TextView of the dialog_sharing_old layout and
 * creates that binding by inflating the layout or by wrapping an existing root view. Each overload
 * resolves to inflateInternal or bind with the dialog_sharing_old layout id; the overloads without
 * a component use DataBindingUtil's default one.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renbenia.standalone.R;

public abstract class DialogSharingOldBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called from the subclass after view lookup; rvApps and tvTitle are then fixed for the
   * binding's life.
   */
  protected DialogSharingOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvApps, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvApps = rvApps;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogSharingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static DialogSharingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sharing_old, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSharingOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static DialogSharingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sharing_old, null, false, component);
  }

  public static DialogSharingOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @Deprecated
  public static DialogSharingOldBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of a dialog_sharing_old layout; the cast relies on the library
    // returning the matching subclass.
    return (DialogSharingOldBinding)bind(component, view, R.layout.dialog_sharing_old);
  }
}
