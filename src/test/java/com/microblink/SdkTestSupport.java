/*
 * Base for the SDK tests. Before each test it grants INTERNET, starts an SdkServer and publishes
 * its URL through a system property. It also sets the reported CPU ABI to match the host, loads
 * the native library, gives the core SDK the application context, and clears the licence key and
 * the initialised flag. After each test it removes the property, restores the ABI and stops the
 * server.
 */
package com.microblink;

import com.microblink.core.internal.services.ServiceGenerator;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Starts the SDK's replacement servers and points the SDK's clients at them.
 */
public abstract class SdkTestSupport {

    protected SdkServer server;

    private String cpuAbi;

    @Before
    public void startServer() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        server = new SdkServer();
        server.start();
        System.setProperty(SdkServer.PROPERTY, server.url);
        // The reported ABI is saved so stopServer can restore it, because Build.CPU_ABI is static
        // and shared by every test in the process.
        cpuAbi = android.os.Build.CPU_ABI;
        // Robolectric reports an armeabi-v7a CPU; the loader's CPU check is made for the host's.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "CPU_ABI",
                System.getProperty("os.arch").contains("aarch64") ? "arm64-v8a" : "x86_64");
        // The compatibility flag is worked out again for the new ABI. When the ABI is not ARMv7,
        // it is true without any NEON check.
        com.microblink.internal.DeviceUtils.sProcessorCompatible =
                !com.microblink.internal.DeviceUtils.isArm7Processor() || com.microblink.internal.DeviceUtils.hasNeon();
        NativeLibraryLoader.loadNativeLibrary();
        com.microblink.core.BlinkReceiptCoreSdk.applicationContext(org.robolectric.RuntimeEnvironment.getApplication());
        // Clearing these means every test starts unlicensed, and assertScanRefused depends on
        // that.
        BlinkReceiptSdk.licenseKey = null;
        BlinkReceiptSdk.sdkInitialized = false;
    }

    @After
    public void stopServer() {
        System.clearProperty(SdkServer.PROPERTY);
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "CPU_ABI", cpuAbi);
        server.stop();
    }

    /** Waits up to 10 s for the condition. */
    protected static boolean eventually(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            // After each failed check the main looper runs its pending tasks, then the thread
            // sleeps 50 ms. 200 rounds × 50 ms gives about 10 s. The method returns false instead
            // of throwing, so callers wrap it in assertTrue.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return false;
    }
}
