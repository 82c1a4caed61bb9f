/*
 * Runs a two-choice engagement with one image for each side. A tap on either image finalizes the
 * vote once, then either shows a results dialog or sends "0" for the first image and "1" for the
 * second. Verified tags are split by type into two OMManagers, one bound to each image view. Both
 * images load asynchronously. DefaultTarget instances share the counter num, and when the second
 * image arrives they compose a blurred background from both images and report the engagement as
 * loaded.
 */
package com.renbenia.standalone.ui.fragments.engagements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.FragmentThisOrThatBinding;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.OMDetailsEntity;
import com.renbenia.standalone.features.entities.TagEntity;
import com.renbenia.standalone.managers.OMManager;
import com.renbenia.standalone.utils.ColorUtils;
import com.renbenia.standalone.utils.Constants;
import com.renbenia.standalone.utils.DialogHelper;
import com.renbenia.standalone.utils.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ThisOrThatFragment extends BaseEngagementFragment {

    private FragmentThisOrThatBinding binding;
    /**
     * Set on the first finishEngagement call, so later taps on either image are ignored.
     */
    private boolean isAnswerGiven;
    /**
     * The order value (1 or 2) decides whether a loaded bitmap is stored in bitmap1 or bitmap2.
     */
    private final DefaultTarget target1 = new DefaultTarget(1);
    private final DefaultTarget target2 = new DefaultTarget(2);
    /**
     * Counts the images loaded so far. It is shared by both targets and reset in loadImages.
     */
    private int num = 0;

    private Bitmap bitmap1;
    private Bitmap bitmap2;

    public static ThisOrThatFragment newInstance(EngagementEntity engagement) {
        Timber.tag("EngagementsActivity").d("thisorthat put Engagement " + engagement.getId());
        Timber.tag("EngagementsActivity").d("thisorthat put Engagement " + engagement.getKind());
        ThisOrThatFragment fragment = new ThisOrThatFragment();
        BaseEngagementFragment.putArgs(fragment, engagement);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_this_or_that, container, false);

        // Must run after inflation, because it binds each OMManager to an image view from binding.
        initOMManager();

        // Tapping the first image finishes with true (answer "0") and the second with false
        // (answer "1"). Both views are passed to delayNextClick with a 1000 ms delay.
        binding.thisImageView.setOnClickListener(v -> delayNextClick(() -> finishEngagement(true), 1000, binding.thisImageView, binding.thatImageView));
        binding.thatImageView.setOnClickListener(v -> delayNextClick(() -> finishEngagement(false), 1000, binding.thatImageView, binding.thisImageView));

        // The "or" label and separator follow the overlay flag, and INVISIBLE keeps their layout
        // space when hidden.
        binding.or.setVisibility(engagement.getShowOverlay() ? View.VISIBLE : View.INVISIBLE);
        binding.separator.setVisibility(engagement.getShowOverlay() ? View.VISIBLE : View.INVISIBLE);

        Timber.tag("EngagementsActivity").d("thisorthat "+ engagement.getKind());

        loadImages();

        return binding.getRoot();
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
    }

    @Override
    protected void initOMManager() {
        // Any exception is printed and swallowed, which can leave either manager null;
        // startOMSession checks both for null. Tags that are unverified or typed other than
        // "first" or "second" are skipped.
        try {
            List<OMDetailsEntity> scripts1 = new ArrayList<>();
            List<OMDetailsEntity> scripts2 = new ArrayList<>();
            List<TagEntity> tags = engagement.getTags();
            for(TagEntity tagEntity : tags)
                if(tagEntity.getVerify()) {
                    if (tagEntity.getType().equals("first")) {
                        scripts1.add(new OMDetailsEntity(tagEntity.getTag(), tagEntity.getVendorKey(), tagEntity.getParameters()));
                    } else if (tagEntity.getType().equals("second")) {
                        scripts2.add(new OMDetailsEntity(tagEntity.getTag(), tagEntity.getVendorKey(), tagEntity.getParameters()));
                    }
                }

            omManager = new OMManager(scripts1,false);
            omManagerAdditional = new OMManager(scripts2,false);
            omManager.withAdView(binding.thisImageView);
            omManagerAdditional.withAdView(binding.thatImageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImages() {
        // Reset so the counter reaches exactly 2 once both images from this call have arrived.
        num = 0;
        Timber.tag("EngagementsActivity").d("thisorthat engagement first image " + engagement.getFirstImageURL());
        Timber.tag("EngagementsActivity").d("thisorthat engagement sec image " + engagement.getSecondImageURL());

        Glide.with(this).asBitmap()
                .load(engagement.getFirstImageURL())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        binding.thisImageView.setImageBitmap(resource);
                        // The view is updated before the target counts the load, so both images
                        // are already displayed when the loaded notification fires.
                        target1.onBitmapLoaded(resource);
                    }
                });

        Glide.with(this).asBitmap()
                .load(engagement.getSecondImageURL())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        binding.thatImageView.setImageBitmap(resource);
                        target2.onBitmapLoaded(resource);
                    }
                });
    }

    /**
     * Left empty because the background is built in loadBlurredClayBitmap once both images exist.
     */
    @Override
    public void loadBackground() {

    }

    /**
     * Finishes the engagement.
     * Shows a popup window with the results or sends the answer directly.
     * @param thisClicked a boolean, indicating which vote was given (true for THIS, false for THAT)
     */
    private void finishEngagement(boolean thisClicked) {
        //don't allow more clicks after the first
        if(isAnswerGiven) {
            return;
        }
        isAnswerGiven = true;
        // Results appear only when enabled and the combined vote count is at least 20. For
        // example, 12 + 7 = 19 sends the answer directly, while 12 + 8 = 20 opens the dialog.
        int minVotes = 20;
        if(engagement.getShowResults() && (engagement.getFirstAnswerCount() + engagement.getSecondAnswerCount() >= minVotes)) {
            showEngagementResults(thisClicked);
        } else {
            sendAnswer(thisClicked ? "0" : "1");
        }
    }

    /**
     * Shows the PopUp Window with the engagement results.
     * @param thisClicked a boolean, indicating which vote was given (true for THIS, false for THAT)
     */
    private void showEngagementResults(boolean thisClicked) {
        // The answer is not sent here; it goes out only when the dialog invokes the callback.
        DialogHelper.showThisOrThatResultDialog(getActivity(), mListener.getParentRoot(), engagement.toEngagement(),
                thisClicked, () -> sendAnswer(thisClicked ? "0" : "1"));
    }

    private class DefaultTarget {
        int targetImageOrder = 0;

        DefaultTarget(int order) {
            targetImageOrder = order;
        }

        public void onBitmapLoaded(Bitmap bitmap) {
            Timber.tag("EngagementsActivity").d("thisorthat onBitmapLoaded "+num);
            // The counter is incremented whichever image arrives first, so the second arrival
            // triggers composition whatever the order.
            num++;
            if (targetImageOrder == 1)
                bitmap1 = bitmap;
            else if (targetImageOrder == 2)
                bitmap2 = bitmap;

            // Composition needs both bitmap1 and bitmap2, so it runs only when the count reaches
            // 2.
            if (num == 2) {
                loadBlurredClayBitmap();
                Timber.tag("EngagementsActivity").d("thisorthat loaded");
                mListener.onEngagementLoaded();
            }
        }

        private void loadBlurredClayBitmap() {
            Display dPlaces = getActivity().getWindowManager().getDefaultDisplay();
            Point szPlaces = new Point();
            dPlaces.getSize(szPlaces);

            int intendedWidth = 100;
            // The bitmap keeps the screen's aspect ratio at 100 px wide. For example, a 1080x2160
            // display gives 2160 * 100 / 1080 = 200, with integer division truncating.
            int intendedHeight = szPlaces.y * intendedWidth / szPlaces.x;
            // The split point is the midpoint between 56 dp (converted with ONE_DP) and the bitmap
            // height.
            int intendedWebOffset = ((int)(Constants.ONE_DP * 56) + intendedHeight) / 2;

            Bitmap webPairingBitmap = Bitmap.createBitmap(intendedWidth, intendedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(webPairingBitmap);

            // The first image is stretched into the band from 0 to the split point, and the second
            // into the band from the split point to the bottom.
            RectF rectf = new RectF(0,0,intendedWidth,intendedWebOffset);
            canvas.drawBitmap(bitmap1, null, rectf, null);
            rectf.top = intendedWebOffset;
            rectf.bottom = intendedHeight;
            canvas.drawBitmap(bitmap2, null, rectf, null);
            // The same blur radius of 25 and 0.65 intensity mask used by the slicer background are
            // applied before the result becomes backgroundBitmapDrawable.
            Bitmap blurred = new GlideUtil.BlurTransformation(25).transform(getContext(), webPairingBitmap);
            ColorUtils.maskBitmapToTargetIntensity(0.65f,blurred);
            backgroundBitmapDrawable = new BitmapDrawable(getResources(), blurred);
        }
    }
}
