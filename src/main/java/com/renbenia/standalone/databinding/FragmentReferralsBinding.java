/*
 * Gives typed references to the header container, list and empty-list text of the
 * fragment_referrals layout, whose root is a ConstraintLayout. Inflating goes through bind, which
 * finds the three views by id beneath the root and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class FragmentReferralsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final RecyclerView rvReferrals;

    @NonNull
    public final TextView tvEmptyList;

    public FragmentReferralsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout headerContainer, @NonNull RecyclerView rvReferrals,
            @NonNull TextView tvEmptyList) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.rvReferrals = rvReferrals;
        this.tvEmptyList = tvEmptyList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; the view is attached below when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_referrals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferralsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id lives outside the block so the throw below can still report which lookup failed.
        missingId: {
            id = R.id.headerContainer;
            LinearLayout headerContainer = rootView.findViewById(id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.rvReferrals;
            RecyclerView rvReferrals = rootView.findViewById(id);
            if (rvReferrals == null) {
                break missingId;
            }

            id = R.id.tvEmptyList;
            TextView tvEmptyList = rootView.findViewById(id);
            if (tvEmptyList == null) {
                break missingId;
            }

            // Casting the root fails with ClassCastException if bind receives a view that is not a
            // ConstraintLayout.
            return new FragmentReferralsBinding((ConstraintLayout) rootView, headerContainer,
                    rvReferrals, tvEmptyList);
        }
        // getResourceName gives the full resource name, so a missing list yields a message ending
        // in a name of the form package:id/rvReferrals.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
