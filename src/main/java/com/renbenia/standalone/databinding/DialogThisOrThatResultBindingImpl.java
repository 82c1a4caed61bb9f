/*
 * Binds the dialog_this_or_that_result layout to one nullable Boolean, isThisCorrect, and colours
 * the two result rows from it: the side judged correct gets green progress tint and percent text,
 * the other side progress_tint_gray. setIsThisCorrect and invalidateAll set bits in mDirtyFlags
 * under a lock on this and request a rebind; executeBindings later takes and clears those bits,
 * resolves four colours and applies them with setProgressTintList and
 * CustomBindingAdapters.setTextColor. The four coloured views occupy slots 1 to 4 of the bindings
 * array.
 */
package com.renbenia.standalone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.renbenia.standalone.R;
import com.renbenia.standalone.ui.views.adapters.CustomBindingAdapters;

public class DialogThisOrThatResultBindingImpl extends DialogThisOrThatResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 13 come from these view ids, slots 1 to 4 are the four coloured views, and
        // slot 0 is the root, 14 in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vBackgroundColor, 5);
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.thisCardView, 7);
        sViewsWithIds.put(R.id.thisImageView, 8);
        sViewsWithIds.put(R.id.tvThisTitle, 9);
        sViewsWithIds.put(R.id.thatCardView, 10);
        sViewsWithIds.put(R.id.thatImageView, 11);
        sViewsWithIds.put(R.id.tvThatTitle, 12);
        sViewsWithIds.put(R.id.btnClose, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogThisOrThatResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 14 views by slot for the private constructor to unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogThisOrThatResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order: btnClose is slot 13,
        // progressBarThat slot 3, progressBarThis slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the four views that executeBindings recolours, now that mapping has
        // used them.
        this.progressBarThat.setTag(null);
        this.progressBarThis.setTag(null);
        this.tvPercentThat.setTag(null);
        this.tvPercentThis.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a change to isThisCorrect;
                // executeBindings reacts to either through the mask 0x3.
                mDirtyFlags = 0x2L;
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
        // 6 is the binding id of isThisCorrect
        if (6 == variableId) {
            // Any non-null value that is not a Boolean fails this cast with ClassCastException;
            // null passes.
            setIsThisCorrect((Boolean) variable);
        }
        else {
            // Any other id is reported as not handled, since this layout has only one variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsThisCorrect(@Nullable Boolean IsThisCorrect) {
        // Sets bit 0x1, notifies listeners of property 6 and schedules a rebind; the colours
        // change only when executeBindings runs.
        this.mIsThisCorrect = IsThisCorrect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setter call during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isThisCorrect = mIsThisCorrect;
        int colorRes8 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect = false;
        int colorRes0 = 0;
        int colorRes7 = 0;
        int colorRes2 = 0;

        // All four colours depend on the same Boolean, so a new value (0x1) or a full invalidation
        // (0x2) recomputes every one.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isThisCorrect)
                androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect = androidx.databinding.ViewDataBinding.safeUnbox(isThisCorrect);
            if((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turned a null isThisCorrect into false, so null takes the else branch
                // just as false does.
                if(androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(isThisCorrect) ? @color/progress_tint_gray : @color/green
                colorRes0 = androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect ? androidx.databinding.ViewDataBinding.getColorFromResource(tvPercentThat, R.color.progress_tint_gray) : androidx.databinding.ViewDataBinding.getColorFromResource(tvPercentThat, R.color.green);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isThisCorrect) ? @color/progress_tint_gray : @color/green
                colorRes7 = androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect ? androidx.databinding.ViewDataBinding.getColorFromResource(progressBarThat, R.color.progress_tint_gray) : androidx.databinding.ViewDataBinding.getColorFromResource(progressBarThat, R.color.green);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isThisCorrect) ? @color/green : @color/progress_tint_gray
                colorRes8 = androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect ? androidx.databinding.ViewDataBinding.getColorFromResource(tvPercentThis, R.color.green) : androidx.databinding.ViewDataBinding.getColorFromResource(tvPercentThis, R.color.progress_tint_gray);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isThisCorrect) ? @color/green : @color/progress_tint_gray
                colorRes2 = androidxDatabindingViewDataBindingSafeUnboxIsThisCorrect ? androidx.databinding.ViewDataBinding.getColorFromResource(progressBarThis, R.color.green) : androidx.databinding.ViewDataBinding.getColorFromResource(progressBarThis, R.color.progress_tint_gray);
            }
        // Example: true makes progressBarThis and tvPercentThis green and the "that" pair
        // progress_tint_gray; false or null swaps them. The colorRes values hold resolved colour
        // ints, not resource ids.
        if ((dirtyFlags & 0x3L) != 0) {
            // setProgressTintList exists only from API 21, so older devices keep the bars' layout
            // tint while the percent text still changes colour.
            if(getBuildSdkInt() >= 21) {
                    // The single colour is wrapped in a ColorStateList that applies to every
                    // state.
                    this.progressBarThat.setProgressTintList(Converters.convertColorToColorStateList(colorRes7));
                    this.progressBarThis.setProgressTintList(Converters.convertColorToColorStateList(colorRes2));
            }
                // Text colours are set outside the API check, so they apply on every API level.
                CustomBindingAdapters.setTextColor(this.tvPercentThat, colorRes0);
                CustomBindingAdapters.setTextColor(this.tvPercentThis, colorRes8);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
