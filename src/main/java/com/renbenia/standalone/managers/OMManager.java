/*
 * Wraps an OM SDK native ad session built from a list of verification details. The constructor
 * turns each detail into a verification script resource, builds the session, then creates AdEvents
 * and, for video, VideoEvents. Callers then register the ad view, start the session, report loaded
 * and impression events, and finish. Creation errors are swallowed and leave fields null, which is
 * why every later method checks for null first.
 */
package com.renbenia.standalone.managers;

import android.view.View;

import com.renbenia.standalone.features.entities.OMDetailsEntity;
import com.renbenia.standalone.utils.Constants;
import com.iab.omid.library.getdabbl.adsession.AdEvents;
import com.iab.omid.library.getdabbl.adsession.AdSession;
import com.iab.omid.library.getdabbl.adsession.AdSessionConfiguration;
import com.iab.omid.library.getdabbl.adsession.AdSessionContext;
import com.iab.omid.library.getdabbl.adsession.Owner;
import com.iab.omid.library.getdabbl.adsession.VerificationScriptResource;
import com.iab.omid.library.getdabbl.adsession.video.Position;
import com.iab.omid.library.getdabbl.adsession.video.VastProperties;
import com.iab.omid.library.getdabbl.adsession.video.VideoEvents;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OMManager {
    public AdSession adSession;
    public AdEvents adEvents;
    public VideoEvents videoEvents;

    public List<OMDetailsEntity> omDetailsEntityList;
    public List<VerificationScriptResource> verificationResources;

    public boolean isVideo;

    /**
     * Native owner for impression events, and also for media events when isVideo is set; otherwise
     * the media owner is null.
     */
    public Owner owner = Owner.NATIVE;

    public OMManager(List<OMDetailsEntity> omDetailsEntityList, boolean isVideo) {
        this.omDetailsEntityList = omDetailsEntityList;
        this.isVideo = isVideo;
        verificationResources = new ArrayList<>();
        createAdSession();
        createEvents();
    }

    private void createAdSession() {
        // A single try wraps the whole loop, so a bad URL or parameter stops it at that entry:
        // with entries one valid, two malformed, three valid, only the first is added.
        try {
            for (OMDetailsEntity resource : omDetailsEntityList) {
                VerificationScriptResource scriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(resource.getVendorKey(), new URL(resource.getUrl()), resource.getParameters());
                verificationResources.add(scriptResource);
            }
        } catch (IllegalArgumentException | MalformedURLException e) {
            e.printStackTrace();
        }
        // If the SDK rejects the context or configuration, adSession stays null and the null
        // checks below make later calls do nothing.
        try {
            AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    Constants.OM_SDK_DABBL_PARTNER, Constants.OM_SDK_SERVICE_CONTENT, verificationResources, "");
            adSession = AdSession.createAdSession(
                    AdSessionConfiguration.createAdSessionConfiguration(owner, isVideo ? owner : null, false),
                    adSessionContext);
        } catch (IllegalArgumentException e) {
        }
    }

    private void createEvents() {
        // Any IllegalArgumentException or IllegalStateException here is ignored, leaving adEvents
        // and videoEvents null.
        try {
            adEvents = AdEvents.createAdEvents(adSession);
            if (isVideo) {
                videoEvents = VideoEvents.createVideoEvents(adSession);
            }
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
    }

    public void withAdView(View view) {
        if (adSession != null && view != null)
            adSession.registerAdView(view);
    }

    public void startSession() {
        if (adSession == null)
            return;
        adSession.start();
    }

    public void onLoaded() {
        if (!isVideo || videoEvents == null)
            return;
        // Reports the video as non-skippable, not autoplaying, and in a standalone position.
        VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableVideo(false, Position.STANDALONE);

        try {
            videoEvents.loaded(vastProperties);
        } catch (Exception ignored) {
        }
    }

    public void onImpression() {
        if (adEvents == null)
            return;
        try {
            adEvents.impressionOccurred();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing is reached only when adEvents was created; clearing adSession afterwards makes
     * repeat calls, and later withAdView or startSession calls, do nothing.
     */
    public void onFinish() {
        if (adEvents == null)
            return;
        if (adSession!=null)
            adSession.finish();
        adSession = null;
    }

    public VideoEvents getVideoEvents() {
        return videoEvents;
    }
}
