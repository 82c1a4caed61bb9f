/*
 * Static entry point that configures and starts the receipt recognizer, keeping every setting in
 * static fields shared by all callers. Settings come from setters or from manifest meta-data
 * through metaFromManifest, which autoInitialize and the two shorter initialize overloads read
 * first. The synchronized initialize chain ends in the three-argument version, which checks the
 * license key and native library, measures CPU power, applies scan retention, decides on-device
 * OCR and runs native initialization. On first success, and on failures after the key check, it
 * calls callLicenseService. That call refreshes the merchant list in the background, checks the
 * license when no access token is held and retries pending frame uploads.
 */
package com.microblink;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.InitializeCallback;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.ScanRepository;
import com.microblink.internal.services.license.LicenseeRepository;
import com.microblink.library.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BlinkReceiptSdk {

  static {
    // Runs once when the class loads; initialize later asks NativeLibraryLoader whether loading
    // succeeded and reports its error if it did not.
    NativeLibraryLoader.loadNativeLibrary();
  }

  /**
   * Manifest meta-data names read by metaFromManifest. Boolean keys are applied only when stored
   * as Boolean, and string keys only while the matching field is still null.
   */
  public static final String AUTO_CONFIGURATION_PROPERTY = "com.microblink.AutoConfiguration";
  public static final String CLIENT_USER_ID_KEY_PROPERTY = "com.microblink.ClientUserId";
  public static final String DEVICE_OCR_KEY_PROPERTY = "com.microblink.OnDeviceOcr";
  public static final String FRAME_RESULTS_KEY_PROPERTY = "com.microblink.FrameResults";
  public static final String GOOGLE_API_KEY_PROPERTY = "com.microblink.GooglePlacesKey";
  public static final String LICENSEE_NAME_KEY_PROPERTY = "com.microblink.LicenseeName";
  public static final String LICENSE_KEY_PROPERTY = "com.microblink.LicenseKey";
  public static final String NETWORK_OFFLINE_KEY_PROPERTY = "com.microblink.NetworkOffline";
  public static final String PROD_INTEL_KEY_PROPERTY = "com.microblink.ProductIntelligence";
  public static final String YELP_API_KEY_PROPERTY = "com.microblink.YelpKey";
  public static final String RECOGNIZER_DEBUG_KEY_PROPERTY = "com.microblink.recognizer.Debug";
  public static final String WEB_API_KEY_PROPERTY = "com.microblink.WebApiKey";
  /**
   * onDeviceOcr becomes true only when the API level reaches 23 and the measured cpuPowerIndex
   * reaches POWER_INDEX (35). For example, an index of 40 qualifies and 30 does not.
   */
  public static final int onDeviceMinSdkVersion = 23;
  public static final int POWER_INDEX = 35;
  @Nullable public static String clientUserId;
  /**
   * Stays -1 until initialize measures it, and is reset to -1 if the measurement throws; -1 keeps
   * on-device OCR off.
   */
  public static float cpuPowerIndex = -1f;
  public static boolean autoConfiguration = true;
  public static boolean debug = false;
  public static boolean frameResults = false;
  /**
   * Starting value from the API level alone; initialize overwrites it with the combined API and
   * power check.
   */
  public static boolean onDeviceOcr = android.os.Build.VERSION.SDK_INT >= onDeviceMinSdkVersion;
  @Nullable public static ScanRepository scanRepository;
  /**
   * Volatile so that readers outside the synchronized methods see updates made inside initialize.
   */
  public static volatile boolean sdkInitialized = false;
  @Nullable public static String googleApiKey;
  public static String licenseKey;
  public static String licenseeName;
  @Nullable public static String productIntelligenceKey;
  @Nullable public static String yelpApiKey;
  @Nullable public static String webApiKey;

  public BlinkReceiptSdk() {
    // static API - do not instantiate
    throw new InstantiationError("BlinkReceiptSdk constructor can't be called!");
  }

  public static boolean autoConfigured() {
    return autoConfiguration;
  }

  /**
   * Reads the manifest so that AutoConfiguration can stop startup. initialize reads it again,
   * which changes nothing because string settings are filled only while null.
   */
  public static synchronized void autoInitialize(
          @NonNull final Context context) {
    metaFromManifest(context);
    if (!autoConfiguration) {
      Timberland.i("auto configuration has been disabled via manifest.");
    } else {
      initialize(context);
    }
  }

  /**
   * Always refreshes merchants first. It then retries frame uploads at once when an access token
   * is held; otherwise it checks the license and retries in that callback, whatever the response
   * holds.
   */
  public static void callLicenseService() {
    callMerchants();
    AccessTokenManager atm = AccessTokenManager.getInstance(BlinkReceiptCoreSdk.applicationContext());
    if (atm.hasAccessToken()) {
      callRetryFrames();
    } else {
      LicenseeRepository licenseeRepository = new LicenseeRepository(BlinkReceiptCoreSdk.applicationContext());
      licenseeRepository.checkLicense(response -> callRetryFrames());
    }
  }

  public static void callMerchants() {
    try {
      // Runs on the io executor. An exception inside the try is logged and clears the cached date,
      // so the next call downloads again.
      Task<Void> job = Tasks.call(ExecutorSupplier.getInstance().io(), new Callable<Void>() {
        @Override
        public Void call() {
          Context context = BlinkReceiptCoreSdk.applicationContext();
          MerchantRepository repository = new MerchantRepository(context);
          try {
            Date lastModified = repository.lastModified();
            Date cacheLastModified = repository.cachedLastModified();
            // Downloads when either date is missing or the remote date is newer. For example,
            // remote day 10 against cached day 9 downloads, while equal dates skip.
            if ((lastModified == null) ||
                    (cacheLastModified == null) ||
                    lastModified.after(cacheLastModified)) {
              String response = repository.merchants();
              // A null or empty response leaves the existing file and the cached date untouched.
              if (!StringUtils.isNullOrEmpty(response)) {
                final File directory = MerchantRepository.directory(context);
                directory.mkdirs();
                final File file = new File(directory.getAbsolutePath(), "merchant-names-all.alp");
                IOUtils.atomicWrite(file, response.getBytes(StandardCharsets.UTF_8));
                // Recording the remote date makes the next equal date skip. With no remote date
                // the cache is cleared, so the next call fetches again.
                if (lastModified != null) {
                  repository.cacheLastModified(lastModified.getTime());
                } else {
                  repository.clearLastModified();
                }
              }
            }
          } catch (Exception e) {
            Timberland.e(e);
            repository.clearLastModified();
          }
          return null;
        }
      });
      job.addOnFailureListener(new OnFailureListener() {
        @Override public void onFailure(@NonNull Exception e) {
          Timberland.e(e);
        }
      });
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  public static void callRetryFrames() {
    try {
      FrameUploadRepository repository = new FrameUploadRepository(
          BlinkReceiptCoreSdk.applicationContext());
      // retry supplies the upload tasks; a null or empty list means there is nothing to wait on.
      List<Task<FrameUploadStatus>> tasks = repository.retry();
      if (!CollectionUtils.isNullOrEmpty(tasks)) {
        // whenAllComplete succeeds once every task finishes, whether each one succeeded or failed,
        // so this listener does not see individual upload failures.
        Task<List<Task<?>>> retryJob = Tasks.whenAllComplete(tasks);
        retryJob.addOnFailureListener(new OnFailureListener() {
          @Override public void onFailure(@NonNull Exception e) {
            try {
              Timberland.e(e);
            } catch (Exception e1) {
            }
          }
        });
      }
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  @Nullable
  public static String clientUserId() {
    return clientUserId;
  }

  public static void clientUserId(@NonNull String id) {
    clientUserId = id;
  }

  public static boolean continuousFrames() {
    return true;
  }

  public static float cpuPowerIndex() {
    return cpuPowerIndex;
  }

  /**
   * Lazily creates the shared repository from the application context; a null context throws
   * NullPointerException through requireNonNull.
   */
  public static void createScanRepositoryIfNeeded(@NonNull Context context) {
    if (null == scanRepository) {
      scanRepository = new ScanRepository(Objects.requireNonNull(context).getApplicationContext());
    }
  }

  /**
   * Reads the stored retention period; initialize treats null or -1 as nothing to delete.
   */
  @Nullable
  public static Integer daysToStoreScan(@NonNull Context context) {
    createScanRepositoryIfNeeded(context);
    return scanRepository.daysToStore();
  }

  /**
   * Saves asynchronously. Success and failure are only logged, so the caller gets no result.
   */
  public static void daysToStoreScan(@NonNull Context context, int days) {
    try {
      createScanRepositoryIfNeeded(context);
      scanRepository.daysToStore(days).addOnSuccessListener(new OnSuccessListener<Boolean>() {
        @Override public void onSuccess(Boolean daysSaved) {
          try {
            Timberland.d("Days to Store " + daysSaved);
          } catch (Exception e) {
            Timberland.e(e.toString());
          }
        }
      }).addOnFailureListener(new OnFailureListener() {
        @Override public void onFailure(@NonNull Exception e) {
          Timberland.e(e);
        }
      });
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  /**
   * Also turns Timberland logging on or off. While debug is true, onDeviceOcr() returns the stored
   * flag instead of the API and power check.
   */
  public static void debug(boolean debugMode) {
    debug = debugMode;
    Timberland.enable(debugMode);
  }

  public static boolean debug() {
    return debug;
  }

  /**
   * Starts the deletion on the io executor and returns at once, logging any failure; the
   * repository decides which scans fall outside the given days.
   */
  public static void deletePastDaysToStore(@NonNull Context context, int days) {
    try {
      createScanRepositoryIfNeeded(context);
      Task<Boolean> job = scanRepository.deletePastDaysToStore(
          ExecutorSupplier.getInstance().io(), days);
      job.addOnFailureListener(new OnFailureListener() {
        @Override public void onFailure(@NonNull Exception e) {
          try {
            Timberland.e(e);
          } catch (Exception e1) {
          }
        }
      });
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  public static void frameResults(boolean frameResults) {
    BlinkReceiptSdk.frameResults = frameResults;
  }

  public static boolean frameResults() {
    return frameResults;
  }

  @Nullable
  public static String googleApiKey() {
    return googleApiKey;
  }

  public static void googleApiKey(@NonNull String placesApiKey) {
    googleApiKey = placesApiKey;
  }

  /**
   * Uses a callback that only logs, so failures show up only in the logs.
   */
  public static synchronized void initialize(@NonNull Context context) {
    initialize(context, new InitializeCallback() {
      @Override public void onComplete() {
        Timberland.d("sdk initialized from context!");
      }

      @Override public void onException(@NonNull Throwable exception) {
        try {
          Timberland.e("sdk initialized failed from context: " + exception);
        } catch (Throwable thrwbl) {
        }
      }
    });
  }

  /**
   * Manifest values fill only null fields, so a key set earlier in code wins. A missing key fails
   * with SdkNotInitializedException before the native library is touched.
   */
  public static synchronized void initialize(
      @NonNull Context context,
      @Nullable InitializeCallback callback) {

    metaFromManifest(context);

    if (StringUtils.isNullOrEmpty(licenseKey)) {
      sdkInitialized = false;
      if (null != callback) {
        callback.onException(
            new SdkNotInitializedException("license key not found in your manifest!"));
      }
    } else {
      initialize(context, licenseKey, callback);
    }
  }

  public static synchronized void initialize(
      @NonNull Context context,
      @NonNull String licenseKey,
      @Nullable InitializeCallback callback) {
    // Stored first because every later step reads BlinkReceiptCoreSdk.applicationContext().
    BlinkReceiptCoreSdk.applicationContext(Objects.requireNonNull(context).getApplicationContext());
    // Stored even when empty. Because metaFromManifest fills the key only while it is null, an
    // empty key stored here then keeps the manifest value out.
    BlinkReceiptSdk.licenseKey = licenseKey;
    // Returns before any background work starts; this is the one failure path here that does not
    // call callLicenseService.
    if (StringUtils.isNullOrEmpty(licenseKey)) {
      sdkInitialized = false;
      if (null != callback) {
        callback.onException(
            new InvalidLicenceException("license key can not be null or empty!"));
      }
      return;
    }

    // With the native library missing, the native calls below are skipped, but the license,
    // merchant and frame-retry work still starts.
    if (!NativeLibraryLoader.isNativeLibraryLoaded()) {
      sdkInitialized = false;
      if (null != callback) {
        Error loadError = NativeLibraryLoader.nativeLibraryLoadError();
        callback.onException(new SdkNotInitializedException(
            loadError != null ? loadError.toString() : "Native library not loaded!!!"));
      }
      callLicenseService();
      return;
    }

    //calculate cpu powerIndex

    try {
      // Native measurement; its result decides on-device OCR further down.
      cpuPowerIndex = BlinkReceiptSdk.powerIndex();
    } catch (Exception e) {
      Timberland.e(e);
      cpuPowerIndex = -1;
    }

    try {
      // Applies the stored retention on every start; a failure here is logged and does not stop
      // initialization.
      Integer savedDays = daysToStoreScan(BlinkReceiptCoreSdk.applicationContext());
      if (null != savedDays && savedDays != -1) {
        deletePastDaysToStore(BlinkReceiptCoreSdk.applicationContext(), savedDays);
      }
    } catch (Exception e) {
      Timberland.e(e);
    }

    // Overwrites any manifest or setter value. For example, API 26 with index 40 gives true, and
    // index -1 gives false.
    onDeviceOcr = (android.os.Build.VERSION.SDK_INT >= onDeviceMinSdkVersion) && cpuPowerIndex >= POWER_INDEX;

    // Re-initialization path: native init runs again and the recognizer check is skipped. On
    // success, merchants and frame retry run directly, without the license check.
    if (sdkInitialized) {
      AccessTokenManager atm = AccessTokenManager.getInstance(BlinkReceiptCoreSdk.applicationContext());
      atm.loadAccessToken();
      String ln = licenseeName();
      // A null or empty return means success; any other text is the error message passed to the
      // callback.
      String error = initializeNative(BlinkReceiptCoreSdk.applicationContext(), licenseKey, ln);
      if (!StringUtils.isNullOrEmpty(error)) {
        sdkInitialized = false;
        if (null != callback) {
          callback.onException(new SdkNotInitializedException(error));
        }
        Timberland.e(error);
        callLicenseService();
      } else {
        callMerchants();
        BlinkReceiptSdk.callRetryFrames();
        if (null != callback) {
          callback.onComplete();
        }
      }
    } else {
      AccessTokenManager atm = AccessTokenManager.getInstance(BlinkReceiptCoreSdk.applicationContext());
      atm.loadAccessToken();
      String ln = licenseeName();
      String error = initializeNative(BlinkReceiptCoreSdk.applicationContext(), licenseKey, ln);

      if (!StringUtils.isNullOrEmpty(error)) {
        sdkInitialized = false;
        if (null != callback) {
          callback.onException(new SdkNotInitializedException(error));
        }
        Timberland.e(error);
        callLicenseService();
      } else if (!isRecognizerSupported(BlinkReceiptCoreSdk.applicationContext())) {
        sdkInitialized = false;
        if (null != callback) {
          callback.onException(new SdkNotInitializedException(
              NativeLibraryLoader.isNativeLibraryLoaded(),
              "The sdk failed to initialize, Recognizer not supported!",
              NativeLibraryLoader.nativeLibraryLoadError()));
        }
        Timberland.e("The sdk failed to initialize, Recognizer not supported!");
        callLicenseService();
      } else {
        // Set before callLicenseService and onComplete, so code run from the callback sees
        // initialized() as true.
        sdkInitialized = true;
        callLicenseService();
        if (null != callback) {
          callback.onComplete();
        }
      }
    }
  }

  @SuppressWarnings({"unused", "UnusedReturnValue"})
  @Nullable
  public native static String initializeNative(
      @NonNull Context context,
      @NonNull String licenseKey,
      @Nullable String licenseeName);

  /**
   * Synchronized together with initialize, so it waits for an initialization in progress before
   * reading the flag.
   */
  public static synchronized boolean initialized() {
    return sdkInitialized;
  }

  public static boolean isRecognizerSupported(@NonNull Context context) {
    // Only RECOGNIZER_SUPPORTED counts; every other status gives false.
    RecognizerCompatibilityStatus rcStatus = RecognizerCompatibility.recognizerCompatibilityStatus(context);
    return rcStatus == RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
  }

  @Nullable
  public static String licenseKey() {
    return licenseKey;
  }

  @Nullable
  public static String licenseeName() {
    return licenseeName;
  }

  /**
   * Any failure while fetching the application info is logged and leaves every setting unchanged.
   */
  public static void metaFromManifest(@NonNull Context context) {

    ApplicationInfo appInfo;
    try {
      appInfo = context
          .getPackageManager()
          .getApplicationInfo(packageName(context), PackageManager.GET_META_DATA);
    } catch (Exception e) {
      Timberland.e(e);
      return;
    }

    // Each value is used only when its type matches; values of any other type are skipped without
    // notice.
    if (null != appInfo && null != appInfo.metaData) {
      Object auto = appInfo.metaData.get(AUTO_CONFIGURATION_PROPERTY);
      if (auto instanceof Boolean) {
        autoConfiguration = (boolean) auto;
      }

      Object offline = appInfo.metaData.get(NETWORK_OFFLINE_KEY_PROPERTY);
      if (offline instanceof Boolean) {
        networkOffline((boolean) offline);
      }
      // The local names debug and onDeviceOcr shadow the static fields, hence the call through
      // debug() here and the qualified BlinkReceiptSdk.onDeviceOcr below.
      Object debug = appInfo.metaData.get(RECOGNIZER_DEBUG_KEY_PROPERTY);
      if (debug instanceof Boolean) {
        debug((boolean) debug);
      }

      Object frames = appInfo.metaData.get(FRAME_RESULTS_KEY_PROPERTY);
      if (frames instanceof Boolean) {
        frameResults = (boolean) frames;
      }
      Object onDeviceOcr = appInfo.metaData.get(DEVICE_OCR_KEY_PROPERTY);
      if (onDeviceOcr instanceof Boolean) {
        BlinkReceiptSdk.onDeviceOcr = (boolean) onDeviceOcr;
      }

      // Non-null values already present, including ones set through setters before this runs, are
      // kept.
      Object lic = appInfo.metaData.get(LICENSE_KEY_PROPERTY);
      if (licenseKey == null && lic instanceof String) {
        licenseKey = (String) lic;
      }
      Object wak = appInfo.metaData.get(WEB_API_KEY_PROPERTY);
      if (webApiKey == null && wak instanceof String) {
        webApiKey = (String) wak;
      }
      Object ln = appInfo.metaData.get(LICENSEE_NAME_KEY_PROPERTY);
      if (licenseeName == null && ln instanceof String) {
        licenseeName = (String) ln;
      }
      Object gak = appInfo.metaData.get(GOOGLE_API_KEY_PROPERTY);
      if (googleApiKey == null && gak instanceof String) {
        googleApiKey = (String) gak;
      }
      Object yak = appInfo.metaData.get(YELP_API_KEY_PROPERTY);
      if (yelpApiKey == null && yak instanceof String) {
        yelpApiKey = (String) yak;
      }
      Object pk = appInfo.metaData.get(PROD_INTEL_KEY_PROPERTY);
      if (productIntelligenceKey == null && pk instanceof String) {
        productIntelligenceKey = (String) pk;
      }
      Object cid = appInfo.metaData.get(CLIENT_USER_ID_KEY_PROPERTY);
      if (clientUserId == null && cid instanceof String) {
        clientUserId = (String) cid;
      }
    } else {
      Timberland.w("unable to find application info or meta data");
    }
  }

  /**
   * Delegates to BlinkReceiptCoreSdk, which holds the offline flag.
   */
  public static void networkOffline(boolean offline) {
    BlinkReceiptCoreSdk.networkOffline(offline);
  }

  public static boolean networkOffline() {
    return BlinkReceiptCoreSdk.networkOffline();
  }

  @SuppressWarnings("unused")
  public static boolean ocrCorrections() {
    return false;
  }

  public static void onDeviceOcr(boolean ocr) {
    onDeviceOcr = ocr;
  }

  /**
   * Outside debug mode the stored flag is ignored and the API and power check is recomputed.
   * Before initialize the index is -1, so this returns false.
   */
  @SuppressWarnings("unused")
  public static boolean onDeviceOcr() {
    if (debug) {
      return BlinkReceiptSdk.onDeviceOcr;
    }
    return (android.os.Build.VERSION.SDK_INT >= onDeviceMinSdkVersion) && cpuPowerIndex >= POWER_INDEX;
  }

  @Nullable
  public static String packageName() {
    return packageName(BlinkReceiptCoreSdk.applicationContext());
  }

  @Nullable
  public static String packageName(@NonNull Context context) {
    try {
      return context.getPackageName();
    } catch (Exception e) {
      Timberland.e(e.toString());
      return null;
    }
  }

  @SuppressWarnings("unused")
  public native static float powerIndex();

  @Nullable
  public static String productIntelligenceKey() {
    return productIntelligenceKey;
  }

  public static void productIntelligenceKey(@NonNull String pie) {
    productIntelligenceKey = pie;
  }

  public static boolean releaseMemoryOnTerminate() {
    return false;
  }

  public static boolean reserveMemoryOnStart() {
    return false;
  }

  public native static void terminate();

  /**
   * Reads the recognizer version string resource, logging any exception and returning null.
   */
  @Nullable
  public static String versionCode(@NonNull Context context) {
    try {
      return context.getString(R.string.recognizer_app_version_code);
    } catch (Exception e) {
      Timberland.e(e);
      return null;
    }
  }

  @Nullable
  public static String versionName(@NonNull Context context) {
    try {
      return context.getString(R.string.recognizer_app_version_name);
    } catch (Exception e) {
      Timberland.e(e);
      return null;
    }
  }
  @Nullable
  public static String webApiKey() {
    return webApiKey;
  }

  public static void webApiKey(@NonNull String key) {
    webApiKey = key;
  }

  @Nullable
  public static String yelpApiKey() {
    return yelpApiKey;
  }

  public static void yelpApiKey(@NonNull String key) {
    yelpApiKey = key;
  }
}
