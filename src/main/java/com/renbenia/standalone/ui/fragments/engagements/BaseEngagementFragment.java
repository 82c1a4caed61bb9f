/*
 * Base for fragments that show one engagement. The fragment's arguments carry only an engagement
 * id, and onCreate resolves it against the preloaded feed items, finishing the host activity when
 * nothing matches. The host must implement OnInterruptListener, which receives the appearance
 * callback and the final answer. engagementStarted records the start time, sends the appearance
 * callback at most once and asks the subclass to start its OM session. sendAnswer records the
 * finish time and reports the answer with the elapsed seconds. Subclasses supply OM manager setup,
 * background loading and a visibility hook.
 */
package com.renbenia.standalone.ui.fragments.engagements;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renbenia.standalone.features.PreloadedData;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.FeedItemEntity;
import com.renbenia.standalone.managers.OMManager;
import com.renbenia.standalone.models.model.StoredAnswer;

import java.util.List;

public abstract class BaseEngagementFragment extends Fragment {

    public static final String ENGAGEMENT = "ENGAGEMENT";
    public static final String ENGAGEMENT_IS_MANAGED = "ENGAGEMENT_IS_MANAGED";
    static final String ENGAGEMENT_ID = "ENGAGEMENT_ID";

    /**
     * omManager and omManagerAdditional may each stay null; finishOMSession checks both before
     * finishing them.
     */
    OMManager omManager;
    OMManager omManagerAdditional;
    EngagementEntity engagement;
    OnInterruptListener mListener;
    /**
     * Becomes true only once the appearance callback has reached a listener, so a call made while
     * detached is retried on the next engagementStarted.
     */
    private boolean dcmFired = false;
    private long engagementStartedMillis;
    private long engagementFinishedMillis;
    private String engagementId;
    public BitmapDrawable backgroundBitmapDrawable;

    /**
     * Only the id goes into the bundle. The entity is looked up again in onCreate, so it must be
     * present in PreloadedData's feed items at that point.
     */
    static void putArgs(Fragment fragment, EngagementEntity engagement) {
        Bundle args = new Bundle();
        args.putSerializable(ENGAGEMENT_ID, engagement.getId());
        fragment.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            engagementId = getArguments().getString(ENGAGEMENT_ID);
            for (FeedItemEntity feedItemEntity : PreloadedData.INSTANCE.getFeedItemList()) {
                List<EngagementEntity> engagements = feedItemEntity.getEngagements();
                // The break leaves only the inner loop, so scanning continues through the
                // remaining feed items, and a later match with the same id replaces an earlier
                // one.
                for (EngagementEntity status : engagements) {
                    if (status.getId().equals(engagementId)) {
                        engagement = status;
                        break;
                    }
                }
            }
            if (engagement == null) requireActivity().finish();

        } else {
            // A fragment created without arguments fails immediately instead of running without an
            // id.
            throw new RuntimeException("null args");
        }
    }

    protected abstract void initOMManager();

    public abstract void loadBackground();

    public abstract void onEngagementBecameVisible();

    public void finishOMSession() {
        if (omManager != null) omManager.onFinish();
        if (omManagerAdditional != null) omManagerAdditional.onFinish();
    }

    /**
     * This will delay possibility to perform click too often
     *
     * @param runnable callback to invoke
     * @param delay    delay in milliseconds to not allow perform click
     * @param views    views which clickable attribute should be changed
     */
    void delayNextClick(final Runnable runnable, @Nullable final Integer delay, final View... views) {
        runnable.run();
        for (View view : views) {
            view.setClickable(false);
            new Handler().postDelayed(() -> view.setClickable(true), delay != null ? delay : 400L);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnInterruptListener; any other host makes attaching
        // throw.
        if (context instanceof OnInterruptListener) {
            mListener = (OnInterruptListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The finish time is stored even when the fragment is detached, but the answer only reaches a
     * listener that is still attached.
     */
    void sendAnswer(String optionId) {
        engagementFinishedMillis = System.currentTimeMillis();
        if (mListener != null) mListener.onAnswer(new StoredAnswer(engagementId, optionId, getEngagementDuration()));
    }

    public int getEngagementDuration() {
        // The millisecond difference is cast to int before the division, so the result is whole
        // seconds truncated toward zero. A start at 10000 ms and a finish at 12700 ms give 2700 /
        // 1000 = 2.
        return (int) (engagementFinishedMillis - engagementStartedMillis) / 1000;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract void startOMSession();

    /**
     * The start time is stored before the appearance callback and the OM session start. Calling
     * this again restarts the timer but does not resend the callback.
     */
    public void engagementStarted() {
        engagementStartedMillis = System.currentTimeMillis();
        fireDCM();
        startOMSession();
    }

    private void fireDCM() {
        if (!dcmFired) {
            if (mListener != null) {
                mListener.onEngagementAppeared(engagement);
                dcmFired = true;
            }
        }
    }

    /**
     * Implemented by the host activity. These fragments call onAnswer, onEngagementAppeared,
     * getParentRoot and onEngagementLoaded on it.
     */
    public interface OnInterruptListener {
        void onShowReactionInstantly(boolean show);
        void onShowReaction(boolean show);
        ViewGroup getParentRoot();
        void onAnswer(StoredAnswer storedAnswer);
        void onEngagementAppeared(EngagementEntity engagement);

        void onVideoRestart();

        void onInvokeMediaController();

        void onEngagementLoaded();
    }
}
