/*
 * Binds the activity_recent_earnings layout, which holds an app bar, a toolbar with title, a
 * TabLayout, a ViewPager2, two TextViews and two plain decorator views. inflate creates the tree
 * and passes it to bind. bind checks nine child IDs in declaration order under a ConstraintLayout
 * root, then calls the constructor. The binding only collects the references; any link between the
 * tabs and the pager must be made by the caller.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renbenia.standalone.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityRecentEarningsBinding implements ViewBinding {
    /**
     * Set from the root passed to bind after an unchecked cast, so the layout's outermost element
     * must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarEarnings;

    /**
     * Declared as plain View, so any view class carrying this ID satisfies bind.
     */
    @NonNull
    public final View decorator;

    @NonNull
    public final View decoratorTop;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvReferral;

    @NonNull
    public final TextView tvSupport;

    @NonNull
    public final TextView tvToolbarTitle;

    @NonNull
    public final ViewPager2 viewPagerEarnings;

    /**
     * Assigns all nine views plus the root without validation; only bind checks that they exist.
     */
    public ActivityRecentEarningsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarEarnings, @NonNull View decorator, @NonNull View decoratorTop,
            @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvReferral,
            @NonNull TextView tvSupport, @NonNull TextView tvToolbarTitle,
            @NonNull ViewPager2 viewPagerEarnings) {
        this.rootView = rootView;
        this.appBarEarnings = appBarEarnings;
        this.decorator = decorator;
        this.decoratorTop = decoratorTop;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvReferral = tvReferral;
        this.tvSupport = tvSupport;
        this.tvToolbarTitle = tvToolbarTitle;
        this.viewPagerEarnings = viewPagerEarnings;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecentEarningsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecentEarningsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned View is the layout's own root, which
        // is what bind expects to cast.
        View root = inflater.inflate(R.layout.activity_recent_earnings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecentEarningsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out to report its ID.
        int id;
        // Nine checks guard the return; the first null ends the block with id naming that view,
        // and the checks after it do not run.
        missingId: {
            id = R.id.appBarEarnings;
            AppBarLayout appBarEarnings = rootView.findViewById(id);
            if (appBarEarnings == null) {
                break missingId;
            }

            id = R.id.decorator;
            // Because the target type is View, no ClassCastException can occur here, unlike the
            // typed lookups such as tabLayout.
            View decorator = rootView.findViewById(id);
            if (decorator == null) {
                break missingId;
            }

            id = R.id.decoratorTop;
            View decoratorTop = rootView.findViewById(id);
            if (decoratorTop == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvReferral;
            TextView tvReferral = rootView.findViewById(id);
            if (tvReferral == null) {
                break missingId;
            }

            id = R.id.tvSupport;
            TextView tvSupport = rootView.findViewById(id);
            if (tvSupport == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.viewPagerEarnings;
            ViewPager2 viewPagerEarnings = rootView.findViewById(id);
            if (viewPagerEarnings == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view.
            return new ActivityRecentEarningsBinding((ConstraintLayout) rootView, appBarEarnings,
                    decorator, decoratorTop, tabLayout, toolbar, tvReferral, tvSupport, tvToolbarTitle,
                    viewPagerEarnings);
        }
        // Example: if every view up to toolbar is present but tvReferral is missing, id is
        // R.id.tvReferral and the exception names only that view, even if tvSupport is also
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
