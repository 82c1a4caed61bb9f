/*
 * Shows the completion screen for the campaign whose id arrives as the KEY_CAMPAIGN_ID extra.
 * onCreate first finds that campaign in the preloaded feed list, marks it complete and writes the
 * list back, then binds the brand images, reward and completion text and wires the share, skip,
 * close and call-to-action buttons. If the reward had not yet been credited, it shows a
 * top-anchored earnings popup with a coin sound and marks the money as added in the preloaded
 * list. In that case the close button switches the layout to its done state instead of leaving.
 * The media player is created before anything that can play it, and the handler and dialog are
 * cleaned up in onStop and onDestroy.
 */
package com.renbenia.standalone.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.ActivityEnjoyabilityNewBinding;
import com.renbenia.standalone.databinding.DialogEarningsBinding;
import com.renbenia.standalone.features.AppConfig;
import com.renbenia.standalone.features.PreloadedData;
import com.renbenia.standalone.features.entities.FeedItemEntity;
import com.renbenia.standalone.managers.NetworkReceiver;
import com.renbenia.standalone.models.model.FeedItem;
import com.renbenia.standalone.models.model.SharingApp;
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

public class NewEnjoyabilityActivity extends BaseLockActionsActivity implements NetworkReceiver.ConnectionChangeListener {

