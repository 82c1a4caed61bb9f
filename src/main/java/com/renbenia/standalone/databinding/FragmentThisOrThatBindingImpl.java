/*
 * Binds a fragment layout with a root ConstraintLayout and five other views found by id, and has
 * no variables or expressions to evaluate. The constructor turns the id table into typed view
 * references for the superclass. After that the only state is a dirty-flag long: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each of them under the
 * instance lock.
 */
package com.renbenia.standalone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbenia.standalone.R;

public class FragmentThisOrThatBindingImpl extends FragmentThisOrThatBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids take slots 1 to 5 and slot 0 is the root, so mapBindings is asked for 6 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.thisImageView, 2);
    sViewsWithIds.put(R.id.thatImageView, 3);
    sViewsWithIds.put(R.id.separator, 4);
    sViewsWithIds.put(R.id.or, 5);
  }

  public FragmentThisOrThatBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentThisOrThatBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means there are no observable fields. Each cast must match the slot its id was given
    // in the table above.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[1]
      , (TextView) bindings[5]
      , (ConstraintLayout) bindings[0]
      , (View) bindings[4]
      , (ImageView) bindings[3]
      , (ImageView) bindings[2]
      );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Every bit is set at first, so hasPendingBindings reports true until executeBindings clears the
   * field.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
