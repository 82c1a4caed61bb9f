/*
 * Gives typed, final access to the views of the activity_feed layout, so callers avoid repeated
 * findViewById calls. The inflate overloads inflate the layout, optionally attach it to a parent,
 * and then pass the inflated root to bind. Callers can also call bind directly on a view that is
 * already inflated. bind looks up each required view by ID in alphabetical order of ID name and
 * stops at the first one that is absent, throwing with that view's resource name. The constructor
 * runs only when every lookup succeeds, and the root LinearLayout is stored twice, as rootView and
 * feedParent.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

/**
 * Keeps one final reference per looked-up view plus the root, and implements the ViewBinding
 * contract through getRoot. The fields can be read by any caller but never reassigned. The views
 * they point at stay live, so changes made through a field show on screen.
 */
public final class ActivityFeedBinding implements ViewBinding {
    /**
     * Returned by getRoot. When the object comes from bind, this is the very same LinearLayout
     * instance as feedParent, so a change made through either field is visible through the other.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout affiliateContainer;
    @NonNull
    public final ConstraintLayout affiliateHintContainer;
    @NonNull
    public final LinearLayout balanceContainer;
    @NonNull
    public final ConstraintLayout dabblContainer;
    @NonNull
    public final LinearLayout feedContainer;
    // The root view of activity_feed, exposed again as feedParent
    @NonNull
    public final LinearLayout feedParent;
    @NonNull
    public final ProgressBar feedProgressBar;
    @NonNull
    public final TextView hintAffiliateSubtitle;
    @NonNull
    public final TextView hintAffiliateTitle;
    @NonNull
    public final ConstraintLayout hintFeedContainer;
    @NonNull
    public final TextView hintFeedSubtitle;
    @NonNull
    public final TextView hintFeedTitle;
    @NonNull
    public final ConstraintLayout hintOfferContainer;
    @NonNull
    public final TextView hintOfferSubtitle;
    @NonNull
    public final TextView hintOfferTitle;
    @NonNull
    public final ConstraintLayout hintPadlockContainer;
    @NonNull
    public final TextView hintPadlockSubtitle;
    @NonNull
    public final TextView hintPadlockTitle;
    @NonNull
    public final ConstraintLayout hintSurveyContainer;
    @NonNull
    public final TextView hintSurveySubtitle;
    @NonNull
    public final TextView hintSurveyTitle;
    @NonNull
    public final TextView hintWebSubtitle;
    @NonNull
    public final TextView hintWebTitle;
    @NonNull
    public final ImageView ivAffiliateHint;
    @NonNull
    public final ImageView ivFeedHint;
    @NonNull
    public final ImageView ivNoFeedFacebook;
    @NonNull
    public final ImageView ivNoFeedTwitter;
    @NonNull
    public final ImageView ivOfferHint;
    @NonNull
    public final ImageView ivPadlockHint;
    @NonNull
    public final ImageView ivProfile;
    @NonNull
    public final ImageView ivSurveyHint;
    @NonNull
    public final ImageView ivWebHint;
    @NonNull
    public final ConstraintLayout noFeedContainer;
    @NonNull
    public final ConstraintLayout offerContainer;
    @NonNull
    public final ConstraintLayout padlockContainer;
    @NonNull
    public final FrameLayout programContainer;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Seven RecyclerView fields, one per rv-prefixed ID. This class attaches no adapter to any of
     * them, so each list stays empty until a caller sets one.
     */
    @NonNull
    public final RecyclerView rvAffiliate;
    @NonNull
    public final RecyclerView rvFeed;
    @NonNull
    public final RecyclerView rvOffer;
    @NonNull
    public final RecyclerView rvPadlock;
    @NonNull
    public final RecyclerView rvProgram;
    @NonNull
    public final RecyclerView rvSurvey;
    @NonNull
    public final RecyclerView rvWeb;
    @NonNull
    public final ConstraintLayout surveyContainer;
    /**
     * No TextView field receives text in this class. Each shows whatever the layout declares until
     * a caller changes it.
     */
    @NonNull
    public final TextView tvAffiliateSectionSubtitle;
    @NonNull
    public final TextView tvAffiliateSectionTitle;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvFeedSectionSubtitle;
    @NonNull
    public final TextView tvFeedSectionTitle;
    @NonNull
    public final TextView tvNoFeedBody;
    @NonNull
    public final TextView tvNoFeedTitle;
    @NonNull
    public final TextView tvOfferSectionSubtitle;
    @NonNull
    public final TextView tvOfferSectionTitle;
    @NonNull
    public final TextView tvPadlockSectionSubtitle;
    @NonNull
    public final TextView tvPadlockSectionTitle;
    @NonNull
    public final TextView tvSurveySectionSubtitle;
    @NonNull
    public final TextView tvSurveySectionTitle;
    @NonNull
    public final TextView tvTargetBalance;
    @NonNull
    public final TextView tvWebSectionSubtitle;
    @NonNull
    public final TextView tvWebSectionTitle;
    @NonNull
    public final ConstraintLayout webContainer;
    @NonNull
    public final ConstraintLayout webHintContainer;

