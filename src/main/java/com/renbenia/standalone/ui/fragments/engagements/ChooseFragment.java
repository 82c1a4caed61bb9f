/*
 * Shows a single-choice engagement: a header image and question followed by one tappable row per
 * option. onCreateView builds the OM manager from the engagement's verification tags and attaches
 * it to the header image. It then loads that image with Glide, which also produces a blurred,
 * dimmed background drawable. Choosing a row waits 500 ms, then either opens a results dialog,
 * when the engagement allows it and at least 20 answers exist, or reports the answer straight
 * away. Shared flags let only one row be chosen. startAdjustingLayout shrinks text and padding
 * step by step until the content fits without scrolling.
 */
package com.renbenia.standalone.ui.fragments.engagements;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.emoji.widget.EmojiTextView;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.FragmentChooseBinding;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.OMDetailsEntity;
import com.renbenia.standalone.features.entities.OptionEntity;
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

import java8.util.stream.StreamSupport;

import timber.log.Timber;

public class ChooseFragment extends BaseEngagementFragment {

    FragmentChooseBinding binding;
    private TextView tvHeader;
    private int focusedFooterColor;
    /**
     * Shared by every option row: after the first release on any row, no row highlights or clicks
     * again.
     */
    private boolean optionSelected = false;
    private ArrayList<TextView> textViewsOptions = new ArrayList<>();
    /**
     * Guards finishEngagement so that delayed clicks cannot send more than one answer.
     */
    private boolean isAnswerGiven;

    public static ChooseFragment newInstance(EngagementEntity engagement) {
        Timber.tag("EngagementsActivity").d("Choose put Engagement " + engagement.getId());
        Timber.tag("EngagementsActivity").d("Choose put Engagement " + engagement.getKind());
        ChooseFragment fragment = new ChooseFragment();
        BaseEngagementFragment.putArgs(fragment, engagement);
        return fragment;
    }

