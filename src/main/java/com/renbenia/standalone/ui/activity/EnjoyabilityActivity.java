/*
 * Shows the completion screen for the campaign named by the KEY_CAMPAIGN_ID extra. onCreate finds
 * the matching entity in PreloadedData's feed list, marks it complete and hands the list back, and
 * closes if nothing matches. Otherwise it sets AppConfig flags, binds the item to the layout and
 * wires the close, skip, share and call-to-action buttons. On a first visit, when moneyAdded is
 * false, it shows a short-lived earnings dialog with a coin sound and marks the entity's money as
 * added, so a later visit shows the points label instead. Share and CTA clicks report to the
 * backend through RenbeniaAPI, and the completion text is rendered from HTML with its edge
 * newlines trimmed.
 */
package com.renbenia.standalone.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.ActivityEnjoyabilityBinding;
import com.renbenia.standalone.databinding.DialogEarningsBinding;
import com.renbenia.standalone.features.AppConfig;
import com.renbenia.standalone.features.PreloadedData;
import com.renbenia.standalone.features.entities.FeedItemEntity;
import com.renbenia.standalone.managers.NetworkReceiver;
import com.renbenia.standalone.models.model.FeedItem;
import com.renbenia.standalone.models.request.SharePreviewBody;
import com.renbenia.standalone.network.RenbeniaAPI;
import com.renbenia.standalone.network.BaseObserver;
import com.renbenia.standalone.ui.activity.base.BaseLockActionsActivity;
import com.renbenia.standalone.utils.AmplitudeApi;
import com.renbenia.standalone.utils.CL;
import com.renbenia.standalone.utils.ColorUtils;
import com.renbenia.standalone.utils.Constants;
import com.renbenia.standalone.utils.DialogHelper;
import com.renbenia.standalone.utils.FeedUtil;
import com.renbenia.standalone.utils.StringUtil;
import com.renbenia.standalone.utils.progress.ShareUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class EnjoyabilityActivity extends BaseLockActionsActivity implements NetworkReceiver.ConnectionChangeListener {

    private ActivityEnjoyabilityBinding binding;

    private FeedItem feedItem;
    private String campaignId;
    /**
     * Window background color, set by initBrandColor from feedItem.brandColor or from the green
     * resource.
     */
    private int brandColor;
    /**
     * Button colors, set only when the CTA button is shown; ctaTextColor is derived from ctaColor
     * by ColorUtils.
     */
    private int ctaColor;
    private int ctaTextColor;
    /**
     * True when the reward had not been added on entry; campaignFinished uses it to choose between
     * showing the done state and closing.
     */
    private boolean isCampaignJustFinished;
    /**
     * Played when the earnings dialog appears and released in onDestroy.
     */
    private MediaPlayer mp;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else, so the player exists when showMoneyGainedToast starts it
        // later in onCreate.
        prepareMediaPlayer();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enjoyability);


        // Starts in the rated state, so the first press of skip finishes the activity (see
        // ratingSkipped).
        binding.setExperienceRated(true);

        injectProgressFrameIntoRoot(binding.getRoot());
        campaignId = getIntent().getStringExtra("KEY_CAMPAIGN_ID");


        // The entity is changed in place and the list is then passed back to PreloadedData; only
        // the matching entry changes.
        List<FeedItemEntity> entities = PreloadedData.INSTANCE.getFeedItemList();
        for (FeedItemEntity item : entities) {
            // If campaignId is null, equals returns false for every item, nothing matches and the
            // activity finishes below.
            if (item.getId().equals(campaignId)) {
                item.setCampaignComplete(true);
                feedItem = item.toFeedItem();
                break;
            }
        }

        PreloadedData.INSTANCE.setFeedItemList(entities);
        // Without a matching campaign there is nothing to show, so the activity closes before any
        // view reads feedItem.
        if (feedItem == null) {
            finish();
            return;
        }

        AppConfig.INSTANCE.setNeedUserUpdate(true);
        AppConfig.INSTANCE.setShowBalanceQuick(true);
        AppConfig.INSTANCE.setNeedDabblEarningsUpdate(true);
        binding.btnClose.setOnClickListener(v -> campaignFinished());
        // Read once, so all three share buttons use the same preview link.
        String campaignPreviewURL = feedItem.previewDL;

        Glide.with(this).load(feedItem.brandLogoURL).into(binding.ivBrandLogo);
        binding.setFeedItem(feedItem);
        binding.tvRevard.setText(StringUtil.f("%spts\nEarned", FeedUtil.formatCurrency(FeedUtil.toPts(feedItem.totalValue))));
        setCompletionText();

        binding.btnSkip.setOnClickListener(v -> ratingSkipped());

        binding.btnShareTwitter.setOnClickListener(v -> {

            campaignPreviewShared();

            AmplitudeApi.eventPreviewSocialShare(feedItem.name, feedItem.id, "Twitter");
            ShareUtils.invokeCampaignPreviewTwitterSharing(this, campaignPreviewURL, feedItem.brandName);

        });

        binding.btnShareFacebook.setOnClickListener(v -> {

            campaignPreviewShared();

            AmplitudeApi.eventPreviewSocialShare(feedItem.name, feedItem.id, "Facebook");
            ShareUtils.invokeCampaignPreviewFacebookSharing(this, campaignPreviewURL);

        });

        binding.btnShareGeneral.setOnClickListener(v -> {

            campaignPreviewShared();

            AmplitudeApi.eventPreviewSocialShare(feedItem.name, feedItem.id, "Share URL");

            // Uses the system share intent directly when ShareUtils reports new sharing as
            // available; otherwise a dialog lists the apps and starts the one picked.
            if (ShareUtils.newSharingAvailable()) {
                startActivity(ShareUtils.getSharingIntent(this, campaignPreviewURL));
            } else {
                DialogHelper.showDialogSharingOld(this, ShareUtils.getSharingIntent(this, campaignPreviewURL),
                        sharingApp -> EnjoyabilityActivity.this.startActivity(sharingApp.intent));
            }

        });

        setCTAButton();

        initBrandColor();

        // Must come after initBrandColor; before that call brandColor is still 0.
        getWindow().getDecorView().setBackgroundColor(brandColor);

        // On SDK 23 and above the card gets an extra 24dp top margin
        if (Constants.SDK_INT >= 23) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.cardView.getLayoutParams();
            marginLayoutParams.topMargin += 24 * Constants.ONE_DP;
        }


        // Read before the money flag is changed below, so it holds the state on entry.
        isCampaignJustFinished = !feedItem.moneyAdded;
        if (!feedItem.moneyAdded) {

            // The dialog appears only for a positive reward; the fixed points label is made
            // invisible but keeps its space.
            if (feedItem.totalValue > 0) {
                showMoneyGainedToast();
                binding.tvRevard.setVisibility(View.INVISIBLE);
            }
            List<FeedItemEntity> entityList = PreloadedData.INSTANCE.getFeedItemList();
            for (FeedItemEntity item : entityList) {
                if (item.getId().equals(feedItem.id)) {
                    item.setMoneyAdded(true);
                    // feedItem is rebuilt from the updated entity, so its moneyAdded is now true,
                    // while isCampaignJustFinished keeps the earlier value.
                    feedItem = item.toFeedItem();
                    break;
                }
            }

            PreloadedData.INSTANCE.setFeedItemList(entityList);
        } else {
            binding.tvRevard.setVisibility(View.VISIBLE);
        }

        // A campaign with no reward removes the points label completely, overriding both branches
        // above.
        if (feedItem.totalValue <= 0) {
            binding.tvRevard.setVisibility(View.GONE);
        }
    }

    private void prepareMediaPlayer() {
        mp = MediaPlayer.create(this, R.raw.coins);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showMoneyGainedToast() {

        // Inflated without a parent because the AlertDialog provides the container.
        DialogEarningsBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_earnings, null,
                false);

        binding1.tvEarnings.setText(String.format("%spts", FeedUtil.formatCurrency(FeedUtil.toPts(feedItem.totalValue))));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(binding1.getRoot());

        AlertDialog alertDialog = builder.create();

        Window alertWindow = alertDialog.getWindow();
        // With NOT_TOUCH_MODAL, touches outside the dialog reach the activity; clearing DIM_BEHIND
        // keeps the screen undimmed, so the dialog acts like a toast placed at the top.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogTheme;
        params.gravity = Gravity.TOP;
        alertWindow.setAttributes(params);
        alertDialog.show();
        mp.start();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A touch on the content dismisses it; returning false lets the touch carry on to other
        // handlers.
        binding1.getRoot().setOnTouchListener((v, event) -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            return false;
        });

        Handler handler = new Handler();
        // Dismisses itself after 4 s; the isShowing check covers a dialog already closed by a
        // touch.
        handler.postDelayed(() -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }, 4000);

    }

    @SuppressLint({"MissingPermission", "CheckResult"})
    private void setCTAButton() {

        if (feedItem.useCTA) {
            // An app-link CTA with a null or empty Android link has nowhere to go, so the button
            // is hidden.
            if (feedItem.useAppLink && (feedItem.androidLink == null || feedItem.androidLink.length() == 0)) {
                binding.btnLink.setVisibility(View.GONE);
            } else {

                initCTAColor();

                binding.btnLink.setVisibility(View.VISIBLE);
                binding.btnLink.setTextColor(ctaTextColor);
                binding.btnLink.setBackgroundColor(ctaColor);
                binding.btnLink.setText(feedItem.ctaText);
                binding.btnLink.setOnClickListener(v -> {

                    notifyBackEndCtaClicked();

                    AmplitudeApi.eventConclusionLinkClick(feedItem.name, feedItem.id, feedItem.brandName,
                            feedItem.useAppLink ? feedItem.androidLink : feedItem.ctaLink);

                    // With useAppLink true the androidLink is used, otherwise ctaLink; a null link
                    // ends the click after the backend call and the analytics event.
                    String ctaLink = feedItem.useAppLink ? feedItem.androidLink : feedItem.ctaLink;
                    if (ctaLink == null) {
                        return;
                    }

                    // A link starting with "tel" opens the dialer, and only when some activity can
                    // handle that intent.
                    if (ctaLink.startsWith("tel")) {

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(ctaLink));

                        if (intent.resolveActivity(getPackageManager()) == null) {
                        } else {
                            startActivity(intent);
                        }
                        return;

                    } else if (ctaLink.startsWith("market")) {

                        try {

                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            marketIntent.setData(Uri.parse(ctaLink));
                            startActivity(marketIntent);

                        } catch (ActivityNotFoundException anfe) {

                            // Pattern allowing to get 'id' parameter
                            Pattern regex = Pattern.compile("(?<=[?&]id=)[^&]+");
                            Matcher m = regex.matcher(ctaLink);
                            if (m.find()) {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + m.group(0)));
                                startActivity(webIntent);
                            }
                        }
                        return;

                    }

                    // Every other link opens in the in-app BrowserActivity, passed as the
                    // PASSED_LINK extra.
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.putExtra("PASSED_LINK", ctaLink);
                    startActivity(intent);
                });
            }
        } else {
            binding.btnLink.setVisibility(View.GONE);
        }
    }

    private void notifyBackEndCtaClicked() {

        // The request runs on the io scheduler and its result arrives on the main thread. This
        // method is passed to BaseObserver as a callback, and the observer is set to accept 400,
        // 404 and 500 responses and a success with a null body.
        RenbeniaAPI.secureService.postCtaClicked(feedItem.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<Void>>(this, this::notifyBackEndCtaClicked)

                        .with404Accepted(true)
                        .with400Accepted(true)
                        .with500Accepted(true)
                        .doOnSuccessNullBodyAllowed(() -> {
                        }));
    }


    private void setCompletionText() {
        String completionText = feedItem.completiontext;

        // Null or empty text leaves the view as the layout set it.
        if (completionText == null || completionText.isEmpty()) return;

        manageCompletionText(completionText);

    }

    private void manageCompletionText(String completionText) {

        // Replaces every {{brand}} placeholder with the brand name.
        completionText = completionText.replace("{{brand}}", feedItem.brandName);

        if (completionText.startsWith("<") && (completionText.contains("https://") || completionText.contains("http://")) && !completionText.contains("href")) {
            completionText = completionText.replace("<", " <");

            //It is not a link
            setTextViewHTML(binding.tvCompletion, completionText);

        } else {
            setTextViewHTML(binding.tvCompletion, completionText);
        }
    }

    private void setTextViewHTML(TextView text, String html) {

        CharSequence sequence = fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        // Block tags such as <p> leave newlines at the ends of the converted text; trimming them
        // keeps blank lines out of the view.
        text.setText(trimSpannable(strBuilder));
        text.setTypeface(ResourcesCompat.getFont(this, R.font.circular_book));
    }

    private SpannableStringBuilder trimSpannable(SpannableStringBuilder spannable) {
        if (spannable == null)
            return new SpannableStringBuilder();

        // The newlines are counted on a plain copy, then that many characters are deleted from the
        // spannable so spans on the rest stay in place. Example: "\n\nHi\n" gives leading 2 and
        // trailing 1, leaving "Hi"; an all-newline "\n\n" is fully counted as leading, so the
        // result is empty.
        String trimmedString = spannable.toString();

        int leadingLength = 0;

        while (trimmedString.length() > 0 && trimmedString.startsWith("\n")) {
            trimmedString = trimmedString.substring(1);
            leadingLength += 1;
        }

        int trailingLength = 0;

        while (trimmedString.length() > 0 && trimmedString.endsWith("\n")) {
            trimmedString = trimmedString.substring(0, trimmedString.length() - 1);
            trailingLength += 1;
        }

        spannable = spannable.delete(0, leadingLength);
        // The length used here already reflects the front deletion, so the trailing range is
        // computed on the shortened text.
        spannable = spannable.delete(spannable.length() - trailingLength, spannable.length());
        return spannable;

    }

    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String html) {
        Spanned result;
        // On API 24 and above, FROM_HTML_MODE_LEGACY matches the behavior of the one-argument form
        // used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    private void initBrandColor() {
        try {
            // parseColor throws on a null or unrecognised string; the failure is logged with the
            // item id and the green resource is used instead.
            brandColor = Color.parseColor(feedItem.brandColor);

        } catch (Exception exc) {
            CL.logException(StringUtil.f(
                    "Brand Color fail! Feed Item ID: %s, Given Color: %s"
                    , feedItem.id, feedItem.brandColor));

            brandColor = ContextCompat.getColor(getApplicationContext(), R.color.green);
        }
    }

    private void initCTAColor() {
        try {
            ctaColor = Color.parseColor(feedItem.ctaColor);
            ctaTextColor = ColorUtils.getVisibleForgeroundColor(ctaColor);

        } catch (Exception exc) {
            CL.logException(StringUtil.f(
                    "CTA Color fail! Feed Item ID: %s, Given Color: %s"
                    , feedItem.id, feedItem.ctaColor));

            // The fallback color still gets a matching text color, so both fields are set on
            // either path.
            ctaColor = ContextCompat.getColor(getApplicationContext(), R.color.cta_color);
            ctaTextColor = ColorUtils.getVisibleForgeroundColor(ctaColor);
        }
    }


    /**
     * In the unrated state the first press only marks the experience as rated; a press in the
     * rated state closes the screen.
     */
    private void ratingSkipped() {
        if (!binding.getExperienceRated()) {
            binding.setExperienceRated(true);
        } else {
            finish();
        }
    }

    private void campaignPreviewShared() {
        // Reports the share tap on the io scheduler, with this method passed to BaseObserver as a
        // callback; the success handler does nothing.
        RenbeniaAPI.secureService.userClickedPreviewSharing(new SharePreviewBody(feedItem.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<Void>>(this, this::campaignPreviewShared)

                        .doOnSuccess(result -> {

                        }));
    }

    private void campaignFinished() {
        // After a fresh completion with no adLeft, the done state appears after 2 s and the
        // activity stays open; in every other case it closes at once.
        if (isCampaignJustFinished && feedItem.adLeft == null) {
            new Handler().postDelayed(() -> binding.setDoneClicked(true), 2000);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly and skips the done-state delay in campaignFinished.
        finish();
    }


}
