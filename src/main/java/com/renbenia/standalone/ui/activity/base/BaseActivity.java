/*
 * Shared base for the app's activities. It provides an optional progress overlay, throttled
 * clicks, immersive mode in landscape-shaped windows, and a network and busy-state gate for user
 * actions. onStart sends the user to the auth screen whenever preloaded data or the API token is
 * missing, and onResume reapplies immersive mode.
 */
package com.renbenia.standalone.ui.activity.base;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renbenia.standalone.App;
import com.renbenia.standalone.features.PreloadedData;
import com.renbenia.standalone.features.auth.AuthActivity;
import com.renbenia.standalone.managers.ProgressManager;
import com.renbenia.standalone.network.ApiConnection;
import com.renbenia.standalone.ui.activity.EngagementActivity;
import com.renbenia.standalone.utils.ConnectionUtil;
import com.renbenia.standalone.utils.DecorUtils;
import com.renbenia.standalone.utils.DialogHelper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until injectProgressFrameIntoRoot runs; checkActionAllowedWithDialog treats null
     * as no progress showing.
     */
    public ProgressManager progressManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void injectProgressFrameIntoRoot(View rootView) {
        progressManager = new ProgressManager();
        progressManager.injectProgressBar(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkShouldHideStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectionUtil.cleanActivityConnections(getLocalClassName());
    }

    public void delayNextClick(final Runnable runnable, final View... views) {
        delayNextClick(runnable, 400, views);
    }

    /**
     * Runs the action at once, then disables each view and re-enables it after the delay, or 400
     * ms when it is null. The Handler binds to the calling thread's Looper, so call this on the
     * main thread.
     */
    public void delayNextClick(final Runnable runnable, @Nullable final Integer delay, final View... views) {
        runnable.run();
        for (View view : views) {
            view.setClickable(false);
            new Handler().postDelayed(() -> view.setClickable(true), delay != null ? delay : 400L);
        }
    }

    private void checkShouldHideStatusBar() {
        // Height divided by width below 1 means a landscape-shaped window: 1920x1080 gives
        // 1080/1920 = 0.5625, so immersive mode is applied. EngagementActivity is excluded.
        if (aspectRatioLessThan(1) && !(this instanceof EngagementActivity)) {
            DecorUtils.setDecorImmersive(this);
        }
    }

    protected boolean aspectRatioLessThan(float ratio) {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return (float) size.y / (float) size.x < ratio;
    }

    protected boolean checkActionAllowedWithDialog() {
        // An action is allowed only when the network receiver permits loading and no progress is
        // showing. Otherwise the no-connection dialog appears only if the receiver asks for an
        // error.
        if (App.getAppComponent().getNetworkReceiver().canLoad() && (progressManager == null || !progressManager.isProgressShowing())) return true;
        if (App.getAppComponent().getNetworkReceiver().shouldShowError()) DialogHelper.showDialogNoConnection(this);
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // finishAffinity finishes this activity and those below it in the task with the same
        // affinity, so the auth screen is what remains.
        if (!PreloadedData.INSTANCE.isDataPreloaded() || ApiConnection.INSTANCE.getToken().isEmpty()) {
            startActivity(new Intent(this, AuthActivity.class));
            finishAffinity();
        }
    }
}