    @Override
    protected void initOMManager() {
        List<OMDetailsEntity> omDetailsEntities = new ArrayList<>();
        for (TagEntity tagEntity : engagement.getTags()) {
            // Only tags whose verify flag is set become OM details; when none are set, the manager
            // gets an empty list.
            boolean isJsTag = tagEntity.getVerify();
            if (isJsTag) {
                omDetailsEntities.add(new OMDetailsEntity(tagEntity.getTag(), tagEntity.getVendorKey(), tagEntity.getParameters()));
            }
        }
        omManager = new OMManager(omDetailsEntities, false);
        omManager.withAdView(binding.headerImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist first. initOMManager attaches to binding.headerImage, and
        // addHeader sets tvHeader, which the layout adjustment later shrinks.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose, container, false);
        initOMManager();
        initColors();
        loadImage();
        addHeader(inflater, binding.getRoot(), binding.container);
        addFooters(inflater, binding.container);
        return binding.getRoot();
    }

    public void startAdjustingLayout() {
        // After a 300 ms wait, a layout listener reacts to each new layout. While content
        // overflows, it shrinks one step and requests another layout, which fires the listener
        // again; once everything fits, it reports the engagement as loaded and removes itself. The
        // requestLayout after registration starts that loop.
        new Handler().postDelayed(() -> {
            binding.container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
                    if (checkIsScrollable()) {
                        nextLayoutAdjustStep();
                        binding.container.requestLayout();
                    } else {
                        Timber.tag("EngagementsActivity").d("choosefragment loaded");
                        mListener.onEngagementLoaded();
                        binding.container.removeOnLayoutChangeListener(this);
                    }
                }
            });
            binding.container.requestLayout();
        }, 300);
    }

    final void nextLayoutAdjustStep() {
        // Each step cuts the text by one twentieth of its current size, so a 40 px header becomes
        // 38 px and then 36.1 px. It also reduces the padding on each side by Constants.ONE_DP.
        adjustTextViewStep(tvHeader, tvHeader.getTextSize() / 20f, Constants.ONE_DP);
        for (TextView optionTv : textViewsOptions) {
            adjustTextViewStep(optionTv, optionTv.getTextSize() / 20f, Constants.ONE_DP);
        }
    }

    private void adjustTextViewStep(TextView textView, float textStep, float paddingStep) {
        // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid scaling
        // it a second time. The padding values are truncated to whole pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - textStep);
        textView.setPadding((int) (textView.getPaddingLeft() - paddingStep), (int) (textView.getPaddingTop() - paddingStep), (int) (textView.getPaddingRight() - paddingStep), (int) (textView.getPaddingBottom() - paddingStep));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

    final boolean checkIsScrollable() {
        // Content height counts the container plus the scroll view's top and bottom padding. For
        // example, a 1800 px container with 40 px padding on each side gives 1880, which overflows
        // a 1700 px scroll view and triggers another shrink step.
        final int scrollContentHeight = binding.container.getHeight() + binding.scrollView.getPaddingTop() + binding.scrollView.getPaddingBottom();
        final int scrollViewHeight = binding.scrollView.getHeight();
        return scrollViewHeight < scrollContentHeight;
    }

    private void loadImage() {
        Glide.with(this)
                .asBitmap()
                .load(engagement.getFirstImageURL())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // When the bitmap arrives, it fills the header. A blurred copy, passed
                        // through ColorUtils.maskBitmapToTargetIntensity with 0.65, becomes
                        // backgroundBitmapDrawable. The listener is then told the engagement has
                        // loaded, separately from the same call in startAdjustingLayout.
                        binding.headerImage.setImageBitmap(resource);
                        Bitmap imageBlur = new GlideUtil.BlurTransformation(25).transform(requireContext(), resource);
                        ColorUtils.maskBitmapToTargetIntensity(0.65f, imageBlur);
                        backgroundBitmapDrawable = new BitmapDrawable(getResources(), imageBlur);
                        Timber.tag("EngagementsActivity").d("choosefragment loaded");
                        mListener.onEngagementLoaded();
                    }
                });
    }

    private void addHeader(LayoutInflater inflater, View view, LinearLayout container) {
        container.addView(inflater.inflate(R.layout.fragment_choose_header, container, false));
        // Searching from the root finds the header only because it was added to the container on
        // the line above.
        tvHeader = view.findViewById(R.id.headerText);
        tvHeader.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.circular_bold));
        // Trims the question and collapses runs of spaces, so "  Pick   one " shows as "Pick one".
        tvHeader.setText(engagement.getText().trim().replaceAll(" +", " "));
    }

    private void addFooters(LayoutInflater inflater, LinearLayout container) {
        for (OptionEntity option : engagement.getOptions()) {
            // A separator is inserted before every option row, including the first.
            View separator = inflater.inflate(R.layout.separator_light, container, false);
            View choiceContainer = inflater.inflate(R.layout.fragment_choose_item, container, false);
            TextView optionTv = (EmojiTextView) choiceContainer.findViewById(R.id.chooseText);
            optionTv.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.circular_book));
            // The touch listener consumes every event, so a row clicks only through performClick
            // on ACTION_UP. ACTION_DOWN paints the row with focusedFooterColor while nothing has
            // been selected yet.
            choiceContainer.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!optionSelected) {
                            choiceContainer.setBackgroundColor(focusedFooterColor);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!optionSelected) {
                            optionSelected = true;
                            view.performClick();
                        }
                        break;
                }
                return true;
            });
            // The answer is handled 500 ms after the click, through a Handler on the main thread.
            choiceContainer.setOnClickListener(view -> new Handler().postDelayed(() -> finishEngagement(option), 500));

            optionTv.setText(option.getAnswer());
            textViewsOptions.add(optionTv);
            container.addView(separator);
            container.addView(choiceContainer);
        }
    }

    private void finishEngagement(OptionEntity option) {
        if (!isAnswerGiven) {
            isAnswerGiven = true;
            // results are shown only once enough answers were collected
            if (engagement.getShowResults() && StreamSupport.stream(engagement.getOptions()).mapToInt(OptionEntity::getAnswerCount).sum() >= 20) {
                // Option answer counts are summed. Counts of 12 and 7 give 19, so the answer is
                // sent directly; 12 and 8 give 20, so the results dialog opens first.
                showEngagementResults(option);
            } else sendAnswer(option.getId());
        }
    }

    private void showEngagementResults(OptionEntity option) {
        // The answer is reported from the callback handed to DialogHelper rather than immediately,
        // and the dialog is placed in the listener's parent root.
        DialogHelper.showChooseResultDialog(getActivity(), mListener.getParentRoot(), engagement.toEngagement(), option.toOption(), () -> sendAnswer(option.getId()));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initColors() {
        // Read before the rows are built, since their touch listeners use it for the pressed
        // highlight.
        focusedFooterColor = getResources().getColor(R.color.darker_grey);
    }

    @Override
    public void loadBackground() {}

    @Override
    public void onEngagementBecameVisible() {
    }

}