    /**
     * Stores each argument in the field of the same name, with no checks. The parameter order must
     * match the argument order in bind exactly, because many neighbouring parameters share a type.
     * Swapping two TextView or ConstraintLayout arguments still compiles, but it silently binds
     * the wrong views to the fields.
     */
    public ActivityFeedBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout affiliateContainer,
            @NonNull ConstraintLayout affiliateHintContainer,
            @NonNull LinearLayout balanceContainer,
            @NonNull ConstraintLayout dabblContainer,
            @NonNull LinearLayout feedContainer,
            @NonNull LinearLayout feedParent,
            @NonNull ProgressBar feedProgressBar,
            @NonNull TextView hintAffiliateSubtitle,
            @NonNull TextView hintAffiliateTitle,
            @NonNull ConstraintLayout hintFeedContainer,
            @NonNull TextView hintFeedSubtitle,
            @NonNull TextView hintFeedTitle,
            @NonNull ConstraintLayout hintOfferContainer,
            @NonNull TextView hintOfferSubtitle,
            @NonNull TextView hintOfferTitle,
            @NonNull ConstraintLayout hintPadlockContainer,
            @NonNull TextView hintPadlockSubtitle,
            @NonNull TextView hintPadlockTitle,
            @NonNull ConstraintLayout hintSurveyContainer,
            @NonNull TextView hintSurveySubtitle,
            @NonNull TextView hintSurveyTitle,
            @NonNull TextView hintWebSubtitle,
            @NonNull TextView hintWebTitle,
            @NonNull ImageView ivAffiliateHint,
            @NonNull ImageView ivFeedHint,
            @NonNull ImageView ivNoFeedFacebook,
            @NonNull ImageView ivNoFeedTwitter,
            @NonNull ImageView ivOfferHint,
            @NonNull ImageView ivPadlockHint,
            @NonNull ImageView ivProfile,
            @NonNull ImageView ivSurveyHint,
            @NonNull ImageView ivWebHint,
            @NonNull ConstraintLayout noFeedContainer,
            @NonNull ConstraintLayout offerContainer,
            @NonNull ConstraintLayout padlockContainer,
            @NonNull FrameLayout programContainer,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView rvAffiliate,
            @NonNull RecyclerView rvFeed,
            @NonNull RecyclerView rvOffer,
            @NonNull RecyclerView rvPadlock,
            @NonNull RecyclerView rvProgram,
            @NonNull RecyclerView rvSurvey,
            @NonNull RecyclerView rvWeb,
            @NonNull ConstraintLayout surveyContainer,
            @NonNull TextView tvAffiliateSectionSubtitle,
            @NonNull TextView tvAffiliateSectionTitle,
            @NonNull TextView tvBalance,
            @NonNull TextView tvFeedSectionSubtitle,
            @NonNull TextView tvFeedSectionTitle,
            @NonNull TextView tvNoFeedBody,
            @NonNull TextView tvNoFeedTitle,
            @NonNull TextView tvOfferSectionSubtitle,
            @NonNull TextView tvOfferSectionTitle,
            @NonNull TextView tvPadlockSectionSubtitle,
            @NonNull TextView tvPadlockSectionTitle,
            @NonNull TextView tvSurveySectionSubtitle,
            @NonNull TextView tvSurveySectionTitle,
            @NonNull TextView tvTargetBalance,
            @NonNull TextView tvWebSectionSubtitle,
            @NonNull TextView tvWebSectionTitle,
            @NonNull ConstraintLayout webContainer,
            @NonNull ConstraintLayout webHintContainer) {
        // The copies are plain reference assignments, so the binding shares the view objects the
        // caller passed rather than holding copies of them.
        this.rootView = rootView;
        this.affiliateContainer = affiliateContainer;
        this.affiliateHintContainer = affiliateHintContainer;
        this.balanceContainer = balanceContainer;
        this.dabblContainer = dabblContainer;
        this.feedContainer = feedContainer;
        // Through bind this is the same object as rootView. A direct constructor call may pass a
        // different LinearLayout, in which case the two fields diverge.
        this.feedParent = feedParent;
        this.feedProgressBar = feedProgressBar;
        this.hintAffiliateSubtitle = hintAffiliateSubtitle;
        this.hintAffiliateTitle = hintAffiliateTitle;
        this.hintFeedContainer = hintFeedContainer;
        this.hintFeedSubtitle = hintFeedSubtitle;
        this.hintFeedTitle = hintFeedTitle;
        this.hintOfferContainer = hintOfferContainer;
        this.hintOfferSubtitle = hintOfferSubtitle;
        this.hintOfferTitle = hintOfferTitle;
        this.hintPadlockContainer = hintPadlockContainer;
        this.hintPadlockSubtitle = hintPadlockSubtitle;
        this.hintPadlockTitle = hintPadlockTitle;
        this.hintSurveyContainer = hintSurveyContainer;
        this.hintSurveySubtitle = hintSurveySubtitle;
        this.hintSurveyTitle = hintSurveyTitle;
        this.hintWebSubtitle = hintWebSubtitle;
        this.hintWebTitle = hintWebTitle;
        this.ivAffiliateHint = ivAffiliateHint;
        this.ivFeedHint = ivFeedHint;
        this.ivNoFeedFacebook = ivNoFeedFacebook;
        this.ivNoFeedTwitter = ivNoFeedTwitter;
        this.ivOfferHint = ivOfferHint;
        this.ivPadlockHint = ivPadlockHint;
        this.ivProfile = ivProfile;
        this.ivSurveyHint = ivSurveyHint;
        this.ivWebHint = ivWebHint;
        this.noFeedContainer = noFeedContainer;
        this.offerContainer = offerContainer;
        this.padlockContainer = padlockContainer;
        this.programContainer = programContainer;
        this.refreshLayout = refreshLayout;
        this.rvAffiliate = rvAffiliate;
        this.rvFeed = rvFeed;
        this.rvOffer = rvOffer;
        this.rvPadlock = rvPadlock;
        this.rvProgram = rvProgram;
        this.rvSurvey = rvSurvey;
        this.rvWeb = rvWeb;
        this.surveyContainer = surveyContainer;
        this.tvAffiliateSectionSubtitle = tvAffiliateSectionSubtitle;
        this.tvAffiliateSectionTitle = tvAffiliateSectionTitle;
        this.tvBalance = tvBalance;
        this.tvFeedSectionSubtitle = tvFeedSectionSubtitle;
        this.tvFeedSectionTitle = tvFeedSectionTitle;
        this.tvNoFeedBody = tvNoFeedBody;
        this.tvNoFeedTitle = tvNoFeedTitle;
        this.tvOfferSectionSubtitle = tvOfferSectionSubtitle;
        this.tvOfferSectionTitle = tvOfferSectionTitle;
        this.tvPadlockSectionSubtitle = tvPadlockSectionSubtitle;
        this.tvPadlockSectionTitle = tvPadlockSectionTitle;
        this.tvSurveySectionSubtitle = tvSurveySectionSubtitle;
        this.tvSurveySectionTitle = tvSurveySectionTitle;
        this.tvTargetBalance = tvTargetBalance;
        this.tvWebSectionSubtitle = tvWebSectionSubtitle;
        this.tvWebSectionTitle = tvWebSectionTitle;
        this.webContainer = webContainer;
        this.webHintContainer = webHintContainer;
    }

    /**
     * Satisfies ViewBinding by returning the inflated root. This is the view a caller hands to the
     * hosting screen, and it is the same instance bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach. With a null parent, LayoutInflater
     * ignores the root's layout_ attributes from the XML, so the container that later receives the
     * view decides its size.
     */
    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent serves two purposes: it supplies layout parameters during inflation, and it
     * receives the root only when attachToParent is true. Passing attachToParent true requires a
     * non-null parent.
     */
    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag passed to LayoutInflater is always false. With true, LayoutInflater
        // would return the parent instead of the inflated root, and bind needs the root. Attaching
        // is therefore done by hand just below.
        View root = inflater.inflate(R.layout.activity_feed, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException
        // before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a lookup then fails, the exception propagates while the
        // root is already a child of parent.
        return bind(root);
    }

    /**
     * Works on any inflated tree whose root is a LinearLayout containing all the listed IDs.
     * findViewById searches the root and all of its descendants, not only its direct children. A
     * missing ID ends in a NullPointerException naming that ID. A root that is not a LinearLayout
     * throws ClassCastException at the cast, and so does a found view whose type differs from its
     * field.
     */
    @NonNull
    public static ActivityFeedBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup. The throw after the block can then name the view
        // that was missing, because each break follows its own assignment immediately.
        int id;
        // A labelled block used as a single exit for failure. Every break missingId skips all
        // remaining lookups and the return, and jumps to the throw. The only normal way out of the
        // block is the return, so reaching the throw always means one lookup failed.
        missingId: {
        // Lookups run in alphabetical order of ID name, and only the first missing view is
        // reported. For example, if both rvFeed and tvBalance were absent, only rvFeed would
        // appear in the message, since the rvFeed lookup comes first.
        id = R.id.affiliateContainer;
        ConstraintLayout affiliateContainer = rootView.findViewById(id);
        if (affiliateContainer == null) break missingId;

        id = R.id.affiliateHintContainer;
        ConstraintLayout affiliateHintContainer = rootView.findViewById(id);
        if (affiliateHintContainer == null) break missingId;

        id = R.id.balanceContainer;
        LinearLayout balanceContainer = rootView.findViewById(id);
        if (balanceContainer == null) break missingId;

        id = R.id.dabblContainer;
        ConstraintLayout dabblContainer = rootView.findViewById(id);
        if (dabblContainer == null) break missingId;

        id = R.id.feedContainer;
        LinearLayout feedContainer = rootView.findViewById(id);
        if (feedContainer == null) break missingId;

        // feedParent is the root view itself
        LinearLayout feedParent = (LinearLayout) rootView;

        // The root cast just above has no null check, because a null rootView would already have
        // failed at the first findViewById. From here the lookups continue in the same pattern:
        // assign id, find the view, break on null.
        id = R.id.feedProgressBar;
        ProgressBar feedProgressBar = rootView.findViewById(id);
        if (feedProgressBar == null) break missingId;

        id = R.id.hintAffiliateSubtitle;
        TextView hintAffiliateSubtitle = rootView.findViewById(id);
        if (hintAffiliateSubtitle == null) break missingId;

        id = R.id.hintAffiliateTitle;
        TextView hintAffiliateTitle = rootView.findViewById(id);
        if (hintAffiliateTitle == null) break missingId;

        id = R.id.hintFeedContainer;
        ConstraintLayout hintFeedContainer = rootView.findViewById(id);
        if (hintFeedContainer == null) break missingId;

        id = R.id.hintFeedSubtitle;
        TextView hintFeedSubtitle = rootView.findViewById(id);
        if (hintFeedSubtitle == null) break missingId;

        id = R.id.hintFeedTitle;
        TextView hintFeedTitle = rootView.findViewById(id);
        if (hintFeedTitle == null) break missingId;

        id = R.id.hintOfferContainer;
        ConstraintLayout hintOfferContainer = rootView.findViewById(id);
        if (hintOfferContainer == null) break missingId;

        id = R.id.hintOfferSubtitle;
        TextView hintOfferSubtitle = rootView.findViewById(id);
        if (hintOfferSubtitle == null) break missingId;

        id = R.id.hintOfferTitle;
        TextView hintOfferTitle = rootView.findViewById(id);
        if (hintOfferTitle == null) break missingId;

        id = R.id.hintPadlockContainer;
        ConstraintLayout hintPadlockContainer = rootView.findViewById(id);
        if (hintPadlockContainer == null) break missingId;

        id = R.id.hintPadlockSubtitle;
        TextView hintPadlockSubtitle = rootView.findViewById(id);
        if (hintPadlockSubtitle == null) break missingId;

        id = R.id.hintPadlockTitle;
        TextView hintPadlockTitle = rootView.findViewById(id);
        if (hintPadlockTitle == null) break missingId;

        id = R.id.hintSurveyContainer;
        ConstraintLayout hintSurveyContainer = rootView.findViewById(id);
        if (hintSurveyContainer == null) break missingId;

        id = R.id.hintSurveySubtitle;
        TextView hintSurveySubtitle = rootView.findViewById(id);
        if (hintSurveySubtitle == null) break missingId;

        id = R.id.hintSurveyTitle;
        TextView hintSurveyTitle = rootView.findViewById(id);
        if (hintSurveyTitle == null) break missingId;

        id = R.id.hintWebSubtitle;
        TextView hintWebSubtitle = rootView.findViewById(id);
        if (hintWebSubtitle == null) break missingId;

        id = R.id.hintWebTitle;
        TextView hintWebTitle = rootView.findViewById(id);
        if (hintWebTitle == null) break missingId;

        // The ImageView lookups rely on findViewById's generic return type. A view that has this
        // ID but is not an ImageView passes the null check and then fails the implicit cast with
        // ClassCastException, not with the missing-ID message.
        id = R.id.ivAffiliateHint;
        ImageView ivAffiliateHint = rootView.findViewById(id);
        if (ivAffiliateHint == null) break missingId;

        id = R.id.ivFeedHint;
        ImageView ivFeedHint = rootView.findViewById(id);
        if (ivFeedHint == null) break missingId;

        id = R.id.ivNoFeedFacebook;
        ImageView ivNoFeedFacebook = rootView.findViewById(id);
        if (ivNoFeedFacebook == null) break missingId;

        id = R.id.ivNoFeedTwitter;
        ImageView ivNoFeedTwitter = rootView.findViewById(id);
        if (ivNoFeedTwitter == null) break missingId;

        id = R.id.ivOfferHint;
        ImageView ivOfferHint = rootView.findViewById(id);
        if (ivOfferHint == null) break missingId;

        id = R.id.ivPadlockHint;
        ImageView ivPadlockHint = rootView.findViewById(id);
        if (ivPadlockHint == null) break missingId;

        id = R.id.ivProfile;
        ImageView ivProfile = rootView.findViewById(id);
        if (ivProfile == null) break missingId;

        id = R.id.ivSurveyHint;
        ImageView ivSurveyHint = rootView.findViewById(id);
        if (ivSurveyHint == null) break missingId;

        id = R.id.ivWebHint;
        ImageView ivWebHint = rootView.findViewById(id);
        if (ivWebHint == null) break missingId;

        id = R.id.noFeedContainer;
        ConstraintLayout noFeedContainer = rootView.findViewById(id);
        if (noFeedContainer == null) break missingId;

        id = R.id.offerContainer;
        ConstraintLayout offerContainer = rootView.findViewById(id);
        if (offerContainer == null) break missingId;

        id = R.id.padlockContainer;
        ConstraintLayout padlockContainer = rootView.findViewById(id);
        if (padlockContainer == null) break missingId;

        id = R.id.programContainer;
        FrameLayout programContainer = rootView.findViewById(id);
        if (programContainer == null) break missingId;

        // Like every other lookup, this one finds the SwipeRefreshLayout wherever it sits in the
        // tree. The lists it may wrap are looked up separately below, from the same root.
        id = R.id.refreshLayout;
        SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
        if (refreshLayout == null) break missingId;

        // Worked trace: if the layout lacks rvFeed, every lookup up to rvAffiliate succeeds and id
        // becomes R.id.rvFeed. findViewById then returns null, and the break skips the remaining
        // lookups and the return, so the throw names rvFeed.
        id = R.id.rvAffiliate;
        RecyclerView rvAffiliate = rootView.findViewById(id);
        if (rvAffiliate == null) break missingId;

        id = R.id.rvFeed;
        RecyclerView rvFeed = rootView.findViewById(id);
        if (rvFeed == null) break missingId;

        id = R.id.rvOffer;
        RecyclerView rvOffer = rootView.findViewById(id);
        if (rvOffer == null) break missingId;

        id = R.id.rvPadlock;
        RecyclerView rvPadlock = rootView.findViewById(id);
        if (rvPadlock == null) break missingId;

        id = R.id.rvProgram;
        RecyclerView rvProgram = rootView.findViewById(id);
        if (rvProgram == null) break missingId;

        id = R.id.rvSurvey;
        RecyclerView rvSurvey = rootView.findViewById(id);
        if (rvSurvey == null) break missingId;

        id = R.id.rvWeb;
        RecyclerView rvWeb = rootView.findViewById(id);
        if (rvWeb == null) break missingId;

        id = R.id.surveyContainer;
        ConstraintLayout surveyContainer = rootView.findViewById(id);
        if (surveyContainer == null) break missingId;

        id = R.id.tvAffiliateSectionSubtitle;
        TextView tvAffiliateSectionSubtitle = rootView.findViewById(id);
        if (tvAffiliateSectionSubtitle == null) break missingId;

        id = R.id.tvAffiliateSectionTitle;
        TextView tvAffiliateSectionTitle = rootView.findViewById(id);
        if (tvAffiliateSectionTitle == null) break missingId;

        id = R.id.tvBalance;
        TextView tvBalance = rootView.findViewById(id);
        if (tvBalance == null) break missingId;

        id = R.id.tvFeedSectionSubtitle;
        TextView tvFeedSectionSubtitle = rootView.findViewById(id);
        if (tvFeedSectionSubtitle == null) break missingId;

        id = R.id.tvFeedSectionTitle;
        TextView tvFeedSectionTitle = rootView.findViewById(id);
        if (tvFeedSectionTitle == null) break missingId;

        id = R.id.tvNoFeedBody;
        TextView tvNoFeedBody = rootView.findViewById(id);
        if (tvNoFeedBody == null) break missingId;

        id = R.id.tvNoFeedTitle;
        TextView tvNoFeedTitle = rootView.findViewById(id);
        if (tvNoFeedTitle == null) break missingId;

        id = R.id.tvOfferSectionSubtitle;
        TextView tvOfferSectionSubtitle = rootView.findViewById(id);
        if (tvOfferSectionSubtitle == null) break missingId;

        id = R.id.tvOfferSectionTitle;
        TextView tvOfferSectionTitle = rootView.findViewById(id);
        if (tvOfferSectionTitle == null) break missingId;

        id = R.id.tvPadlockSectionSubtitle;
        TextView tvPadlockSectionSubtitle = rootView.findViewById(id);
        if (tvPadlockSectionSubtitle == null) break missingId;

        id = R.id.tvPadlockSectionTitle;
        TextView tvPadlockSectionTitle = rootView.findViewById(id);
        if (tvPadlockSectionTitle == null) break missingId;

        id = R.id.tvSurveySectionSubtitle;
        TextView tvSurveySectionSubtitle = rootView.findViewById(id);
        if (tvSurveySectionSubtitle == null) break missingId;

        id = R.id.tvSurveySectionTitle;
        TextView tvSurveySectionTitle = rootView.findViewById(id);
        if (tvSurveySectionTitle == null) break missingId;

        // Paired with tvBalance above. Both are plain TextViews, and neither is formatted or
        // filled by this class.
        id = R.id.tvTargetBalance;
        TextView tvTargetBalance = rootView.findViewById(id);
        if (tvTargetBalance == null) break missingId;

        id = R.id.tvWebSectionSubtitle;
        TextView tvWebSectionSubtitle = rootView.findViewById(id);
        if (tvWebSectionSubtitle == null) break missingId;

        id = R.id.tvWebSectionTitle;
        TextView tvWebSectionTitle = rootView.findViewById(id);
        if (tvWebSectionTitle == null) break missingId;

        id = R.id.webContainer;
        ConstraintLayout webContainer = rootView.findViewById(id);
        if (webContainer == null) break missingId;

        // Last lookup. Once this null check passes, every local holds a non-null view of the
        // declared type, and the constructor receives a fully populated set.
        id = R.id.webHintContainer;
        ConstraintLayout webHintContainer = rootView.findViewById(id);
        if (webHintContainer == null) break missingId;

        // The root LinearLayout is passed both as rootView and as feedParent.
        return new ActivityFeedBinding(
            feedParent,           // rootView
            affiliateContainer,
            affiliateHintContainer,
            balanceContainer,
            dabblContainer,
            feedContainer,
            feedParent,           // feedParent — same as root
            feedProgressBar,
            hintAffiliateSubtitle,
            hintAffiliateTitle,
            hintFeedContainer,
            hintFeedSubtitle,
            hintFeedTitle,
            hintOfferContainer,
            hintOfferSubtitle,
            hintOfferTitle,
            hintPadlockContainer,
            hintPadlockSubtitle,
            hintPadlockTitle,
            hintSurveyContainer,
            hintSurveySubtitle,
            hintSurveyTitle,
            hintWebSubtitle,
            hintWebTitle,
            ivAffiliateHint,
            ivFeedHint,
            ivNoFeedFacebook,
            ivNoFeedTwitter,
            ivOfferHint,
            ivPadlockHint,
            ivProfile,
            ivSurveyHint,
            ivWebHint,
            noFeedContainer,
            offerContainer,
            padlockContainer,
            programContainer,
            refreshLayout,
            rvAffiliate,
            rvFeed,
            rvOffer,
            rvPadlock,
            rvProgram,
            rvSurvey,
            rvWeb,
            surveyContainer,
            tvAffiliateSectionSubtitle,
            tvAffiliateSectionTitle,
            tvBalance,
            tvFeedSectionSubtitle,
            tvFeedSectionTitle,
            tvNoFeedBody,
            tvNoFeedTitle,
            tvOfferSectionSubtitle,
            tvOfferSectionTitle,
            tvPadlockSectionSubtitle,
            tvPadlockSectionTitle,
            tvSurveySectionSubtitle,
            tvSurveySectionTitle,
            tvTargetBalance,
            tvWebSectionSubtitle,
            tvWebSectionTitle,
            webContainer,
            webHintContainer);
        }
        // Reached only after a break. At that point id still holds the ID whose lookup returned
        // null, and getResourceName turns it into the package:type/entry form used in the message.
        // The resulting NullPointerException is the single failure signal bind gives for a missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name in the form package:type/entry, for example
        // "Missing required view with ID: com.renbenia.standalone:id/rvFeed".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