    /**
     * Layout binding whose experienceRated and doneClicked flags select which parts of the screen
     * are visible.
     */
    private ActivityEnjoyabilityNewBinding binding;
    private FeedItem feedItem;
    private String campaignId;
    private int brandColor;
    private int ctaColor;
    private int ctaTextColor;
    /**
     * Posts the four-second auto-dismiss of the earnings popup; onStop clears its pending
     * callbacks.
     */
    private Handler handler = new Handler();
    private boolean isCampaignJustFinished; //campaign is just finished and needs to show confirmation + finish

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before layout setup because showMoneyGainedToast, reached later in onCreate,
        // calls mp.start().
        prepareMediaPlayer();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enjoyability_new);
        // Starts as true, so the first press of skip in ratingSkipped finishes the activity unless
        // the flag has been reset to false.
        binding.setExperienceRated(true);
        injectProgressFrameIntoRoot(binding.getRoot());
        // If the extra is missing, nothing in the loop matches, feedItem stays null and the
        // activity finishes below.
        campaignId = getIntent().getStringExtra("KEY_CAMPAIGN_ID");
        List<FeedItemEntity> allFeedItems = PreloadedData.INSTANCE.getFeedItemList();
        // Only the first entry with a matching id is marked complete and converted; the list is
        // set back afterwards so the change stays in the preloaded data.
        for (FeedItemEntity feedItemEntity : allFeedItems) {
            if (feedItemEntity.getId().equals(campaignId)) {
                feedItemEntity.setCampaignComplete(true);
                feedItem = feedItemEntity.toFeedItem();
                break;
            }
        }
        PreloadedData.INSTANCE.setFeedItemList(allFeedItems);

        // Every later step dereferences feedItem, so without this early return the screen would
        // crash when no campaign matched.
        if (feedItem == null) {
            finish();
            return;
        }

        // These flags are raised only after a matching campaign was found.
        AppConfig.INSTANCE.setNeedUserUpdate(true);
        AppConfig.INSTANCE.setShowBalanceQuick(true);
        AppConfig.INSTANCE.setNeedDabblEarningsUpdate(true);

        binding.btnClose.setOnClickListener(v -> campaignFinished());

        // Read once here and shared by all three share buttons.
        String appLink = feedItem.previewDL;

        Glide.with(this).load(StringUtil.nullSafeString(feedItem.brandLogoURL)).into(binding.ivBrandLogo);
        Glide.with(this).load(StringUtil.nullSafeString(feedItem.completionImageURL)).into(binding.ivBrandImage);
        binding.setFeedItem(feedItem);
        // Falls back to 0 when the caller did not pass a reward.
        binding.setCampaignReward(getIntent().getFloatExtra("KEY_CAMPAIGN_REWARD", 0f));

        setCompletionText();

        binding.btnSkip.setOnClickListener(v -> {
            ratingSkipped();
        });

        binding.btnShareTwitter.setOnClickListener(v -> {
            campaignPreviewShared();
            AmplitudeApi.eventPreviewSocialShare(feedItem.name, feedItem.id, "Twitter");
            ShareUtils.invokeCampaignPreviewTwitterSharing(NewEnjoyabilityActivity.this,
                    appLink, feedItem.brandName);
        });

        binding.btnShareFacebook.setOnClickListener(v -> {
            campaignPreviewShared();
            AmplitudeApi.eventPreviewSocialShare(feedItem.name, feedItem.id, "Facebook");
            ShareUtils.invokeCampaignPreviewFacebookSharing(NewEnjoyabilityActivity.this, appLink);
        });

        binding.btnShareGeneral.setOnClickListener(v -> {
            campaignPreviewShared();
            AmplitudeApi.eventPreviewSocialShare(feedItem.name, feedItem.id, "Share URL");
            // Uses the system sharing intent directly when the newer flow is available; otherwise
            // it shows the app's own picker dialog and starts the intent of the app the user
            // chooses.
            if (ShareUtils.newSharingAvailable())
                startActivity(ShareUtils.getSharingIntent(NewEnjoyabilityActivity.this, appLink));
            else
                DialogHelper.showDialogSharingOld(NewEnjoyabilityActivity.this, ShareUtils.getSharingIntent(this, appLink), (SharingApp value) ->
                        startActivity(value.intent)
                );
        });

        setCTAButton();

        initBrandColor();
        // change status bar color to campaign color
        getWindow().getDecorView().setBackgroundColor(brandColor);

        // adjust top margin of card view so that it starts close to the top of the screen when status bar is transparent
        if (Constants.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) binding.cardView.getLayoutParams());
            // Adds 24 times Constants.ONE_DP to the card's existing top margin, cast to int, only
            // on Marshmallow and later.
            layoutParams.topMargin = (int) (layoutParams.topMargin + (24 * Constants.ONE_DP));
        }

        // Read before the loop below marks the entity, so it records whether the money was still
        // missing when the screen opened; campaignFinished relies on this value.
        isCampaignJustFinished = !feedItem.moneyAdded;

        //for the case when user went through all steps but didn't get reward for whatever reason
        if (!feedItem.moneyAdded) {
            // The popup and its sound appear only for a positive reward; the inline reward view is
            // then made invisible so the amount does not show twice.
            if (feedItem.totalValue > 0) {
                showMoneyGainedToast();
                binding.vRevard.setVisibility(View.INVISIBLE);
            }
            List<FeedItemEntity> newAssignedFeedItems = PreloadedData.INSTANCE.getFeedItemList();
            for (FeedItemEntity feedItemEntity : newAssignedFeedItems) {
                if (feedItemEntity.getId().equals(feedItem.id)) {
                    feedItemEntity.setMoneyAdded(true);
                    break;
                }
            }
            PreloadedData.INSTANCE.setFeedItemList(newAssignedFeedItems);
        } else {
            binding.vRevard.setVisibility(View.VISIBLE);
        }
        // The amount is converted to points, formatted and given a "pts" suffix, so a converted
        // value formatted as 150 displays as "150pts".
        binding.tvRevardAmount.setText(
                StringUtil.f("%spts",
                        FeedUtil.formatCurrency(
                                FeedUtil.toPts(feedItem.totalValue))));

        // Runs after both branches above, so any reward of zero or less ends up GONE whatever
        // visibility was set earlier.
        if (feedItem.totalValue <= 0) {
            binding.vRevard.setVisibility(View.GONE);
        }
        Typeface typeface = ResourcesCompat.getFont(this, R.font.circular_book);
        binding.tvCompletion.setTypeface(typeface);
    }

    private MediaPlayer mp;

    private void prepareMediaPlayer() {
        mp = MediaPlayer.create(this, R.raw.coins);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showMoneyGainedToast() {
        // This local binding hides the activity's binding field for the rest of the method.
        DialogEarningsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_earnings, null, false);
        binding.tvEarnings.setText(String.format("%spts", FeedUtil.formatCurrency(FeedUtil.toPts(feedItem.totalValue))));
        dlg = new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .create();

        Window window = dlg.getWindow();
        // Not-touch-modal lets touches outside the popup reach the activity, and clearing the dim
        // keeps the screen behind it fully visible.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams wlp = window.getAttributes();
        dlg.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        // Anchors the popup to the top of the screen, like a toast.
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        // Sound and popup start together; the popup then closes on a touch or after four seconds,
        // whichever comes first.
        dlg.show();
        mp.start();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Returns false so the touch is not consumed after it dismisses the popup.
        binding.getRoot().setOnTouchListener((v, event) -> {
            if (dlg.isShowing()) {
                dlg.dismiss();
            }
            return false;
        });

        // Checks for null and showing because the popup may already have been dismissed by a touch
        // or by campaignFinished.
        handler.postDelayed(() -> {
            if (dlg != null && dlg.isShowing()) {
                dlg.dismiss();
            }
        }, 4000);
    }

    private AlertDialog dlg;

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending auto-dismiss so it cannot run while the activity is stopped; a dialog
        // that is still showing is dismissed later in onDestroy.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity window goes away and releases the player;
        // nulling mp keeps a second release from happening.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    private void campaignPreviewShared() {
        // Tells the backend that the preview was shared; the response is ignored on success.
        RenbeniaAPI.secureService.userClickedPreviewSharing(new SharePreviewBody(feedItem.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, this::campaignPreviewShared)
                        .doOnSuccess(response -> { }));
    }


    @SuppressLint({"MissingPermission", "CheckResult"})
    private void setCTAButton() {
        if (feedItem.useCTA) {
            // A campaign that should open an app link but has none hides the button instead of
            // showing a dead link.
            if (feedItem.useAppLink && (feedItem.androidLink == null || feedItem.androidLink.length() == 0)) {
                binding.btnLink.setVisibility(View.GONE);
            } else {
                initCTAColor();
                binding.btnLink.setVisibility(View.VISIBLE);
                binding.btnLink.setTextColor(ctaTextColor);
                binding.btnLink.setBackgroundColor(ctaColor);
                binding.btnLink.setText(feedItem.ctaText);
                binding.btnLink.setOnClickListener(v-> {
                    notifyBackEndCtaClicked();
                    // Analytics receives the same link that is chosen on the next lines.
                    AmplitudeApi.eventConclusionLinkClick(feedItem.name, feedItem.id, feedItem.brandName, feedItem.useAppLink ? feedItem.androidLink : feedItem.ctaLink);

                    String link = feedItem.useAppLink ? feedItem.androidLink : feedItem.ctaLink;
                    // The backend call and analytics event above have already been sent when a
                    // null link stops here.
                    if (link == null) {
                        return;
                    }
                    // Opens the dialer with the number only if some app can handle ACTION_DIAL.
                    if (link.startsWith("tel")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(link));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else if (link.startsWith("market")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(link));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //if market is not installed, then just open the browser with
                            //google play intent. If any package name is found in the query
                            //then use that as the GP intent.
                            Pattern pattern = Pattern.compile("(?<=[?&]id=)[^&]+");
                            Matcher matcher = pattern.matcher(link);
                            if (matcher.find()) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + matcher.group(0))));
                            }
                        }
                    } else {
                        // Any other link opens inside the app's own browser screen.
                        Intent browserActivity = new Intent(this, BrowserActivity.class);
                        browserActivity.putExtra("PASSED_LINK", link);
                        startActivity(browserActivity);
                    }
                });
            }
        } else {
            binding.btnLink.setVisibility(View.GONE);
        }
    }

    private void notifyBackEndCtaClicked() {
        // Reports the CTA click; the observer is set to accept 400, 404 and 500 responses and a
        // success with an empty body, and the result is not used.
        RenbeniaAPI.secureService.postCtaClicked(feedItem.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, this::notifyBackEndCtaClicked)
                        .with404Accepted(true)
                        .with400Accepted(true)
                        .with500Accepted(true)
                        .doOnSuccessNullBodyAllowed(() -> { }));
    }

    private void setCompletionText() {
        String text = feedItem.completiontext;
        // A null or empty completion text leaves tvCompletion with whatever the layout bound.
        if (text == null || text.isEmpty()) {
            return;
        }
        manageCompletionText(text);
    }

    private void manageCompletionText(String text) {
        // Fills the "{{brand}}" placeholder with the brand name before the text is parsed as HTML.
        text = text.replace("{{brand}}", feedItem.brandName);
        // Both branches render the text as HTML; the first also inserts a space before every "<"
        // when the text starts with a tag, contains a bare http or https address and has no href.
        if (text.startsWith("<") && (text.contains("https://") || text.contains("http://")) && !text.contains("href")) {
            text = text.replace("<", " <");
            setTextViewHTML(binding.tvCompletion, text);
        } else {
            setTextViewHTML(binding.tvCompletion, text);
        }
    }

    private void setTextViewHTML(TextView text, String html) {
        @SuppressWarnings("deprecation")
        CharSequence sequence = fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.circular_book);
        // Parsed HTML often begins or ends with line breaks, so these are trimmed before display
        // and the font is set.
        text.setText(trimSpannable(strBuilder));
        text.setTypeface(typeface);
    }

    //removes leading and trailing line breaks from the spannable text
    private SpannableStringBuilder trimSpannable(SpannableStringBuilder spannable) {
        if (spannable == null)
            return new SpannableStringBuilder();
        // Counts leading and trailing newlines on a plain-string copy and then deletes them from
        // the builder itself, so the spans are kept; "\n\nHi\n" gives trimStart 2, trimEnd 1 and
        // shows "Hi".
        String trimmedSpannable = spannable.toString();
        int trimStart = 0;
        // remove leading line breaks
        while (trimmedSpannable.length() > 0 && trimmedSpannable.startsWith("\n")) {
            trimmedSpannable = trimmedSpannable.substring(1);
            trimStart += 1;
        }
        int trimEnd = 0;
        // remove trailing line breaks
        while (trimmedSpannable.length() > 0 && trimmedSpannable.endsWith("\n")) {
            trimmedSpannable = trimmedSpannable.substring(0, trimmedSpannable.length() - 1);
            trimEnd += 1;
        }
        // The second delete reads the length after the first delete has shortened the builder, so
        // its range still points at the trailing newlines.
        return spannable.delete(0, trimStart).delete(spannable.length() - trimEnd, spannable.length());
    }


    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String text) {
        Spanned sequence;
        // Nougat and later need an explicit mode; legacy mode is used so parsing matches the
        // single-argument call on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sequence = Html.fromHtml(text);
        }
        return sequence;
    }

    private void initBrandColor() {
        try {
            // Any failure, including a malformed or missing color string, is logged and replaced
            // by the app's green.
            brandColor = Color.parseColor(feedItem.brandColor);
        } catch (Exception e) {
            CL.logException(StringUtil.f("Brand Color fail! Feed Item ID: %s, Given Color: %s", feedItem.id, feedItem.brandColor));
            brandColor = ContextCompat.getColor(getApplicationContext(), R.color.green);
        }
    }

    private void initCTAColor() {
        try {
            ctaColor = Color.parseColor(feedItem.ctaColor);
            // The text color is derived from the chosen background so the label stays readable, in
            // the fallback branch as well.
            ctaTextColor = ColorUtils.getVisibleForgeroundColor(ctaColor);
        } catch (Exception e) {
            CL.logException(StringUtil.f("CTA Color fail! Feed Item ID: %s, Given Color: %s", feedItem.id, feedItem.ctaColor));
            ctaColor = ContextCompat.getColor(getApplicationContext(), R.color.cta_color);
            ctaTextColor = ColorUtils.getVisibleForgeroundColor(ctaColor);
        }
    }

    private void ratingSkipped() {
        // With experienceRated false, the first skip only flips it to true; a second skip finishes
        // the activity.
        if (!binding.getExperienceRated()) {
            binding.setExperienceRated(true);
        } else {
            finish();
        }
    }

    private void campaignFinished() {
        // When the reward was credited on this visit and no adLeft value exists, close hides the
        // popup and switches the layout to its done state instead of finishing.
        if (isCampaignJustFinished && feedItem.adLeft == null) {
            if (dlg != null && dlg.isShowing()) {
                dlg.dismiss();
            }
            binding.setDoneClicked(true);

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes directly and never goes through the done-state path in
        // campaignFinished.
        finish();
    }
}
