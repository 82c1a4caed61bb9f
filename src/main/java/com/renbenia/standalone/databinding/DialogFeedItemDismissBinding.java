/*
 * Exposes the five views of the dialog_feed_item_dismiss layout as public final fields and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id,
 * and the data binding library builds the concrete subclass that fills the fields.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public abstract class DialogFeedItemDismissBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnRemove;

  @NonNull
  public final TextView customFontTextView4;

  @NonNull
  public final TextView customFontTextView6;

  @NonNull
  public final Guideline guideline;

  /**
   * The subclass calls this once it has located every view; the base constructor keeps the
   * component, root and count of observed local fields, and the view references stay fixed for the
   * binding's lifetime.
   */
  protected DialogFeedItemDismissBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCancel, MaterialButton btnRemove, TextView customFontTextView4,
      TextView customFontTextView6, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.customFontTextView4 = customFontTextView4;
    this.customFontTextView6 = customFontTextView6;
    this.guideline = guideline;
  }

  @NonNull
  public static DialogFeedItemDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the component registered with DataBindingUtil and delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static DialogFeedItemDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the caller must add the
    // returned root view; with true, the inflated layout is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_feed_item_dismiss, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFeedItemDismissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static DialogFeedItemDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the root view detached and without parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_feed_item_dismiss, null, false, component);
  }

  public static DialogFeedItemDismissBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @Deprecated
  public static DialogFeedItemDismissBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_feed_item_dismiss layout, or the library
    // cannot match it to this binding type.
    return (DialogFeedItemDismissBinding)bind(component, view, R.layout.dialog_feed_item_dismiss);
  }
}
