/*
 * Shows a question with tappable answer options and, once one is chosen, reveals the correct
 * answer in place of the question. onCreateView builds everything from the engagement: colors, two
 * OMManagers (question tags and answer tags), two image loads, a header row, one row per option,
 * and the answer panel. Loading is reported to mListener from two places: once both images have
 * arrived, and from startAdjustingLayout after text has been shrunk until the content fits without
 * scrolling. A first tap on an option locks the choice in optionSelected and answeredId. After 3
 * s, onAnswer swaps the header to the answer image and hands measurement to the answer manager;
 * Got It later sends answeredId.
 */
package com.renbenia.standalone.ui.fragments.engagements;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.emoji.widget.EmojiTextView;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.FragmentQaBinding;
import com.renbenia.standalone.features.entities.EngagementEntity;
import com.renbenia.standalone.features.entities.OMDetailsEntity;
import com.renbenia.standalone.features.entities.OptionEntity;
import com.renbenia.standalone.features.entities.TagEntity;
import com.renbenia.standalone.managers.OMManager;
import com.renbenia.standalone.utils.ColorUtils;
import com.renbenia.standalone.utils.Constants;
import com.renbenia.standalone.utils.GlideUtil.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class QAFragment extends BaseEngagementFragment {
    /**
     * Set true by the first ACTION_DOWN on any option row and never reset, so only that first row
     * can record answeredId or be highlighted.
     */
    private boolean optionSelected = false;
    /**
     * Every option text view in the order the rows were added, so that nextLayoutAdjustStep can
     * shrink them together with the header.
     */
    private ArrayList<TextView> textViewsOptions = new ArrayList<>();
    private int focusedFooterColor;
    private int correctTextColor;
    private int wrongTextColor;
    /**
     * questionImage and answerImage both being non-null is the load-complete signal. answerImage
     * also replaces the header image after answering.
     */
    private Bitmap questionImage;
    private Bitmap answerImage;
    /**
     * Id of the option that received the first ACTION_DOWN. It is null until then, and it is read
     * by ACTION_UP and by the delayed sendAnswer from Got It.
     */
    private String answeredId;
    private TextView tvHeader;
    FragmentQaBinding binding;

    /**
     * Logs the engagement id and kind, then stores the engagement as fragment arguments through
     * putArgs.
     */
    public static QAFragment newInstance(EngagementEntity engagement) {
        Timber.tag("EngagementsActivity").d("QA put Engagement " + engagement.getId());
        Timber.tag("EngagementsActivity").d("QA put Engagement " + engagement.getKind());

        QAFragment fragment = new QAFragment();
        putArgs(fragment, engagement);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist first, because initOMManager, loadImage, addHeader and
        // initOtherViews all read its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qa, container, false);
        // Starts with the question layout; onAnswer flips this to true to show the answer panel.
        binding.setQuestionAnswered(false);

        initColors();
        initOMManager();
        loadImage();
        addHeader(inflater, binding.getRoot(), binding.container);
        addFooters(inflater, binding.container);
        initOtherViews();

        return binding.getRoot();
    }

    @Override
    public void startOMSession() {
        // omManager is nulled in onAnswer, so after answering this does not restart the question
        // session; the answer session is started in onAnswer instead.
        if (omManager != null) {
            omManager.startSession();
            omManager.onImpression();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initOMManager() {
        // Only tags with getVerify() true are used. Type "first" feeds the question manager,
        // "second" feeds the answer manager, and any other type is dropped.
        List<OMDetailsEntity> omDetailsForQuestion = new ArrayList<>();
        List<OMDetailsEntity> omDetailsForAnswer = new ArrayList<>();

        for (TagEntity tag : engagement.getTags()) {
            if (tag.getVerify()) {
                if (tag.getType().equals("first")) {
                    omDetailsForQuestion.add(new OMDetailsEntity(tag.getTag(), tag.getVendorKey(), tag.getParameters()));
                } else if (tag.getType().equals("second")) {
                    omDetailsForAnswer.add(new OMDetailsEntity(tag.getTag(), tag.getVendorKey(), tag.getParameters()));
                }
            }
        }

        omManager = new OMManager(omDetailsForQuestion, false);
        omManagerAdditional = new OMManager(omDetailsForAnswer, false);

        // Each manager is tied to the view it measures: the header image for the question, and the
        // answer title for the answer.
        omManager.withAdView(binding.headerImage);
        omManagerAdditional.withAdView(binding.tvAnswerTitle);
    }

    @Override
    public void loadBackground() {
    }

    @Override
    public void onEngagementBecameVisible() {
    }

    /**
     * Both images load asynchronously in either order. Whichever callback runs second sees both
     * fields set and reports onEngagementLoaded; if either load never completes, these callbacks
     * never report.
     */
    private void loadImage() {
        Glide.with(this)
                .asBitmap()
                .load(engagement.getFirstImageURL())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final @NonNull Bitmap loadedImage, final Transition<? super Bitmap> transition) {
                        questionImage = loadedImage;
                        binding.headerImage.setImageBitmap(loadedImage);

                        // The sharp image goes into the header, while a blurred copy passed
                        // through maskBitmapToTargetIntensity becomes backgroundBitmapDrawable.
                        BlurTransformation blurTransformation = new BlurTransformation(25);
                        Bitmap bitmap = blurTransformation.transform(getContext(), loadedImage);
                        ColorUtils.maskBitmapToTargetIntensity(0.65f, bitmap);

                        backgroundBitmapDrawable = new BitmapDrawable(getResources(), bitmap);

                        if (questionImage != null && answerImage != null) {
                            Timber.tag("EngagementsActivity").d("qa loaded");
                            mListener.onEngagementLoaded();
                        }
                    }
                });

        Glide.with(this)
                .asBitmap()
                .load(engagement.getSecondImageURL())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final @NonNull Bitmap loadedImage, final Transition<? super Bitmap> transition) {
                        answerImage = loadedImage;

                        if (questionImage != null && answerImage != null) {
                            Timber.tag("EngagementsActivity").d("qa loaded");
                            mListener.onEngagementLoaded();
                        }
                    }
                });
    }

    /**
     * delaySubscription holds the body for 3000 ms, so the colored choice stays visible before the
     * switch. The Observable never emits, and subscribe() just triggers the body on the main
     * thread, because it touches views. If answerImage has not loaded yet, the header is set to a
     * null bitmap.
     */
    private void onAnswer() {
        Observable.create(e -> {
            // The question session finishes before the answer session starts, so the two are never
            // impressed at once from here.
            if (omManager != null) omManager.onFinish();
            omManager = null;
            binding.setQuestionAnswered(true);
            omManagerAdditional.startSession();
            omManagerAdditional.onImpression();
            binding.headerImage.setImageBitmap(answerImage);
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(3000L, TimeUnit.MILLISECONDS)
                .subscribe();
    }

    private void initColors() {
        focusedFooterColor = getResources().getColor(R.color.darker_grey);
        correctTextColor = getResources().getColor(R.color.green);
        wrongTextColor = getResources().getColor(R.color.persimmon);
    }

    /**
     * view is the whole fragment root, and the inflated header sits inside root, so findViewById
     * on view finds its headerText. The text is trimmed and runs of spaces are collapsed, e.g. "
     * Who  won? " becomes "Who won?".
     */
    private void addHeader(LayoutInflater inflater, View view, LinearLayout root) {
        int res = R.layout.fragment_choose_header;
        View inflate = inflater.inflate(res, root, false);
        root.addView(inflate);

        tvHeader = view.findViewById(R.id.headerText);
        tvHeader.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.circular_bold));
        tvHeader.setText(engagement.getText().trim().replaceAll(" +", " "));
    }

    /**
     * Each option adds a separator and then its row, in getOptions order, so every row is preceded
     * by a separator. An empty list adds nothing.
     */
    private void addFooters(LayoutInflater inflater, LinearLayout root) {
        List<OptionEntity> list = engagement.getOptions();

        for (OptionEntity option : list) {
            View viewSeparatorLight = inflater.inflate(R.layout.separator_light, root, false);

            View inflate = inflater.inflate(R.layout.fragment_choose_item, root, false);
            EmojiTextView tvChooseItem = inflate.findViewById(R.id.chooseText);
            tvChooseItem.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.circular_book));

            // The first ACTION_DOWN on any row locks the choice: optionSelected stays true, and
            // later rows never overwrite answeredId or get highlighted. ACTION_UP clicks only on
            // the row whose id was recorded, and only once. Returning true consumes every event.
            inflate.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!optionSelected) {
                            optionSelected = true;
                            inflate.setBackgroundColor(focusedFooterColor);
                            answeredId = option.getId();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (answeredId.equals(option.getId())) {
                            optionSelected = true;
                            v.performClick();
                        }
                }
                return true;
            });

            // The listener removes itself on the first click, so each row can answer only once.
            // The text turns correctTextColor or wrongTextColor depending on whether the id
            // matches the correct answer id, and the same match result is passed to
            // onShowReaction.
            inflate.setOnClickListener(v -> {
                v.setOnClickListener(null);
                tvChooseItem.setTextColor(option.getId().equals(engagement.getCorrectAnswerId()) ? correctTextColor : wrongTextColor);
                onAnswer();
                mListener.onShowReaction(option.getId().equals(engagement.getCorrectAnswerId()));
            });

            tvChooseItem.setText(option.getAnswer());
            textViewsOptions.add(tvChooseItem);
            root.addView(viewSeparatorLight);
            root.addView(inflate);
        }
    }

    /**
     * The answer title takes the text of the option whose id equals the correct answer id. With no
     * match it keeps the layout's text; with several matches the last one wins.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initOtherViews() {
        for (OptionEntity option : engagement.getOptions()) {
            if(option.getId().equals(engagement.getCorrectAnswerId())) {
                binding.tvAnswerTitle.setText(option.getAnswer());
            }
        }
        binding.tvAnswerDescription.setText(engagement.getCorrectAnswerText());
        binding.tvAnswerTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.circular_bold));
        binding.tvAnswerDescription.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.circular_book));
        binding.tvAnswerDescription.setMovementMethod(new ScrollingMovementMethod());

        // Highlights on press and clicks on release; returning true consumes every event, so the
        // click comes only from performClick here.
        binding.tvGotIt.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    binding.tvGotIt.setBackgroundColor(focusedFooterColor);
                    break;
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
            }
            return true;
        });

        // Each click posts sendAnswer with the current answeredId after 500 ms.
        binding.tvGotIt.setOnClickListener(v ->
                new Handler().postDelayed(() -> sendAnswer(answeredId), 500L)
        );
    }

    /**
     * After 300 ms, a layout listener runs on every layout pass of the container. While
     * checkIsScrollable is true, it shrinks the text one step and requests another layout, so it
     * loops until the content fits. It then reports loaded and removes itself; the requestLayout
     * below starts the first pass.
     */
    public void startAdjustingLayout() {
        new Handler().postDelayed(() -> {
            binding.container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (checkIsScrollable()) {
                        nextLayoutAdjustStep();
                        binding.container.requestLayout();
                    } else {
                        Timber.tag("EngagementsActivity").d("qa loaded");
                        mListener.onEngagementLoaded();
                        binding.container.removeOnLayoutChangeListener(this);
                    }
                }
            });
            binding.container.requestLayout();
        }, 300);
    }

    /**
     * Each step removes 1/20 of the current text size and Constants.ONE_DP of padding on each
     * side, e.g. 40 px becomes 38 px, then 36.1 px.
     */
    final void nextLayoutAdjustStep() {
        adjustTextViewStep(tvHeader, tvHeader.getTextSize() / 20F, Constants.ONE_DP);

        for (TextView textViewAnswer : textViewsOptions)
            adjustTextViewStep(textViewAnswer, textViewAnswer.getTextSize() / 20F, Constants.ONE_DP);
    }

    /**
     * newTextSize is the amount subtracted, not the resulting size. COMPLEX_UNIT_PX is used
     * because getTextSize returns pixels. Each padding is truncated to int after subtracting, so a
     * result such as 9.25 becomes 9.
     */
    private void adjustTextViewStep(TextView textView, float newTextSize, float newPadding) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - newTextSize);
        textView.setPadding(
                (int) (textView.getPaddingLeft() - newPadding),
                (int) (textView.getPaddingTop() - newPadding),
                (int) (textView.getPaddingRight() - newPadding),
                (int) (textView.getPaddingBottom() - newPadding)
        );
    }

    /**
     * True when the container plus the scroll view's top and bottom padding is taller than the
     * scroll view, e.g. 760 + 24 + 24 = 808 > 800.
     */
    final boolean checkIsScrollable() {
        int totalContentHeight = binding.container.getHeight();
        return binding.scrollView.getHeight() < totalContentHeight + binding.scrollView.getPaddingTop() + binding.scrollView.getPaddingBottom();
    }
}
