/*
 * Runs one campaign as a paged series of engagement screens, using the feed item whose id matches
 * the "feed_item" intent extra. Start-up goes from onCreate through the counters and the filtering
 * of already answered engagements, then to media players, fragments and the pager, and waits on
 * ItemsLoadedChecker before showing the first engagement. Each answer passes through onAnswer,
 * handleAnswer and storeAnswer, then nextEngagementOrFinishCampaign moves to the next page or
 * calls finishCampaign, which sends the answers and opens a completion screen. The engagement
 * lists, currentPosition and the per-URL player and MediaState maps are shared by the lifecycle
 * callbacks, the fragment callbacks and mediaPlayerControl.
 */
package com.renbenia.standalone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.ActivityEngagementBinding;
import com.renbenia.standalone.features.AppConfig;
import com.renbenia.standalone.features.PreloadedData;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.FeedItemEntity;
import com.renbenia.standalone.features.entities.TagEntity;
import com.renbenia.standalone.managers.CampaignSessionManager;
import com.renbenia.standalone.managers.NetworkReceiver;
import com.renbenia.standalone.managers.ReactionManager;
import com.renbenia.standalone.models.model.StoredAnswer;
import com.renbenia.standalone.models.request.CampaignCompletionRequestBody;
import com.renbenia.standalone.models.response.CampaignCompletionResponse;
import com.renbenia.standalone.network.RenbeniaAPI;
import com.renbenia.standalone.network.BaseObserver;
import com.renbenia.standalone.ui.activity.base.BaseActivity;
import com.renbenia.standalone.ui.fragments.engagements.BaseEngagementFragment;
import com.renbenia.standalone.ui.fragments.engagements.ChooseFragment;
import com.renbenia.standalone.ui.fragments.engagements.QAFragment;
import com.renbenia.standalone.ui.fragments.engagements.RatableFragment;
import com.renbenia.standalone.ui.fragments.engagements.SlicerFragment;
import com.renbenia.standalone.ui.fragments.engagements.ThisOrThatFragment;
import com.renbenia.standalone.ui.views.VideoControllerView;
import com.renbenia.standalone.ui.views.adapters.BaseViewPagerAdapter;
import com.renbenia.standalone.utils.AmplitudeApi;
import com.renbenia.standalone.utils.CL;
import com.renbenia.standalone.utils.CommonHelper;
import com.renbenia.standalone.utils.DecorUtils;
import com.renbenia.standalone.utils.EmptyOnPageChangeListener;
import com.renbenia.standalone.utils.MediaPlayerHelper;
import com.renbenia.standalone.utils.StringUtil;
import com.renbenia.standalone.utils.progress.ProgressHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Fragments report back through the OnInterruptListener methods (answers, loads, video and
 * reaction events), and the network receiver calls onConnected.
 */
