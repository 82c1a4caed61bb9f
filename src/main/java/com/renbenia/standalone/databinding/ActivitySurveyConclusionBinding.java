/*
 * Binds the activity_survey_conclusion layout, whose root is a CardView holding a done button, a
 * progress container, a logo image and a conclusion text. The inflate overloads build the tree and
 * hand the root to bind. bind confirms all four children exist, casts the root to CardView and
 * constructs the binding. On a missing child it throws before any binding is created, so callers
 * never hold a partly filled instance.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class ActivitySurveyConclusionBinding implements ViewBinding {
    /**
     * bind casts the supplied root to CardView, so layouts with any other outermost element cannot
     * be bound.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final MaterialButton btnDone;

    @NonNull
    public final FrameLayout conclusionProgressBarContainer;

    @NonNull
    public final ImageView ivSurveyLogo;

    @NonNull
    public final TextView tvSurveyConclusion;

    /**
     * Keeps the references exactly as passed; the public constructor checks nothing, unlike bind.
     */
    public ActivitySurveyConclusionBinding(@NonNull CardView rootView,
            @NonNull MaterialButton btnDone, @NonNull FrameLayout conclusionProgressBarContainer,
            @NonNull ImageView ivSurveyLogo, @NonNull TextView tvSurveyConclusion) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.conclusionProgressBarContainer = conclusionProgressBarContainer;
        this.ivSurveyLogo = ivSurveyLogo;
        this.tvSurveyConclusion = tvSurveyConclusion;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySurveyConclusionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the result is inflated but not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySurveyConclusionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given; attaching happens only
        // below, and only when requested.
        View root = inflater.inflate(R.layout.activity_survey_conclusion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySurveyConclusionBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out to report its ID.
        int id;
        // Four lookups in declaration order; the order only matters for which missing ID is
        // reported first.
        missingId: {
            id = R.id.btnDone;
            MaterialButton btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.conclusionProgressBarContainer;
            FrameLayout conclusionProgressBarContainer = rootView.findViewById(id);
            if (conclusionProgressBarContainer == null) {
                break missingId;
            }

            id = R.id.ivSurveyLogo;
            ImageView ivSurveyLogo = rootView.findViewById(id);
            if (ivSurveyLogo == null) {
                break missingId;
            }

            id = R.id.tvSurveyConclusion;
            TextView tvSurveyConclusion = rootView.findViewById(id);
            if (tvSurveyConclusion == null) {
                break missingId;
            }

            // At this point all four children are non-null, matching the NonNull contract on every
            // field.
            return new ActivitySurveyConclusionBinding((CardView) rootView, btnDone,
                    conclusionProgressBarContainer, ivSurveyLogo, tvSurveyConclusion);
        }
        // Example: a layout containing btnDone but lacking conclusionProgressBarContainer reports
        // that container's resource name and never looks up ivSurveyLogo or tvSurveyConclusion.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
