/*
 * Binds the rating screen shown after an engagement. Setters store variables, set dirty bits and
 * request a rebind, and executeBindings turns the pending bits into view changes. Bit 0x1 tracks
 * doneClicked, 0x2 feedItem, 0x10 experienceRated, and 0x20 a full invalidation. Each group of
 * views is refreshed when its own bit or 0x20 is set. The flags are swapped out under the lock,
 * then all values are computed before any view is touched.
 */
package com.renbenia.standalone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbenia.standalone.R;

public class ActivityEnjoyabilityBindingImpl extends ActivityEnjoyabilityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only views with ids are listed. Slots 1 to 8 are filled from the views' binding tags
        // instead, and slot 0 is the root, so the listed slots start at 9.
        sViewsWithIds.put(R.id.clInnerRoot, 9);
        sViewsWithIds.put(R.id.tvCompletion, 10);
        sViewsWithIds.put(R.id.btnLink, 11);
        sViewsWithIds.put(R.id.ivBrandLogo, 12);
        sViewsWithIds.put(R.id.btnClose, 13);
        sViewsWithIds.put(R.id.tvRevard, 14);
        sViewsWithIds.put(R.id.vSeparator2, 15);
        sViewsWithIds.put(R.id.guideline, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEnjoyabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root, eight tagged views and eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEnjoyabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (com.renbenia.standalone.ui.views.AutofitEmojiTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[15]
            );
        // Clearing these tags after mapping removes the binding markers. The views handled here
        // are the ones that executeBindings later updates.
        this.btnShareFacebook.setTag(null);
        this.btnShareGeneral.setTag(null);
        this.btnShareTwitter.setTag(null);
        this.btnSkip.setTag(null);
        this.cardView.setTag(null);
        this.cardViewRating.setTag(null);
        // The root is kept in its own field because the base constructor takes no parameter for
        // slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRatingText.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidation bit. Every mask in executeBindings includes it, so
                // all the bound views refresh on the next pass.
                mDirtyFlags = 0x20L;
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
        // Ids 7, 8, 3, 2 and 5 go to their typed setters, and a value of the wrong type throws
        // ClassCastException. Any other id returns false, telling the caller the variable is not
        // part of this layout.
        if (7 == variableId) {
            setDoneClicked((Boolean) variable);
        }
        else if (8 == variableId) {
            setFeedItem((com.renbenia.standalone.models.model.FeedItem) variable);
        }
        else if (3 == variableId) {
            setCampaignReward((Float) variable);
        }
        else if (2 == variableId) {
            setIsButtonPresent((Boolean) variable);
        }
        else if (5 == variableId) {
            setExperienceRated((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDoneClicked(@Nullable Boolean DoneClicked) {
        this.mDoneClicked = DoneClicked;
        synchronized(this) {
            // Marks doneClicked dirty, notifies observers of property 7, then schedules the pass
            // that applies the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFeedItem(@Nullable com.renbenia.standalone.models.model.FeedItem FeedItem) {
        this.mFeedItem = FeedItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setCampaignReward(@Nullable Float CampaignReward) {
        // Only stores the value. No dirty bit or rebind follows, and executeBindings never reads
        // this field, so setting it changes no view.
        this.mCampaignReward = CampaignReward;
    }
    @Override
    public void setIsButtonPresent(@Nullable Boolean IsButtonPresent) {
        // Like setCampaignReward, this only stores the value and schedules no rebind.
        this.mIsButtonPresent = IsButtonPresent;
    }
    @Override
    public void setExperienceRated(@Nullable Boolean ExperienceRated) {
        this.mExperienceRated = ExperienceRated;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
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
            // The flags are copied and cleared together under the lock, so bits that a setter sets
            // during this pass survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean doneClicked = mDoneClicked;
        com.renbenia.standalone.models.model.FeedItem feedItem = mFeedItem;
        java.lang.Boolean experienceRated = mExperienceRated;
        int cardViewVisibility = 0;
        int cardViewRatingVisibility = 0;
        int shareButtonsVisibility = 0;
        java.lang.String titleText = null;
        java.lang.String ratingText = null;
        java.lang.String skipText = null;

        // Runs when doneClicked changed or everything was invalidated. safeUnbox turns a null
        // Boolean into false. For example, true gives cardViewRating VISIBLE and cardView GONE,
        // while false or null gives the reverse.
        if ((dirtyFlags & 0x21L) != 0) {



                // read doneClicked
                boolean doneClickedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(doneClicked);
            if((dirtyFlags & 0x21L) != 0) {
                if(doneClickedBoolean) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }


                // read doneClicked ? View.VISIBLE : View.GONE
                cardViewRatingVisibility = ((doneClickedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read doneClicked ? View.GONE : View.VISIBLE
                cardViewVisibility = ((doneClickedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null feedItem falls back to 0.0, so the title reads "$0.00 has been added to your
        // earnings!". A totalValue of 2.5 gives "$2.50 …". String.format uses the default locale,
        // so the decimal separator can be something other than a point.
        if ((dirtyFlags & 0x22L) != 0) {



                // read feedItem != null ? (feedItem.totalValue) : (0.0f)
                float feedItemTotalValue = ((feedItem) != (null)) ? (feedItem.totalValue) : (0.0f);


                titleText = java.lang.String.format("$%.2f has been added to your earnings!", feedItemTotalValue);
        }
        // When experienceRated is true, the three share buttons are shown, the prompt asks "Share
        // experience with a friend?" and the skip label reads "Not now". When it is false or null,
        // the buttons are hidden and the texts are "Did you have fun?" and "Skip".
        if ((dirtyFlags & 0x30L) != 0) {



                // read experienceRated
                boolean experienceRatedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(experienceRated);
            if((dirtyFlags & 0x30L) != 0) {
                if(experienceRatedBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read experienceRated ? "Share experience with a friend?" : "Did you have fun?"
                ratingText = ((experienceRatedBoolean) ? ("Share experience with a friend?") : ("Did you have fun?"));
                // read experienceRated ? View.VISIBLE : View.GONE
                shareButtonsVisibility = ((experienceRatedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read experienceRated ? "Not now" : "Skip"
                skipText = ((experienceRatedBoolean) ? ("Not now") : ("Skip"));
        }
        // Views are written only after every value is computed, using the same masks, so a group
        // that was not dirty keeps its current state instead of taking the default of 0.
        if ((dirtyFlags & 0x21L) != 0) {

            this.cardView.setVisibility(cardViewVisibility);
            this.cardViewRating.setVisibility(cardViewRatingVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnShareFacebook.setVisibility(shareButtonsVisibility);
            this.btnShareGeneral.setVisibility(shareButtonsVisibility);
            this.btnShareTwitter.setVisibility(shareButtonsVisibility);
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text, so an unchanged label is not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSkip, skipText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRatingText, ratingText);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
