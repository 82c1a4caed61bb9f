package com.renbenia.standalone.managers;

import android.content.Context;
import android.os.SystemClock;

/**
 * Measures how long a campaign was open between start and pause
 */
public class CampaignSessionManager extends BaseTimeManager {

    private boolean isCampaignStarted = false;

    private final String campaignId;

    private long startTime, pauseTime;

    public CampaignSessionManager(Context context, String campaignId) {
        super(context, "CAMPAIGN_SESSION_MANAGER");
        this.campaignId = campaignId;
    }

    /**
     * Call when campaign started
     */
    public void start() {
        // elapsedRealtime does not change when the wall clock is adjusted, so the duration cannot
        // jump.
        startTime = SystemClock.elapsedRealtime();
        isCampaignStarted = true;
    }

    /**
     * Call when campaign pause
     */
    public void pause() {
        // A pause before any start is ignored and leaves pauseTime untouched.
        if (isCampaignStarted)
            pauseTime = SystemClock.elapsedRealtime();
    }

    /**
     * @return seconds between the last start and pause
     */
    public float getSessionDuration() {
        // Example: a start at 10000 ms and a pause at 13500 ms give 3.5 seconds.
        return (pauseTime - startTime) / 1000f;
    }
}
