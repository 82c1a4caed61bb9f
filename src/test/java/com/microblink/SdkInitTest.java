/*
 * Checks how the SDK starts when its licence key is refused, with requests going to the server
 * that SdkTestSupport starts. One test puts the key in manifest metadata and lets the init content
 * provider pick it up. Another calls initialize with a callback and then asks LicenseeRepository
 * directly. The third stores scan days, an API key and offline mode, and checks that a licence
 * check made offline sends no request. Each test relies on SdkTestSupport clearing the key and the
 * initialised flag first.
 */
package com.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.microblink.core.InitializeCallback;
import com.microblink.internal.services.license.LicenseServiceResponse;
import com.microblink.internal.services.license.LicenseeRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInitTest extends SdkTestSupport {

    @Test
    public void j1AutoInitialiseFromManifestReportsLicenceError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString(BlinkReceiptSdk.LICENSE_KEY_PROPERTY, "not-a-licence");
        meta.putBoolean(BlinkReceiptSdk.FRAME_RESULTS_KEY_PROPERTY, true);
        // The metadata goes into Robolectric's package info before the provider is set up, because
        // the assertions just after setup expect the key and the flag to be read already.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        Robolectric.setupContentProvider(ReceiptSdkInitProvider.class);

        assertEquals("not-a-licence", BlinkReceiptSdk.licenseKey());
        assertTrue(BlinkReceiptSdk.frameResults());
        assertFalse(BlinkReceiptSdk.initialized());
        // The licence POST arrives asynchronously, so it is polled for. The list of requests the
        // server received is the failure message.
        assertTrue(server.requests.toString(), eventually(() -> server.requests.contains("POST /api/licenses")));
    }

    @Test
    public void j2InitializeWithCallbackLicenceRefused() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        BlinkReceiptSdk.initialize(RuntimeEnvironment.getApplication(), "not-a-licence", new InitializeCallback() {
            @Override public void onComplete() {
                throw new AssertionError("licence accepted");
            }

            @Override public void onException(Throwable exception) {
                error.set(exception);
            }
        });

        // The error is read without waiting, so the refusal must reach onException before
        // initialize returns.
        assertTrue(error.get() instanceof SdkNotInitializedException);
        assertTrue(error.get().getMessage(), error.get().getMessage().contains("Invalid license key"));
        assertFalse(BlinkReceiptSdk.initialized());
        // the licence server refuses too
        AtomicReference<LicenseServiceResponse> answer = new AtomicReference<>();
        // A licence check made directly through the repository must also end in a failed response
        // from the server.
        new LicenseeRepository(RuntimeEnvironment.getApplication()).checkLicense(answer::set);
        assertTrue(eventually(() -> answer.get() != null));
        assertFalse(answer.get().success());
    }

    @Test
    public void j3SdkSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlinkReceiptSdk.daysToStoreScan(app, 7);
        // The stored value is polled until it reads back as 7, since the write is not expected to
        // be visible at once.
        assertTrue(eventually(() -> Integer.valueOf(7).equals(BlinkReceiptSdk.daysToStoreScan(app))));

        BlinkReceiptSdk.googleApiKey("g-key");
        BlinkReceiptSdk.networkOffline(true);
        // Offline mode is turned off in finally, so a failed assertion cannot leave this static
        // setting on for later tests.
        try {
            AtomicReference<LicenseServiceResponse> answer = new AtomicReference<>();
            new LicenseeRepository(app).checkLicense(answer::set);
            // An answer still arrives while offline. Only after it arrives does the test check
            // that no licence POST reached the server.
            assertTrue(eventually(() -> answer.get() != null));
            assertFalse(server.requests.contains("POST /api/licenses"));
        } finally {
            BlinkReceiptSdk.networkOffline(false);
        }
        assertEquals("g-key", BlinkReceiptSdk.googleApiKey());
        assertNotNull(BlinkReceiptSdk.versionName(app));
    }
}
