/*
 * Hosts a video engagement drawn into a TextureView, with a MediaPlayer supplied from outside
 * through setMediaPlayer. Since the player and the surface can arrive in either order,
 * surfaceAvailable, mSurface and resumeWhenAvailable let whichever comes second attach them and,
 * if requested, start playback. When playback finishes, the last frame is frozen into an image
 * view and the positive and negative buttons get listeners that send "1" or "0". Volume changes of
 * the music stream are reported to the OM VideoEvents, and full-screen mode changes the card shape
 * and the video aspect ratio.
 */
package com.renbenia.standalone.ui.fragments.engagements;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.FragmentRatableBinding;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.OMDetailsEntity;
import com.renbenia.standalone.features.entities.TagEntity;
import com.renbenia.standalone.managers.OMManager;
import com.renbenia.standalone.utils.AudioStreamVolumeObserver;
import com.renbenia.standalone.utils.PixelDpConverter;
import com.iab.omid.library.getdabbl.adsession.video.VideoEvents;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RatableFragment extends BaseEngagementFragment implements
        TextureView.SurfaceTextureListener,
        AudioStreamVolumeObserver.OnAudioStreamVolumeChangedListener {
    /**
     * Defaults to 9x16 and is overwritten with the real display size in pixels when a
     * WindowManager is available. Only setVideoContainerAspect reads it.
     */
    Point screenSize = new Point(9, 16);
    /**
     * Gates taps on videoHolder. It becomes false when playback finishes and true again on replay.
     */
    private boolean isInvokeMediaControllerEnabled = true;
    private boolean surfaceAvailable = false;
    /**
     * Set by setResumeWhenAvailable and consumed once in onSurfaceTextureAvailable, but only if a
     * player is present at that moment.
     */
    private boolean resumeWhenAvailable = false;
    private MediaPlayer mediaPlayer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private AudioStreamVolumeObserver audioStreamVolumeObserver;
    private VideoEvents videoEvents;

    private FragmentRatableBinding binding;

    public static RatableFragment newInstance(EngagementEntity engagement) {
        Timber.tag("EngagementsActivity").d("Retable put Engagement " + engagement.getId());
        Timber.tag("EngagementsActivity").d("Retable put Engagement " + engagement.getKind());

        RatableFragment fragment = new RatableFragment();
        putArgs(fragment, engagement);
        return fragment;
    }

    @Override
    public void loadBackground() {
    }

    @Override
    public void onEngagementBecameVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(screenSize);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ratable, container, false);
        binding.setVideoIsFinished(false);

        // The buttons ignore clicks for the first 500 ms. Their listeners are attached only later,
        // in onVideoPlaybackFinished.
        binding.actionPositive.setClickable(false);
        binding.actionNegative.setClickable(false);

        new Handler().postDelayed(() -> {
            binding.actionPositive.setClickable(true);
            binding.actionNegative.setClickable(true);
        }, 500);

        initOMManager();
        binding.videoTextureView.setSurfaceTextureListener(this);
        // This may be null if the texture is not yet available; onSurfaceTextureAvailable replaces
        // it with the live texture.
        mSurfaceTexture = binding.videoTextureView.getSurfaceTexture();

        // Replay hides itself, clears the finished flag, asks the listener to restart, re-enables
        // controller taps and removes the frozen frame so the live texture shows.
        binding.btnRePlay.setOnClickListener(v -> {
            binding.btnRePlay.setVisibility(View.GONE);
            binding.setVideoIsFinished(false);

            mListener.onVideoRestart();
            setInvokeMediaControllerEnabled(true);
            setImageVideoHolderVisible(false);
        });

        setVideoTitleVisibility();

        binding.videoHolder.setOnClickListener(v -> {
            if (isInvokeMediaControllerEnabled && mListener != null) {
                mListener.onInvokeMediaController();
            }
        });

        // The dark placeholder background is set and loading is reported at once, without waiting
        // for the video.
        createTempBitmap();

        Timber.tag("EngagementsActivity").d("retable loaded");
        mListener.onEngagementLoaded();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // One observer is created and reused: it is started on every resume for STREAM_MUSIC and
        // stopped on every pause.
        if (audioStreamVolumeObserver == null) {
            audioStreamVolumeObserver = new AudioStreamVolumeObserver(getContext());
        }
        audioStreamVolumeObserver.start(AudioManager.STREAM_MUSIC, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioStreamVolumeObserver != null) {
            audioStreamVolumeObserver.stop();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareInitialState();
        // The LayoutTransition is installed only after 1 s, so layout changes in that first second
        // are not animated.
        new Handler().postDelayed(() -> binding.fragmentRootView.setLayoutTransition(new LayoutTransition()), 1000);
    }

    @Override
    public void startOMSession() {
        if (omManager != null) {
            omManager.startSession();
            omManager.onImpression();
        }
        if (omManagerAdditional != null) {
            omManagerAdditional.startSession();
            omManagerAdditional.onImpression();
        }
    }

    @Override
    protected void initOMManager() {
        // Every verified tag goes into a single manager regardless of its type. onLoaded is
        // signalled right away, and videoEvents is kept for volume reporting.
        List<OMDetailsEntity> omDetailsForQuestion = new ArrayList<>();

        for (TagEntity tag : engagement.getTags()) {
            if (tag.getVerify()) {
                omDetailsForQuestion.add(new OMDetailsEntity(tag.getTag(), tag.getVendorKey(), tag.getParameters()));
            }
        }

        omManager = new OMManager(omDetailsForQuestion, true);
        omManager.withAdView(binding.videoTextureView);
        omManager.onLoaded();

        videoEvents = omManager.getVideoEvents();
    }

    public VideoEvents getVideoEvents() {
        return videoEvents;
    }

    /**
     * A 100x100 bitmap filled with renbenia_dark is used as the background drawable.
     */
    private void createTempBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.renbenia_dark));
        backgroundBitmapDrawable = new BitmapDrawable(getResources(), bitmap);
    }

    private void setInvokeMediaControllerEnabled(boolean enabled) {
        isInvokeMediaControllerEnabled = enabled;
    }

    /**
     * Shows replay, marks the video finished, attaches the rating listeners, disables controller
     * taps and freezes the current frame.
     */
    public void onVideoPlaybackFinished() {
        binding.btnRePlay.setVisibility(View.VISIBLE);
        binding.setVideoIsFinished(true);
        setActionListeners();

        setInvokeMediaControllerEnabled(false);
        setImageVideoHolderVisible(true);
    }

    /**
     * When visible is true, the current TextureView frame is copied into the image view; false
     * clears the image so the live texture is seen.
     */
    private void setImageVideoHolderVisible(boolean visible) {
        Bitmap bitmap = visible ? binding.videoTextureView.getBitmap() : null;
        binding.videoImageView.setImageBitmap(bitmap);
    }

    /**
     * Only an exactly empty text hides the title. Otherwise the text is trimmed and runs of spaces
     * are collapsed.
     */
    private void setVideoTitleVisibility() {
        if (engagement.getText().equals("")) {
            binding.setVideoTitleVisible(false);
            return;
        }

        binding.setVideoTitleVisible(true);
        binding.videoTitleTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.circular_bold));
        binding.videoTitleTextView.setText(engagement.getText().trim().replaceAll(" +", " "));
    }

    private void setActionListeners() {
        // Positive sends "1" and negative sends "0". Each then drops the player reference through
        // stop().
        binding.actionPositive.setOnClickListener(v -> {
            sendAnswer("1");
            stop();
        });

        binding.actionNegative.setOnClickListener(v -> {
            sendAnswer("0");
            stop();
        });
    }

    /**
     * pause and resume only toggle the frozen frame; they do not touch the player.
     */
    public void pause() {
        setImageVideoHolderVisible(true);
    }

    public void resume() {
        setImageVideoHolderVisible(false);
    }

    public void replay() {
        setInvokeMediaControllerEnabled(true);
        setImageVideoHolderVisible(false);

        binding.btnRePlay.setVisibility(View.GONE);
        binding.setVideoIsFinished(false);
    }

    /**
     * Called from onViewCreated, so the replay/start button is shown before any playback.
     */
    public void prepareInitialState() {
        setVideoStartButtonActive();
    }

    public ConstraintLayout getVideoHolder() {
        return binding.videoHolder;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Any previous Surface is released before a new one wraps this texture. If a player is
        // already set, it is attached, and a pending resume starts it only when it is not already
        // playing; the flag is then cleared.
        mSurfaceTexture = surfaceTexture;

        surfaceAvailable = true;
        if (mSurface != null) {
            mSurface.release();
        }
        Surface surface = new Surface(surfaceTexture);
        mSurface = surface;

        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);

            if (resumeWhenAvailable) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    resume();
                }
                resumeWhenAvailable = false;
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is released and cleared here, so setMediaPlayer will build a new one on the
        // next availability.
        surfaceAvailable = false;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * If the surface is already available, the existing Surface is reused or one is created from
     * the stored texture. Otherwise attachment waits for onSurfaceTextureAvailable.
     */
    public void setMediaPlayer(MediaPlayer mp) {
        mediaPlayer = mp;

        if (surfaceAvailable) {
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            mediaPlayer.setSurface(mSurface);
        }
    }

    public void setResumeWhenAvailable() {
        resumeWhenAvailable = true;
    }

    /**
     * Only drops the reference; the player itself is neither stopped nor released here.
     */
    public void stop() {
        mediaPlayer = null;
    }

    /**
     * Full screen removes the corner radius and margins; otherwise the card uses a 5 dp radius and
     * 10 dp margins on all sides.
     */
    public void setFullScreenMode(boolean enable) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.cardView.getLayoutParams();

        float newCardRadius = enable ? 0 : PixelDpConverter.convertDpToPixel(5, getContext());
        int newSideMargin = enable ? 0 : (int) PixelDpConverter.convertDpToPixel(10, getContext());

        binding.cardView.setRadius(newCardRadius);
        params.setMargins(newSideMargin, newSideMargin, newSideMargin, newSideMargin);
        binding.cardView.setLayoutParams(params);

        setVideoContainerAspect(enable);
    }

    /**
     * enable - into full screen mode
     * !enable - into initial screen mode
     */
    private void setVideoContainerAspect(boolean enable) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.videoRoot);

        // In full screen the ratio is height:width of the display, e.g. a 1080x2340 screen gives
        // "2340:1080"; otherwise it is "16:9".
        constraintSet.setDimensionRatio(binding.videoHolder.getId(), enable ? String.format("%s:%s", screenSize.y, screenSize.x) : "16:9");
        constraintSet.applyTo(binding.videoRoot);
    }

    /**
     * Removing and re-adding the button makes it videoHolder's last child, so it is drawn after
     * its siblings.
     */
    public void setVideoStartButtonActive() {
        binding.videoHolder.removeView(binding.btnRePlay);
        binding.videoHolder.addView(binding.btnRePlay);
        binding.btnRePlay.setVisibility(View.VISIBLE);
        binding.setVideoIsFinished(false);
    }

    /**
     * Like stop(), this only clears the reference.
     */
    public void deleteMP() {
        mediaPlayer = null;
    }

    @Override
    public void onAudioStreamVolumeChanged(int streamType, int streamVolume) {
        // The passed values are ignored; the current and maximum STREAM_MUSIC volumes are re-read
        // and their ratio is reported, e.g. 6 / 15 = 0.4. The listed exceptions, including a null
        // videoEvents, are swallowed.
        Context context = getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            float volume = (float) currentVolume / (float) maxVolume;
            videoEvents.volumeChange(volume);
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException ignored) {
        }
    }
}
