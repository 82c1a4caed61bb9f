/*
 * Runs a slicing-puzzle engagement. The factory stores the engagement id, piece count and puzzle
 * image URI in the arguments, and onCreate reads the last two back. onCreateView builds a
 * SlicerManager and defers the rest of the setup to the first global layout. Setup wires the
 * container, loads the puzzle image into the manager and builds the blurred background. Touches on
 * the container are passed to the manager, which calls back through the SlicerView methods to swap
 * piece views, report loading and signal completion, and completion sends the answer "0".
 */
package com.renbenia.standalone.ui.fragments.engagements;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renbenia.standalone.R;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.OMDetailsEntity;
import com.renbenia.standalone.features.entities.TagEntity;
import com.renbenia.standalone.managers.OMManager;
import com.renbenia.standalone.ui.fragments.engagements.slicer.SlicerManager;
import com.renbenia.standalone.ui.fragments.engagements.slicer.SlicerView;
import com.renbenia.standalone.utils.ColorUtils;
import com.renbenia.standalone.utils.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/** @noinspection ConstantConditions*/
public class SlicerFragment extends BaseEngagementFragment implements View.OnTouchListener, View.OnGenericMotionListener, SlicerView {
    private static final String ARG_NUM_PIECES = "ARG_NUM_PIECES";
    private static final String ARG_IMAGE_URI = "ARG_IMAGE_URI";

    private int mPiecesNum = 0;
    private String mImageUri;
    private RelativeLayout mContainer;

    private SlicerManager slicerManager;

    private ImageView iv;
    private CardView clIntro;

    /**
     * param1 is the piece count and param2 the puzzle image URI; the engagement id goes under
     * "ENGAGEMENT_ID". engagement must be non-null because its id and kind are read for logging.
     */
    public static SlicerFragment newInstance(int param1, String param2, EngagementEntity engagement) {
        Timber.tag("EngagementsActivity").d("Puzzle put Engagement " + engagement.getId());
        Timber.tag("EngagementsActivity").d("Puzzle put Engagement " + engagement.getKind());
        SlicerFragment fragment = new SlicerFragment();
        Bundle args = new Bundle();
        args.putSerializable("ENGAGEMENT_ID", engagement.getId());
        args.putInt(ARG_NUM_PIECES, param1);
        args.putString(ARG_IMAGE_URI, param2);

        fragment.setArguments(args);
        return fragment;
    }

    public SlicerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, the piece count stays 0 and the image URI stays null.
            mPiecesNum = getArguments().getInt(ARG_NUM_PIECES);
            mImageUri = getArguments().getString(ARG_IMAGE_URI);
        }
    }

    @Override
    public void loadBackground() {
        // Fetches the engagement's first image, bypassing Glide's disk and memory caches, then
        // blurs it with radius 25 and masks it to 0.65 intensity. The result becomes
        // backgroundBitmapDrawable, and the listener is told the engagement is loaded.
        Glide.with(this)
            .asBitmap()
            .load(engagement.getFirstImageURL())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmap = new GlideUtil.BlurTransformation(25).transform(requireContext(), resource);
                ColorUtils.maskBitmapToTargetIntensity(0.65f,bitmap);
                backgroundBitmapDrawable = new BitmapDrawable(getResources(), bitmap);


                Timber.tag("EngagementsActivity").d("slicer glide loaded");
                mListener.onEngagementLoaded();
            }
        });
    }

    @Override
    protected void initOMManager() {
        // Only tags whose verify flag is true contribute scripts, and all of them go into one
        // OMManager.
        List<OMDetailsEntity> scripts = new ArrayList<>();
        List<TagEntity> tagsFirst = engagement.getTags();
        for(TagEntity tagEntity : tagsFirst)
            if(tagEntity.getVerify()) {
                scripts.add(new OMDetailsEntity(tagEntity.getTag(), tagEntity.getVendorKey(), tagEntity.getParameters()));
            }

        omManager = new OMManager(scripts,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_slicer, container, false);

        // The manager receives this fragment as its SlicerView, so its callbacks land in the
        // methods below.
        slicerManager = new SlicerManager(requireActivity(), mPiecesNum, this);

        initViewTreeObserver(rootView);
        return rootView;
    }

    private void initViewTreeObserver(View rootView) {
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // The OM manager is built at once, even if the layout listener is never added.
        initOMManager();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so that setup runs once and later layout
                    // passes do not re-create sliders.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The container is handed to the manager only after the first layout pass, and
                    // before initStart attaches listeners and loads the image.
                    slicerManager.onGlobalLayout(rootView.findViewById(R.id.sliders_rl));
                    initStart(rootView);
                }
            });
        }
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
    public void onEngagementBecameVisible() {
        runStartAnimations();
    }

    private void initStart(View view) {
        iv = view.findViewById(R.id.background_iv);
        mContainer = view.findViewById(R.id.sliders_rl);

        clIntro = view.findViewById(R.id.cardView);

        mContainer.setOnTouchListener(this);
        mContainer.setOnGenericMotionListener(this);
        // Once the puzzle bitmap arrives, it fills background_iv and is handed to setupSliders to
        // build the pieces.
        Glide.with(requireContext())
                .asBitmap()
                .load(mImageUri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        iv.setImageBitmap(resource);
                        slicerManager.setupSliders(resource);
                    }
                });

        loadBackground();

        super.onStart();
    }

    private void runStartAnimations() {
        // The slicer animation starts at once, while the intro card is hidden one second later on
        // this thread's looper.
        new Handler().postDelayed(() -> clIntro.setVisibility(View.GONE), 1000);
        slicerManager.runStartAnimation();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All touch handling is delegated, and the manager's return value decides whether the
        // event is consumed.
        return slicerManager.onTouch(v, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Manager resources are released each time the view is destroyed, because a new manager is
        // created in the next onCreateView.
        slicerManager.clearResources();
    }

    @Override
    public void clearContainer() {
        // SlicerView callback that lets the manager replace the piece image views inside the
        // sliders container.
        mContainer.removeAllViews();
    }

    @Override
    public void addViewToContainer(@NotNull ImageView view) {
        mContainer.addView(view);
    }

    @Override
    public void onEngagementLoaded() {
        Timber.tag("EngagementsActivity").d("slicer callback loaded");
        mListener.onEngagementLoaded();
    }

    @Override
    public void onShowReactionInstantly(boolean showInstantly) {
        mListener.onShowReactionInstantly(showInstantly);
    }

    @Override
    public void onSliceFinish() {
        // The answer is sent only while a listener is attached, and it is always "0".
        if(mListener != null)
            sendAnswer("0");
    }

    @Override
    public boolean onGenericMotion(View view, MotionEvent motionEvent) {
        // Every generic motion event on the container is consumed, so none propagates further.
        return true;
    }
}
