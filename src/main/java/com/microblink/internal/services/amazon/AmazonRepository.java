/*
 * Gives one entry point for Amazon credentials, stored orders and the scrape script, built on
 * AmazonPreferences and AmazonService. Credential and order calls pass straight through to the
 * preferences. The script is resolved in layers: the remote service first, then a copy cached in
 * app storage under AMAZON_SCRAPE_JS_FILE_NAME, then the asset bundled at
 * AMAZON_SCRAPE_JS_ASSETS_PATH. A fresh remote script is written to the cache and its mod time
 * saved, and the next remote call sends that time, which the service may answer with the empty
 * no-update form.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.AndroidRepository;
import com.microblink.internal.services.io.AssetManagerRepository;

import java.util.Map;

public final class AmazonRepository extends AndroidRepository {

    /**
     * Path of the bundled asset; the next constant names the cached copy in writable storage.
     */
    public static final String AMAZON_SCRAPE_JS_ASSETS_PATH = "microblink/amazon-scrape.js";
    public static final String AMAZON_SCRAPE_JS_FILE_NAME = "amazon-scrape.js";

    @NonNull
    public final AmazonPreferences preferences;
    @NonNull
    public final AmazonService service;

    public AmazonRepository(@NonNull Context context) {
        super(context);
        // Concrete implementations are built here, so both are fixed for the life of this
        // repository.
        this.service = new AmazonServiceImpl();
        this.preferences = new AmazonPreferencesImpl(context);
    }

    public boolean applyCredentials(@NonNull AmazonCredentials credentials) {
        return preferences.applyCredentials(credentials);
    }

    public void applyStoredOrders(@NonNull AmazonCredentials credentials, @NonNull Map<String, String> orders,
                                  @NonNull OnCompleteListener<Boolean> listener) {
        preferences.applyStoredOrders(credentials, orders, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Boolean result) {
                listener.onComplete(result);
            }
        });
    }

    public boolean clearCredentials() {
        return preferences.clearCredentials();
    }

    public boolean clearModTime() {
        return preferences.clearModTime();
    }

    public boolean clearOrders() {
        return preferences.clearStoredOrders();
    }

    @NonNull
    public AmazonCredentials credentials() {
        return preferences.credentials();
    }

    public boolean hasCredentials() {
        return preferences.hasCredentials();
    }

    public void javaScriptFromDisk(@NonNull final OnCompleteListener<String> listener) {
        new AssetManagerRepository(context()).enqueueReadFileFromInput(AMAZON_SCRAPE_JS_FILE_NAME, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String js) {
                // An empty result from the cache, such as when nothing was ever written, falls
                // back to the bundled asset, and whatever that read returns, even empty, goes to
                // the listener.
                if (StringUtils.isNullOrEmpty(js)) {
                    new AssetManagerRepository(context()).enqueueReadFileFromAssets(AMAZON_SCRAPE_JS_ASSETS_PATH, new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull String js) {
                            listener.onComplete(js);
                        }
                    });
                } else {
                    listener.onComplete(js);
                }
            }
        });
    }

    public void javaScriptFromRemote(@NonNull final OnCompleteListener<String> listener) {
        // Sends the last saved mod time, 0 when none was stored.
        service.javaScript(preferences.modTime(), new OnCompleteListener<AmazonJavaScript>() {
            @Override
            public void onComplete(@NonNull AmazonJavaScript js) {
                try {
                    // No update means the cached or bundled copy is served through
                    // javaScriptFromDisk.
                    if (js.noUpdatedNeeded()) {
                        javaScriptFromDisk(listener);
                    } else {
                        // The time is saved before the script is checked, so a reply with a new
                        // time but an empty script still records the time and leaves the cache
                        // unchanged: a reply of time 5 with no script saves 5, returns the bundled
                        // asset, and the next call sends 5.
                        preferences.applyModTime(js.modTime());
                        final String data = js.js();
                        if (!StringUtils.isNullOrEmpty(data)) {
                            // The write result is ignored, and the listener gets the downloaded
                            // text either way.
                            new AssetManagerRepository(context()).enqueueWriteFileToOutput(AMAZON_SCRAPE_JS_FILE_NAME, data, new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(@NonNull Boolean result) {
                                    listener.onComplete(data);
                                }
                            });
                        } else {
                            new AssetManagerRepository(context()).enqueueReadFileFromAssets(AMAZON_SCRAPE_JS_ASSETS_PATH, new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull String js) {
                                    listener.onComplete(js);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                    // Any failure in this callback gives the listener an empty string.
                    listener.onComplete("");
                }
            }
        });
    }

    public void storedOrders(@NonNull AmazonCredentials credentials, @NonNull OnCompleteListener<Map<String, String>> listener) {
        preferences.storedOrders(credentials, new OnCompleteListener<Map<String, String>>() {
            @Override
            public void onComplete(@NonNull Map<String, String> result) {
                listener.onComplete(result);
            }
        });
    }
}