public class EngagementActivity extends BaseActivity implements BaseEngagementFragment.OnInterruptListener,
        NetworkReceiver.ConnectionChangeListener {
    /**
     * Result-intent extra key; finishCampaign puts the feed item's total value under it on a
     * successful completion upload.
     */
    public static final String CAMPAIGN_VALUE = "KEY_CAMPAIGN_VALUE";
    public static final int ENGAGEMENT_REQUEST_CODE = 200;

    public ActivityEngagementBinding binding;

    private ReactionManager reactionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_engagement);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setUpPromptButtons();
        initProgressView();
        reactionManager = new ReactionManager();
        reactionManager.injectReactions(binding.getRoot());

        // Takes the first preloaded feed item whose id equals the extra. If the extra is absent,
        // equals(null) is false for every item, so feedItem stays null.
        for (FeedItemEntity feedItem : PreloadedData.INSTANCE.getFeedItemList()) {
            if (feedItem.getId().equals(getIntent().getStringExtra("feed_item"))) {
                this.feedItem = feedItem;
                break;
            }
        }
        // Returning straight after finish() keeps the steps below from dereferencing a null
        // feedItem.
        if (feedItem == null) { //unreal situation
            finish();
            return;
        }

        // The session is keyed by the feed item id. ItemsLoadedChecker starts it once everything
        // has loaded, and onPause and finishCampaign pause it before reading its duration.
        campaignSessionManager = new CampaignSessionManager(this, feedItem.getId());

        // Must run before loadCampaign, because it overwrites finishedEngagementsCount and
        // loadCampaign then adds to that value.
        initCounterVariables();
        loadCampaign();
        invalidateOptionsMenu();

        // The audio manager and the focus listener must exist before any video starts, because
        // onVideoStart and mediaPlayerControl request and abandon focus with them.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initAudioFocusListener();

        binding.btnClose.setOnClickListener((v) -> finish());
    }

    public AudioManager.OnAudioFocusChangeListener afChangeListener;

    public void initAudioFocusListener() {
        // Permanent and transient loss both go through mediaPlayerControl.pause, which also
        // abandons focus and marks the video PAUSED. Any other change, such as a focus gain, is
        // ignored.
        afChangeListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mediaPlayerControl.pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                mediaPlayerControl.pause();
            }
        };
    }

    public void setUpPromptButtons() {
        // The landscape prompt answers the current engagement with "1" or "0", plus the time the
        // current fragment reports. They rely on updateState having set currentEngagement and on
        // currentPosition indexing fragments.
        binding.btnLikeLand.setOnClickListener((v) -> onAnswer(new StoredAnswer(currentEngagement.getId(), "1", ((BaseEngagementFragment) fragments.get(currentPosition)).getEngagementDuration())));
        binding.btnDislikeLand.setOnClickListener((v) -> onAnswer(new StoredAnswer(currentEngagement.getId(), "0", ((BaseEngagementFragment) fragments.get(currentPosition)).getEngagementDuration())));
        Typeface custom_font = ResourcesCompat.getFont(this, R.font.circular_bold);
        binding.tvLandscapeTitle.setTypeface(custom_font);
    }

    /**
     * Set only when a playing video is paused because the window lost focus, so regaining focus
     * resumes only videos this code paused.
     */
    public boolean wasPlayingWhenLostFocus;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus && mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.pause();
            wasPlayingWhenLostFocus = true;
        } else if (hasFocus && wasPlayingWhenLostFocus) {
            mediaPlayerControl.start();
            wasPlayingWhenLostFocus = false;
        }
    }

    public void initProgressView() {
        // The progress view is registered with a static helper. ItemsLoadedChecker stops it when
        // start-up ends, and onDestroy releases it.
        ProgressHelper.setProgressView(binding.loadingScreen);
    }

    /**
     * Mutable playback state per video URL. It moves from INIT to STARTED or PAUSED and ends at
     * FINISHED when playback completes or the engagement is left. Values are compared with equals.
     */
    public class MediaState {
        final static String INIT = "INIT";
        final static String STARTED = "STARTED";
        final static String FINISHED = "FINISHED";
        final static String PAUSED = "PAUSED";

        public String state = INIT;
    }

    /**
     * Both maps are keyed by video URL and filled only for ratable engagements, so lookups for any
     * other kind give null; callers check isCurrentEngagementRatable first. A repeated URL keeps
     * only the last player and state put.
     */
    public final HashMap<String, MediaPlayer> mMediaPlayers = new HashMap<>();
    public final HashMap<String, MediaState> mMediaStates = new HashMap<>();

    public AudioManager audioManager;

    //current data
    public EngagementEntity currentEngagement;

    /**
     * Reassigned only when the current engagement is ratable, so it may still point at an earlier
     * ratable fragment; read it together with isCurrentEngagementRatable.
     */
    public RatableFragment currentRatableFragment;
    public boolean isCurrentEngagementRatable;

    /**
     * mEngagements and fragments are parallel lists. currentPosition indexes both, as well as the
     * pager page.
     */
    public final ArrayList<EngagementEntity> mEngagements = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public VideoControllerView mediaController;

    public final ItemsLoadedChecker itemsLoadedChecker = new ItemsLoadedChecker();

    FeedItemEntity feedItem;
    public CampaignSessionManager campaignSessionManager;

    /**
     * Set when no unanswered engagement remains or after the last answer. It blocks further
     * answers, stops onDestroy from stopping fragments, and lets onConnected retry finishCampaign.
     */
    public boolean isCampaignCompleted = false;
    public boolean isLandscape = false;

    //values
    private int fullEngagementsCount = 0;
    private int finishedEngagementsCount = 0;

    public int currentPosition = 0;

    /**
     * Counts pending loads in two phases. When the count first reaches zero,
     * startAdjustingChooseEngagements adds more; the second time it reaches zero, the campaign is
     * shown. Example: one ratable and one choose engagement register 2 + 1 = 3. Three loaded()
     * calls bring it to 0, the adjustment adds 1 for the choose fragment, and that fragment's
     * loaded() reaches 0 again and runs the start-up branch.
     */
    public class ItemsLoadedChecker {
        /**
         * Updated through synchronized methods because loads report from player and fragment
         * callbacks.
         */
        volatile int mItemsToLoad = 0;
        boolean chooseEngagementsAdjusted;

        synchronized void add(int count) {
            mItemsToLoad += count;
        }

        synchronized void loaded() {
            Timber.tag("EngagementsActivity").d("loaded " + mItemsToLoad);
            --mItemsToLoad;

            // Only an exact zero moves to the next phase, so each phase needs its own add() calls
            // to be in place before the matching loaded() calls arrive.
            if (mItemsToLoad == 0) {
                // Java monitors are reentrant, so startAdjustingChooseEngagements can call
                // loaded() again from inside this synchronized method when there is nothing to
                // adjust.
                if (!chooseEngagementsAdjusted) {
                    chooseEngagementsAdjusted = true;
                    startAdjustingChooseEngagements();
                } else {
                    // Order of start-up: timing starts, the progress view goes, a ratable first
                    // engagement gets its player bound before orientation and initial state are
                    // applied, then isCampaignLoaded lets onPostResume rebind media, and the first
                    // fragment is told it is visible.
                    campaignSessionManager.start();
                    ProgressHelper.stop();
                    if (isCurrentEngagementRatable) bindMedia();
                    updateOrientationConfig();
                    prepareInitialState();
                    isCampaignLoaded = true;
                    // Index 0 equals currentPosition here, because no answer can advance the pager
                    // before start-up ends.
                    binding.ivBackground.setImageDrawable(((BaseEngagementFragment) fragments.get(0)).backgroundBitmapDrawable);
                    ((BaseEngagementFragment) fragments.get(currentPosition)).onEngagementBecameVisible();
                }
            }
        }
    }

    public boolean isCampaignLoaded = false;

    /**
     * Starts true, is cleared in onResume and set in onPause. While true, onVideoStart pauses a
     * video right away, and mediaPlayerControl reports position 0 and refuses to pause.
     */
    public boolean mPaused = true;

    /**
     * Keeps only engagements with no preloaded first answer and counts the others as finished.
     * Example: 5 sorted engagements, 2 of them with stored answers, give mEngagements a size of 3
     * and add 2 to finishedEngagementsCount.
     */
    public void loadCampaign() {
        Timber.tag("EngagementsActivity").d("loadCampaign");
        for (EngagementEntity engagement : feedItem.getEngagementsSorted()) {
            if (PreloadedData.INSTANCE.getFirstAnswerById(engagement.getId()) == null) {
                Timber.tag("EngagementsActivity").d("engagement add");
                mEngagements.add(engagement);
            } else {
                ++finishedEngagementsCount;
            }
        }

        onCampaignLoaded();
    }


    private void initCounterVariables() {
        Timber.tag("EngagementsActivity").d("initCounterVariables");
        fullEngagementsCount = feedItem.getEngagements().size();
        int answeredEngagementsFinished = 0;
        for (EngagementEntity engagement : feedItem.getEngagements()) {
            if (engagement.getAnswered()) {
                ++answeredEngagementsFinished;
            }
        }
        finishedEngagementsCount = answeredEngagementsFinished;
    }

    /**
     * The shown numerator is clamped to the total. Example: after the last of 4 is answered the
     * call is (5, 4); the text reads "4/4" and the bar, whose max is 4, shows full.
     */
    public void setProgress(int currentItem, int totalNumber) {
        binding.progressBar.setProgress(currentItem);
        binding.tvProgress.setText(String.format("%s/%s", Math.min(currentItem, totalNumber), totalNumber));
    }

    public void onCampaignLoaded() {
        Timber.tag("EngagementsActivity").d("onCampaignLoaded " + mEngagements.size());
        // With nothing left to answer, no players, fragments or pages are created; only the
        // completed flag is set, which onConnected checks.
        if (mEngagements.size() > 0) {
            setUpMediaPlayers();
            createEngagementFragments();
            setViewPager();
            updateState();
        } else {
            isCampaignCompleted = true;
        }
    }

    public void setUpMediaPlayers() {
        Timber.tag("EngagementsActivity").d("setUpMediaPlayers " + mEngagements.size());
        // Creates one MediaPlayer for each ratable engagement and prepares it asynchronously. Its
        // onPrepared counts as one of the two loads that createEngagementFragments registers for
        // that engagement.
        for (final EngagementEntity engagement : mEngagements) {
            if (engagement.getKind().equals("ratable")) {
                String videoURL = engagement.getVideoURL();
                final MediaPlayer mp = new MediaPlayer();
                mp.setOnErrorListener(MediaPlayerHelper.getOnErrorListener());
                mp.setOnInfoListener(MediaPlayerHelper.getOnInfoListener());
                mp.setOnPreparedListener(mediaPlayer -> {
                    Timber.tag("EngagementsActivity").d("RATABLE loaded");
                    onEngagementLoaded();
                });
                try {
                    mp.setDataSource(getApplicationContext(), Uri.parse(videoURL), null);
                    mp.prepareAsync();
                } catch (IOException e) {
                    Log.e("MediaPlayer", "Error loading MP engagement");
                    e.printStackTrace();
                    // A failed data source still counts as loaded, so the loaded counter can still
                    // reach zero.
                    onEngagementLoaded();
                }
                mMediaPlayers.put(videoURL, mp);
                mMediaStates.put(videoURL, new MediaState());
            }
        }
    }

    /**
     * Registers pending loads per kind: ratable and puzzle add two, the other three kinds add one.
     * A kind outside these five adds no fragment and no pending load.
     */
    public void createEngagementFragments() {
        Timber.tag("EngagementsActivity").d("createEngagementFragments " + mEngagements.size());
        for (EngagementEntity engagement : mEngagements) {
            switch (engagement.getKind()) {
                case "this_or_that":
                    fragments.add(ThisOrThatFragment.newInstance(engagement));
                    itemsLoadedChecker.add(1);
                    break;
                case "ratable":
                    fragments.add(RatableFragment.newInstance(engagement));
                    itemsLoadedChecker.add(2);
                    break;
                case "choose":
                    fragments.add(ChooseFragment.newInstance(engagement));
                    itemsLoadedChecker.add(1);
                    break;
                case "qa":
                    fragments.add(QAFragment.newInstance(engagement));
                    itemsLoadedChecker.add(1);
                    break;
                case "puzzle":
                    fragments.add(SlicerFragment.newInstance(7, engagement.getFirstImageURL(), engagement));
                    itemsLoadedChecker.add(2);
                    break;
            }
        }
    }

    public void setViewPager() {
        Timber.tag("EngagementsActivity").d("setViewPager " + fragments.size());
        final BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);

        // Each page selection tells a BaseEngagementFragment that its engagement has started.
        EmptyOnPageChangeListener pageChangeListener = new EmptyOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (adapter.getItem(position) instanceof BaseEngagementFragment) {
                    ((BaseEngagementFragment) adapter.getItem(position)).engagementStarted();
                }
            }
        };

        // Keeps up to 200 pages on each side alive, so every fragment of a campaign that size is
        // created at once, not only when a nearby page is shown, and can report its load.
        binding.viewPager.setOffscreenPageLimit(200);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // the call is posted to run after the pager is set up.
        binding.viewPager.post(() -> pageChangeListener.onPageSelected(0));
    }

    /**
     * Reads currentPosition to pick the current engagement and its fragment and to set the
     * progress. Both counters must already be updated when it runs.
     */
    public void updateState() {
        Timber.tag("EngagementsActivity").d("updateState");
        if (mEngagements.size() > 0) {
            binding.progressBar.setMax(fullEngagementsCount);
            setProgress(finishedEngagementsCount + 1, fullEngagementsCount);
            currentEngagement = mEngagements.get(currentPosition);
            isCurrentEngagementRatable = currentEngagement.getKind().equals("ratable");
            // The cast relies on the fragment at the same index having been made by
            // RatableFragment.newInstance.
            if (isCurrentEngagementRatable) currentRatableFragment = (RatableFragment) fragments.get(currentPosition);
            invalidateDecorViews();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave the layout unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                onUpdateOrientation();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                onUpdateOrientation();
                break;
        }
    }

    /**
     * Landscape hides the header while a video is unfinished, and shows the header and the
     * like/dislike prompt once it is FINISHED. Portrait always hides the prompt and shows the
     * header. The fragment's full-screen mode then follows the orientation.
     */
    public void onUpdateOrientation() {
        if (!isCurrentEngagementRatable || currentRatableFragment == null) return;
        if (isLandscape) {
            if (mMediaStates.get(currentEngagement.getVideoURL()).state.equals(MediaState.FINISHED)) {
                setPromptButtonsVisible(true);
                binding.header.setVisibility(View.VISIBLE);
            } else {
                binding.header.setVisibility(View.INVISIBLE);
            }
        } else {
            setPromptButtonsVisible(false);
            binding.header.setVisibility(View.VISIBLE);
        }
        currentRatableFragment.setFullScreenMode(isLandscape);
    }

    public void setPromptButtonsVisible(boolean visible) {
        binding.landscapeVideoPrompt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOrientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setOrientationUnspecified() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onInvokeMediaController() {
        if (mediaController != null) mediaController.show();
    }

    @Override
    public void onAnswer(StoredAnswer storedAnswer) {
        Timber.tag("EngagementsActivity").d("onAnswer");
        // Runs only when the base activity's check passes. After one answer advances the campaign,
        // currentEngagement changes, so a repeated tap with the old engagement id, or any answer
        // after completion, is dropped.
        if (checkActionAllowedWithDialog()) {
            storedAnswer.campaignId = feedItem.getId();

            if (!isCampaignCompleted && storedAnswer.engagementId.equals(currentEngagement.getId())) {
                handleAnswer(storedAnswer);
            }
        }
    }

    @Override
    public void onEngagementAppeared(EngagementEntity engagement) {
        Timber.tag("EngagementsActivity").d("onEngagementAppeared");
        System.out.println();
        if (checkActionAllowedWithDialog()) {
            StringBuilder tag = new StringBuilder();
            for (TagEntity tagEntity : engagement.getTags()) {
                if (!tagEntity.getVerify()) {
                    if (!tagEntity.getType().equals("feed")) {
                        tag.append(StringUtil.nullSafeString(tagEntity.getTag()));
                    }
                }
            }

            if (tag.length() > 0) {
                shouldWaitDcmLoad = true;
                System.out.println("should wait dcm load: " + shouldWaitDcmLoad);
                String unformatted = "<!DOCTYPE html><html><body><dcm></body></html>";
                String output = tag.toString().replace("[timestamp]", String.valueOf(System.currentTimeMillis()));

                unformatted = unformatted.replace("<dcm>", output);

                WebView wvDcmHolder = (WebView) binding.root.findViewById(R.id.wvDcmHolder);
                wvDcmHolder.getSettings().setJavaScriptEnabled(true);
                wvDcmHolder.loadData(unformatted, "text/html", null);
                wvDcmHolder.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        shouldWaitDcmLoad = false;
                    }

                    // On API 23 and later, WebViewClient's default for this callback calls the
                    // older onReceivedError for main-frame errors. The older override therefore
                    // reloads only below API 23, so each failure triggers one reload.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request,
                                                WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        CL.logException("webview error: " + error.getDescription().toString() + " ,code: " + error.getErrorCode() + ", reloading dcm tag...");
                        if (request.isForMainFrame()) {
                            view.stopLoading();
                            view.reload();
                        }
                        // Cleared on every error so that a failing page does not hold answers
                        // back.
                        shouldWaitDcmLoad = false;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        if (Build.VERSION.SDK_INT < 23) {
                            view.stopLoading();
                            view.reload();
                            CL.logException("webview error: " + description + " ,code: " + errorCode + ", reloading dcm tag...");
                        }
                        shouldWaitDcmLoad = false;
                    }
                });
            } else {
                shouldWaitDcmLoad = false;
            }
        }
    }


    @Override
    public ViewGroup getParentRoot() {
        return binding.root;
    }

    /**
     * shouldWaitDcmLoad is set by onEngagementAppeared and cleared by the page callbacks or once
     * handleAnswer gives up waiting. dcmWaitingCounter counts the delayed retries.
     */
    private boolean shouldWaitDcmLoad = false;
    private int dcmWaitingCounter = 0;

    /**
     * While the dcm page is loading, the call reposts itself every 500 ms, at most 3 times. The
     * counter goes 0, 1, 2, so the fourth call, about 1.5 s after the first, goes ahead even if
     * loading has not finished. The flag and counter are reset before the answer is stored and the
     * campaign advances.
     */
    public void handleAnswer(StoredAnswer storedAnswer) {
        Timber.tag("EngagementsActivity").d("handleAnswer");

        if (checkActionAllowedWithDialog()) {
            if (shouldWaitDcmLoad && dcmWaitingCounter < 3) {
                // The Handler binds to the calling thread's looper; here that is the main thread,
                // so the retry runs on the UI thread.
                new Handler().postDelayed(() -> {
                    Timber.tag("EngagementsActivity").d("handler answer");
                    ++dcmWaitingCounter;
                    handleAnswer(storedAnswer);
                }, 500);
            } else {
                Timber.tag("EngagementsActivity").d("handleAnswer 2");
                shouldWaitDcmLoad = false;
                dcmWaitingCounter = 0;
                storeAnswer(storedAnswer);

                printState();

                nextEngagementOrFinishCampaign();
                // finishPrevEngagement has already incremented finishedEngagementsCount, so this
                // shows the next engagement's number.
                setProgress(finishedEngagementsCount + 1, fullEngagementsCount);
                invalidateDecorViews();
            }
        }
    }

    /**
     * Ratable (video) engagements get the light progress colors and the back button; every other
     * kind gets the dark colors and the close button.
     */
    public void invalidateDecorViews() {
        Timber.tag("EngagementsActivity").d("invalidateDecorViews");
        binding.tvProgress.setTextColor(ContextCompat.getColor(this, isCurrentEngagementRatable ? com.renbenia.standalone.R.color.renbenia_light : com.renbenia.standalone.R.color.renbenia_dark));
        binding.progressBar.setProgressDrawable(ContextCompat.getDrawable(this, isCurrentEngagementRatable ? com.renbenia.standalone.R.drawable.progress_drawable_engagement_light : com.renbenia.standalone.R.drawable.progress_drawable_engagement));
        binding.btnClose.setImageResource(isCurrentEngagementRatable ? com.renbenia.standalone.R.drawable.button_back_shadow : com.renbenia.standalone.R.drawable.button_close);
    }

    public void printState() {
        String log = "";
        for (StoredAnswer SA : PreloadedData.INSTANCE.getStoredAnswerList()) {
            log += (SA.engagementId + " " + SA.answer + "; \n");
        }
    }

    /**
     * Reposts itself every 100 ms until the activity finishes or is destroyed. While the video
     * plays it computes the played fraction and fires each quartile event once. Example: at 30000
     * of 60000 ms the fraction is 0.5, so midpoint fires if it has not already. Falling back below
     * 0.25, as on a replay, resets all three flags so the events can fire again.
     */
    public final Runnable playBackVideoTracker = new Runnable() {
        boolean firstQuarter = false;
        boolean secondQuarter = false;
        boolean thirdQurter = false;
        float playedPercent;

        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) return;
            if (mediaPlayerControl.isPlaying()) {
                playedPercent = mediaPlayerControl.getCurrentPosition() / (float) mediaPlayerControl.getDuration();
                if (playedPercent < 0.25) {
                    firstQuarter = false;
                    secondQuarter = false;
                    thirdQurter = false;
                }
                if (playedPercent >= 0.25 && playedPercent < 0.5 && !firstQuarter) {
                    try {
                        currentRatableFragment.getVideoEvents().firstQuartile();
                    } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
                        CL.logException(e);
                    }
                    firstQuarter = true;
                } else if (playedPercent >= 0.5 && playedPercent < 0.75 && !secondQuarter) {
                    try {
                        currentRatableFragment.getVideoEvents().midpoint();
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        CL.logException(e);
                    }
                    secondQuarter = true;
                } else if (playedPercent >= 0.75 && !thirdQurter) {
                    try {
                        currentRatableFragment.getVideoEvents().thirdQuartile();
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        CL.logException(e);
                    }
                    thirdQurter = true;
                }
            }
            // Reposts even while nothing is playing, so tracking picks up again when playback
            // resumes.
            new Handler().postDelayed(this, 100);
        }
    };
    /**
     * Stays -1 until a video completes, then holds the volume fraction from getVolumePercents at
     * that moment.
     */
    public float videoVolumeFinished = -1;

    public void onVideoStart() {
        Timber.tag("EngagementsActivity").d("onVideoStart");
        try {
            // Sends the start event with the player's duration and the current volume fraction.
            // Failures are caught so that playback still proceeds.
            currentRatableFragment.getVideoEvents().start(mMediaPlayers.get(currentEngagement.getVideoURL()).getDuration(), getVolumePercents());
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            CL.logException(e);
        }
        final MediaPlayer mediaPlayer = mMediaPlayers.get(currentEngagement.getVideoURL());
        // On completion: record the volume, give up audio focus, hide the controls, mark the video
        // FINISHED, show the header and (in landscape only) the prompt buttons, and rewind to 0 so
        // the fragment can offer a replay.
        mediaPlayer.setOnCompletionListener(mp -> {
            videoVolumeFinished = getVolumePercents();
            audioManager.abandonAudioFocus(afChangeListener);
            mediaController.hide();
            mMediaStates.get(currentEngagement.getVideoURL()).state = MediaState.FINISHED;
            binding.header.setVisibility(View.VISIBLE);
            setPromptButtonsVisible(isLandscape);
            mp.seekTo(0);
            currentRatableFragment.setVideoStartButtonActive();
            currentRatableFragment.onVideoPlaybackFinished();
            try {
                currentRatableFragment.getVideoEvents().complete();
            } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
                CL.logException(e);
            }
        });

        final MediaState ms = mMediaStates.get(currentEngagement.getVideoURL());

        // The player starts and its state becomes STARTED only if focus is granted; otherwise the
        // state is left as it was.
        int result = audioFocusResult();
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();
            currentRatableFragment.replay();
            setPromptButtonsVisible(false);
            binding.header.setVisibility(isLandscape ? (View.INVISIBLE) : View.VISIBLE);
            binding.landscapeVideoPrompt.setVisibility(View.GONE);
            ms.state = MediaState.STARTED;
        }

        // Even a video that has just started is paused and marked PAUSED when the screen is off or
        // the activity is not resumed.
        if (!CommonHelper.isScreenOn(this) || mPaused) {
            mediaPlayer.pause();
            currentRatableFragment.pause();
            ms.state = MediaState.PAUSED;
        }

        playBackVideoTracker.run();
    }

    /**
     * API 26 and later request full gain through AudioFocusRequest; older versions use the
     * deprecated call with transient gain on the music stream.
     */
    private int audioFocusResult() {
        if (Build.VERSION.SDK_INT >= 26) {
            return audioFocusResultNew();
        } else {
            return audioFocusResultOld();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private int audioFocusResultNew() {
        final AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(afChangeListener)
                .build();
        return audioManager.requestAudioFocus(request);
    }

    @SuppressWarnings("deprecation")
    private int audioFocusResultOld() {
        return audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Returns the music stream volume as a fraction of its maximum. Example: volume 7 of max 15
     * gives about 0.467.
     */
    public float getVolumePercents() {
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final float current = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return current / max;
    }

    /**
     * Ratable engagements follow the device rotation; every other kind is locked to portrait.
     */
    public void updateOrientationConfig() {
        if (isCurrentEngagementRatable) {
            setOrientationUnspecified();
        } else {
            setOrientationPortrait();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPaused = false;
        DecorUtils.setDecorImmersive(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // After a resume, the control is rebound to the current video's player unless that video
        // has already FINISHED.
        if (isCurrentEngagementRatable && isCampaignLoaded)
            if (!mMediaStates.get(currentEngagement.getVideoURL()).state.equals(MediaState.FINISHED)) {
                bindMediaPlayerControl();
            }
        tryUnspecified();
    }

    /**
     * Applies only on one device model, after loading. Ticks 0 to 4 pass the filter, so
     * updateOrientationConfig runs five times about 300 ms apart.
     */
    private void tryUnspecified() {
        if (isCampaignLoaded && Build.MODEL.equals("Nexus 5X") && !isFinishing()) {
            Observable.interval(300, TimeUnit.MILLISECONDS)
                    .filter((t) -> t < 5)
                    .subscribe(t -> updateOrientationConfig());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;

        // The session is paused before its duration is read, and that duration is added both to
        // this feedItem and to the matching entry in the preloaded list, which is then stored
        // back. Example: 120 stored plus a 30 session gives 150.
        campaignSessionManager.pause();
        feedItem.setCampaignDuration(feedItem.getCampaignDuration() + campaignSessionManager.getSessionDuration());
        List<FeedItemEntity> feedItems = PreloadedData.INSTANCE.getFeedItemList();
        for (FeedItemEntity feedItem : feedItems) {
            if (feedItem.getId().equals(this.feedItem.getId())) {
                feedItem.setCampaignDuration(this.feedItem.getCampaignDuration());
            }
        }
        PreloadedData.INSTANCE.setFeedItemList(feedItems);

        audioManager.abandonAudioFocus(afChangeListener);
        // Only a STARTED video is paused here; PAUSED and FINISHED videos are left alone.
        if (isCurrentEngagementRatable && mMediaStates.get(currentEngagement.getVideoURL()).state.equals(MediaState.STARTED)) {
            mMediaPlayers.get(currentEngagement.getVideoURL()).pause();
            mediaPlayerControl.pause();
            currentRatableFragment.pause();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ProgressHelper.release();

        setOrientationPortrait();

        // Every player created in setUpMediaPlayers is released. When the campaign is unfinished,
        // fragments from the current position onward then get onStop.
        for (MediaPlayer mp : mMediaPlayers.values()) {
            mp.release();
        }

        if (isCampaignCompleted) return;

        for (int i = currentPosition; i < mEngagements.size(); ++i) {
            fragments.get(i).onStop();
        }
    }

    /**
     * The answer is added to a copy of the stored list, which then replaces the list. An answer
     * the list already contains, by StoredAnswer equality, is skipped.
     */
    public void storeAnswer(StoredAnswer answer) {
        Timber.tag("EngagementsActivity").d("storeAnswer");
        if (!PreloadedData.INSTANCE.getStoredAnswerList().contains(answer)) {
            List<StoredAnswer> storedAnswers = new ArrayList<>(PreloadedData.INSTANCE.getStoredAnswerList());
            storedAnswers.add(answer);
            PreloadedData.INSTANCE.setStoredAnswerList(storedAnswers);
        }
    }

    /**
     * Tears down the current engagement, which also counts it as finished, then moves
     * currentPosition on. If a page remains, it switches to it without animation, recomputes the
     * current engagement and its decor, and binds the video for a ratable one. Past the last page,
     * it marks the campaign completed and finishes it.
     */
    public void nextEngagementOrFinishCampaign() {
        Timber.tag("EngagementsActivity").d("nextEngagementOrFinishCampaign");
        if (isCurrentEngagementRatable) {
            mMediaPlayers.get(currentEngagement.getVideoURL()).release();
            currentRatableFragment.stop();
            binding.landscapeVideoPrompt.setVisibility(View.GONE);
        }
        finishPrevEngagement();

        ++currentPosition;

        Timber.tag("EngagementsActivity").d("currentPosition " + currentPosition);
        Timber.tag("EngagementsActivity").d("mEngagements.size() " + mEngagements.size());
        if (currentPosition < mEngagements.size()) {
            binding.viewPager.setCurrentItem(currentPosition, false);
            updateState();

            binding.ivBackground.setImageDrawable(((BaseEngagementFragment) fragments.get(currentPosition)).backgroundBitmapDrawable);
            updateOrientationConfig();
            if (isCurrentEngagementRatable) {
                bindMedia();
                onUpdateOrientation();
            }

            prepareInitialState();
            ((BaseEngagementFragment) fragments.get(currentPosition)).onEngagementBecameVisible();
        } else {
            isCampaignCompleted = true;
            finishCampaign();
        }
    }

    /**
     * For a ratable engagement, the control is detached first, and its methods all check for a
     * null player, so control calls no longer reach the player released here. Other kinds get
     * onStop. Each kind then has its session finished and the finished count incremented.
     */
    public void finishPrevEngagement() {
        Timber.tag("EngagementsActivity").d("finishPrevEngagement");
        if (isCurrentEngagementRatable) {
            MediaPlayer mp = mMediaPlayers.get(currentEngagement.getVideoURL());
            mediaPlayerControl.setMediaPlayer(null);
            if (mediaController != null) {
                mediaController.hide();
                mediaController = null;
            }
            mMediaStates.get(currentEngagement.getVideoURL()).state = MediaState.FINISHED;
            currentRatableFragment.deleteMP();
            mp.release();
        } else {
            fragments.get(currentPosition).onStop();
        }
        ((BaseEngagementFragment) fragments.get(currentPosition)).finishOMSession();
        ++finishedEngagementsCount;
    }

    /**
     * Gives the fragment the current player and builds a new hidden controller anchored to the
     * fragment's video holder. The controller drives playback through mediaPlayerControl, which is
     * then pointed at the same player.
     */
    public void bindMedia() {
        MediaPlayer mp = mMediaPlayers.get(currentEngagement.getVideoURL());

        currentRatableFragment.setMediaPlayer(mp);
        mediaController = new VideoControllerView(this);
        mediaController.setMediaPlayer(mediaPlayerControl);
        mediaController.setAnchorView(currentRatableFragment.getVideoHolder());
        mediaController.setEnabled(true);
        mediaController.hide();
        bindMediaPlayerControl();
    }

    /**
     * Setting the player on the control also installs its buffering listener. A video already
     * STARTED asks the fragment to resume when it can.
     */
    public void bindMediaPlayerControl() {
        MediaPlayer mp = mMediaPlayers.get(currentEngagement.getVideoURL());
        mediaPlayerControl.setMediaPlayer(mp);

        if (mMediaStates.get(currentEngagement.getVideoURL()).state.equals(MediaState.STARTED)) {
            currentRatableFragment.setResumeWhenAvailable();
        }
    }

    /**
     * Adds the session time to the stored duration in the same way as onPause. If the feed item
     * reports no unanswered engagements, it goes straight to the completion screen. Otherwise it
     * uploads the rounded duration and every stored answer for this campaign, sending the call on
     * the computation scheduler and handling the result on the main thread.
     */
    public void finishCampaign() {
        Timber.tag("EngagementsActivity").d("finishCampaign");
        if (checkActionAllowedWithDialog()) {
            campaignSessionManager.pause();

            feedItem.setCampaignDuration(feedItem.getCampaignDuration() + campaignSessionManager.getSessionDuration());
            List<FeedItemEntity> feedItems = PreloadedData.INSTANCE.getFeedItemList();
            for (FeedItemEntity feedItem : feedItems) {
                if (feedItem.getId().equals(this.feedItem.getId())) {
                    feedItem.setCampaignDuration(this.feedItem.getCampaignDuration());
                }
            }
            PreloadedData.INSTANCE.setFeedItemList(feedItems);

            List<StoredAnswer> allStoredAnswers = PreloadedData.INSTANCE.getStoredAnswerByCampaign(feedItem.getId());
            allStoredAnswers.size();

            if (feedItem.getUnansweredEng() == 0) {
                Timber.tag("EngagementsActivity").d("startEnjoyabilityActivity");
                startEnjoyabilityActivity();
                finish();
            } else {
                Timber.tag("EngagementsActivity").d("else");
                final CampaignCompletionRequestBody requestBody = new CampaignCompletionRequestBody(
                        Math.round(feedItem.getCampaignDuration()), allStoredAnswers);
                Observable<Response<CampaignCompletionResponse>> observable =
                        RenbeniaAPI.secureService
                                .batchCompletionRx(requestBody)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread());
                BaseObserver<CampaignCompletionResponse> observer = new BaseObserver<>(this, this::finishCampaign);

                observer.doOnSuccess((response) -> {
                    // A missing overMax value is stored as false.
                    AppConfig.INSTANCE.setDailyMaxExceed(response.body().overMax == null ? false : response.body().overMax);

                    AmplitudeApi.eventCompletedCampaign(feedItem.getName(), feedItem.getTotalValue(), getConclusionLink(feedItem.getCompletiontext()));

                    // The preloaded copy of this feed item is marked as having nothing left, with
                    // no unanswered count and an empty engagement list, before the result is set.
                    List<FeedItemEntity> feedItems1 = PreloadedData.INSTANCE.getFeedItemList();
                    for (FeedItemEntity feedItem : feedItems1) {
                        if (feedItem.getId().equals(this.feedItem.getId())) {
                            feedItem.setUnansweredEng(0);
                            feedItem.setEngagements(Collections.emptyList());
                            break;
                        }
                    }
                    PreloadedData.INSTANCE.setFeedItemList(feedItems1);

                    Intent result = new Intent();
                    result.putExtra(CAMPAIGN_VALUE, feedItem.getTotalValue());
                    setResult(Activity.RESULT_OK, result);

                    startEnjoyabilityActivity();
                    finish();
                });

                observable.subscribe(observer);
            }
        }
    }

    /**
     * Flags milestones for an update, then opens NewEnjoyabilityActivity when a non-empty
     * completion image URL exists and EnjoyabilityActivity otherwise, passing the campaign id.
     */
    public void startEnjoyabilityActivity() {
        Timber.tag("EngagementsActivity").d("startEnjoyabilityActivity");
        AppConfig.INSTANCE.setNeedMilestonesUpdate(true);

        if (feedItem.getCompletionImageURL() != null && feedItem.getCompletionImageURL().length() > 0) {
            startActivity(new Intent(this, NewEnjoyabilityActivity.class).putExtra("KEY_CAMPAIGN_ID", feedItem.getId()));
        } else {
            startActivity(new Intent(this, EnjoyabilityActivity.class).putExtra("KEY_CAMPAIGN_ID", feedItem.getId()));
        }
    }

    @Override
    public void onConnected() {
        Timber.tag("EngagementsActivity").d("onConnected isCampaignCompleted" + isCampaignCompleted);
        if (isCampaignCompleted) {
            finishCampaign();
        }
    }

    @Override
    public void onEngagementLoaded() {
        itemsLoadedChecker.loaded();
    }

    @Override
    public void onVideoRestart() {
        setOrientationUnspecified();
        binding.header.setVisibility(isLandscape ? View.INVISIBLE : View.VISIBLE);
        if (mediaController != null) mediaController.setVisibility(View.VISIBLE);
        binding.landscapeVideoPrompt.setVisibility(View.GONE);
        onVideoStart();
    }

    @Override
    public void onShowReaction(boolean yes) {
        Timber.tag("EngagementsActivity").d("onShowReaction");
        reactionManager.setReaction(yes);
        reactionManager.playReaction();
    }

    @Override
    public void onShowReactionInstantly(boolean yes) {
        Timber.tag("EngagementsActivity").d("onShowReactionInstantly");
        reactionManager.setReaction(yes);
        if (Build.VERSION.SDK_INT < 26) {
            reactionManager.showReactionInstantly();
        } else {
            reactionManager.playReactionInstantly();
        }
    }

    /**
     * Starts playback and unlocks rotation only for a ratable engagement; for other kinds it does
     * nothing.
     */
    public void tryAutoStartVideo() {
        if (isCurrentEngagementRatable) {
            setOrientationUnspecified();
            onVideoStart();
        }
    }

    private void prepareInitialState() {
        if (isCurrentEngagementRatable) currentRatableFragment.prepareInitialState();
    }

    /**
     * Connects the controller to whichever MediaPlayer is bound at the moment. With no player
     * bound, duration and position are 0 and isPlaying is false. Seeking is off, and pausing is
     * offered only while the activity is resumed.
     */
    public final VideoControllerView.MediaPlayerControl mediaPlayerControl = new VideoControllerView.MediaPlayerControl() {
        MediaPlayer mediaPlayer;
        int mPercent;

        @Override
        public void setMediaPlayer(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            // The first buffering callback sends bufferStart, and the first one that reports 100
            // percent sends bufferFinish. The flags belong to this single object and are never
            // reset, so each event fires at most once per activity, across all videos.
            if (mediaPlayer != null)
                mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                    if (!bufferStarted) {
                        bufferStarted = true;
                        try {
                            currentRatableFragment.getVideoEvents().bufferStart();
                        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
                            CL.logException(e);
                        }
                    }
                    if (!bufferFinished && percent == 100) {
                        bufferFinished = true;
                        try {
                            currentRatableFragment.getVideoEvents().bufferFinish();
                        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
                            CL.logException(e);
                        }
                    }
                    mPercent = percent;
                });
        }

        boolean bufferStarted = false;
        boolean bufferFinished = false;
        boolean videoPaused = false;

        // Sends the resume event and requests focus. The player is started only if it is neither
        // playing nor already marked STARTED, yet the state is set to STARTED even when focus is
        // denied or no player is bound.
        @Override
        public void start() {
            videoPaused = false;
            try {
                currentRatableFragment.getVideoEvents().resume();
            } catch (IllegalArgumentException | IllegalStateException e) {
                CL.logException(e);
            }

            if (mediaPlayer != null) {
                int result = audioFocusResult();
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    if (!mediaPlayer.isPlaying() && !mMediaStates.get(currentEngagement.getVideoURL()).state.equals(MediaState.STARTED)) {
                        mediaPlayer.start();
                        currentRatableFragment.replay();
                        setPromptButtonsVisible(false);
                        binding.header.setVisibility(isLandscape ? (View.INVISIBLE) : View.VISIBLE);
                        binding.landscapeVideoPrompt.setVisibility(View.GONE);
                    }
                } else {
                    CL.logException("! AUDIOFOCUS_REQUEST_GRANTED");
                }
            }
            mMediaStates.get(currentEngagement.getVideoURL()).state = MediaState.STARTED;
        }

        @Override
        public void pause() {
            // While the activity is paused, the player itself is not paused here, but focus is
            // still abandoned and the state marked PAUSED.
            if (mediaPlayer != null && !mPaused) mediaPlayer.pause();
            audioManager.abandonAudioFocus(afChangeListener);
            mMediaStates.get(currentEngagement.getVideoURL()).state = MediaState.PAUSED;
            try {
                currentRatableFragment.getVideoEvents().pause();
            } catch (IllegalArgumentException | IllegalStateException e) {
                CL.logException(e);
            }
            videoPaused = true;
        }

        @Override
        public int getDuration() {
            if (mediaPlayer != null)
                try {
                    return mediaPlayer.getDuration();
                } catch (IllegalStateException e) {
                    return 0;
                }
            return 0;
        }

        @Override
        public int getCurrentPosition() {
            return !mPaused && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int i) {
            //seek disabled
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return mPercent;
        }

        @Override
        public boolean canPause() {
            return !mPaused;
        }

        @Override
        public boolean canSeekBackward() {
            return false;
        }

        @Override
        public boolean canSeekForward() {
            return false;
        }
    };

    public String getConclusionLink(String link) {
        Timber.tag("EngagementsActivity").d("getConclusionLink");
        if (feedItem.getUseCTA()) return StringUtil.nullSafeString(feedItem.getCtaLink());
        String result = link.replace("{{brand}}", feedItem.getBrandName());
        if (result.startsWith("<") && (result.contains("https://") || result.contains("http://")) && !result.contains("href"))
            result = result.replace("<", " <");
        else return getLink(result);
        // The set removes repeated URLs, so each one is wrapped in a single pass; String.replace
        // already covers every occurrence.
        for (String url : new LinkedHashSet<>(extractUrls(result)))
            result = result.replace(url, "<a href='%l'>%t</a>".replace("%l", url).replace("%t", url));
        return getLink(result);
    }

    private List<String> extractUrls(String input) {
        List<String> result = new ArrayList<>();
        // Matches one of the listed schemes, then "//" or backslashes, then a run of allowed
        // characters. The "+-=" part is a range from '+' to '=', which includes '<', so a URL runs
        // up to a space; this is why getConclusionLink puts a space before each tag.
        String pattern = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        while (m.find())
            result.add(input.substring(m.start(0), m.end(0)));
        return result;
    }

    /**
     * Parses the text as HTML and returns the URL of its first link span, or "" when the text
     * holds no link.
     */
    private String getLink(String link) {
        Spanned text = Html.fromHtml(link);
        URLSpan[] currentSpans = new SpannableStringBuilder(text).getSpans(0, text.length(), URLSpan.class);
        if (currentSpans.length > 0) return currentSpans[0].getURL();
        return "";
    }

    /**
     * Each choose and qa fragment starts its layout adjustment and adds one pending load, so the
     * second phase waits for one more loaded() per adjusted fragment. With none to adjust, it adds
     * one and completes it at once, which runs the start-up branch right away.
     */
    private void startAdjustingChooseEngagements() {
        Timber.tag("EngagementsActivity").d("startAdjustingChooseEngagements");
        int chooseItemAmount = 0;
        for (int i = 0; i < mEngagements.size(); i++) {
            if (mEngagements.get(i).getKind().equals("choose")) {
                ++chooseItemAmount;
                ((ChooseFragment) fragments.get(i)).startAdjustingLayout();
                itemsLoadedChecker.add(1);
            } else if (mEngagements.get(i).getKind().equals("qa")) {
                ++chooseItemAmount;
                ((QAFragment) fragments.get(i)).startAdjustingLayout();
                itemsLoadedChecker.add(1);
            }
        }
        if (chooseItemAmount == 0) {
            itemsLoadedChecker.add(1);
            itemsLoadedChecker.loaded();
        }

    }
}
