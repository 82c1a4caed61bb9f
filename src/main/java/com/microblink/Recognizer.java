/*
 * Coordinates receipt recognition through one shared instance. initialize(ScanOptions) may load
 * native models, then builds a fresh Receipt, merchant and product detectors and optional edge
 * detection, and starts an asynchronous chain that reads, decrypts and parses merchant data into
 * MerchantManager. Frames arrive either one at a time through recognize(BitmapResult, ...), which
 * advances scanFrameIndex and posts a RecognizerRunner to a background handler thread, or in
 * batches through a RecognizerDispatcher whose events are relayed to the main thread.
 * preliminaryResults and finishScan post an OcrResultsRunner to the same handler, or report an
 * empty result when no frame was queued. Shared state is guarded by the static lock, and after
 * terminate, initialize must run again before recognition.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.AESCrypt;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.IdGenerator;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.KeyUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.Validate;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;
import com.microblink.internal.merchant.MerchantResultValidatorInvalidStores;
import com.microblink.internal.services.google.GoogleMerchantLookupProcess;
import com.microblink.internal.services.merchants.BlinkMerchantLookupProcess;
import com.microblink.internal.services.merchants.MerchantLookupProcess;
import com.microblink.internal.services.summary.SummaryStats;
import com.microblink.internal.services.yelp.YelpMerchantLookupProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Recognizer {

    static {
        // Loads the native library once, when the class is first used, before any of the native
        // methods below can be called.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Sentinel for scanFrameIndex meaning no single frame has been queued since the last
     * initialize; the first recognize(BitmapResult, ...) call raises it to 0.
     */
    public static final int INVALID_FRAME_INDEX = -1;

    /**
     * Bound to the looper of the background "RecognizerHandlerThread"; every runner posted to it
     * runs on that one thread, one after another, off the main thread.
     */
    public static final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile Recognizer instance;

    /**
     * Static monitor shared by getInstance and by every method that reads or writes options,
     * receipt, the detectors or scanFrameIndex.
     */
    public static final Object lock = new Object();

    @Nullable
    public EdgeDetectionProcessor edgeDetection;

    @Nullable
    public ProductDetector productDetector;

    @Nullable
    public MerchantDetector merchantDetector;

    @Nullable
    public Receipt receipt;

    @Nullable
    public ScanOptions options;

    /**
     * Set true only as the last step of initialize; set false by terminate and when the handler
     * thread cannot be created.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Created lazily and never set back to null in this class, so terminate only empties its queue
     * and the same thread is reused by later scans.
     */
    public volatile ServiceHandler serviceHandler;

    /**
     * Used to deliver the batch recognizer's callbacks on the UI thread.
     */
    public Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * Index of the most recently queued single frame; it is handed to each RecognizerRunner, and
     * while it is -1 the results methods skip OCR processing.
     */
    public int scanFrameIndex = INVALID_FRAME_INDEX;

    /**
     * Failures here, including the SDK-not-initialized check, are only logged, so getInstance
     * still returns an object; initialize tries to create the handler again.
     */
    public Recognizer() {
        try {
            createServiceHandlerIfNeeded();
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * Checks the SDK-wide initialization first, then this recognizer's flag, so it also throws
     * after terminate until initialize is called again.
     */
    private void checkIfInitialized() {
        Validate.throwIfSdkNotInitialized();
        if (!initialized()) {
            throw new RecognizerNotInitializedException(
                    "The recognizer has not been initialized, make sure to call Recognizer.getInstance().initialize() first."
            );
        }
    }

    /**
     * Does nothing when a handler already exists; it takes no lock itself, and initialize calls it
     * while holding the lock.
     */
    private void createServiceHandlerIfNeeded() {
        Validate.throwIfSdkNotInitialized();
        // make sure service handler is created
        if (serviceHandler == null) {
            try {
                // create thread to run serviceHandler
                HandlerThread serviceHandlerThread = new HandlerThread("RecognizerHandlerThread");
                serviceHandlerThread.start();
                serviceHandler = new ServiceHandler(serviceHandlerThread.getLooper());
            } catch (Exception exception) {
                Timberland.e(exception);
                // A failed thread start leaves the recognizer marked uninitialized and surfaces as
                // a RecognizerException.
                initialized.set(false);
                throw new RecognizerException(exception.toString());
            }
        }
    }

    /**
     * Gets the instance of {@link Recognizer}.
     *
     * @return Singleton instance of {@link Recognizer}.
     */
    @NonNull
    public static Recognizer getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Recognizer();
                }
            }
        }
        return instance;
    }

    @Nullable
    public static native String loadModelsAndReserveMemory();

    @Nullable
    public static native ArrayList<LogoResult> performLogoDetection(@NonNull Bitmap bitmap);

    public static native void releaseMemory();

    public static native void unloadModels();

    /**
     * Reads options under the lock; the monitor is reentrant, so callers already holding the lock
     * can use this safely.
     */
    private ScanOptions scanOptions() {
        synchronized (lock) {
            return options;
        }
    }

    /**
     * Getter for {@link ProductDetector}
     */
    @Nullable
    public ProductDetector detector() {
        return productDetector;
    }

    /**
     * Getter for {@link EdgeDetectionProcessor}
     */
    @Nullable
    public EdgeDetectionProcessor edgeDetection() {
        return edgeDetection;
    }

    /**
     * Finish the scan process and post the summary results
     * to the callback on completion.
     */
    public void finishScan(@NonNull SummaryStats stats, int blurScore,
                    @NonNull RecognizerCallback callback) {
        // After terminate this returns without ever calling the callback.
        if (!initialized()) {
            Timberland.w("Recognizer was terminated while trying to process finished results.");
            return;
        }

        synchronized (lock) {
            // A scanFrameIndex of -1 means no frame was queued, so the callback gets, on the
            // calling thread, a ScanResults carrying only the retailer (UNKNOWN when options are
            // null) plus empty Media.
            ScanOptions scanOptions = scanOptions();

            // Frame Index is invalid state, return results
            if (scanFrameIndex == Recognizer.INVALID_FRAME_INDEX) {
                // Return empty receipt result object since no frame was scanned.
                callback.onRecognizerDone(
                        ScanResults.newBuilder()
                                .retailerId(
                                        scanOptions != null ?
                                                scanOptions.retailer() :
                                                Retailer.UNKNOWN
                                ).build(),
                        new Media(CollectionUtils.newArrayList(new File[0]))
                );
                return;
            }

            // Parse summary with callback for public defined actions
            try {
                // The handler runs messages in posting order, so this summary runner executes
                // after every frame runner posted before it; the stats are passed along to it.
                serviceHandler.post(new OcrResultsRunner(
                        BlinkReceiptCoreSdk.applicationContext(),
                        scanOptions,
                        stats,
                        blurScore,
                        callback
                ));
            } catch (Exception exception) {
                // Any exception while posting is logged and handed to the callback instead of
                // being thrown.
                Timberland.e(exception);
                callback.onRecognizerException(exception);
            }
        }
    }

    @SuppressLint("VisibleForTests")
    public void initialize(@NonNull final ScanOptions scanOptions) {
        synchronized (lock) {
            // Ensures the worker thread exists before any state changes, so a thread failure
            // leaves the previous scan's state untouched.
            createServiceHandlerIfNeeded();
            if (BlinkReceiptSdk.reserveMemoryOnStart()) {
                // A non-empty string from the native call is an error message; it aborts
                // initialize before options or the receipt change and before the flag is set.
                String errorMessage = loadModelsAndReserveMemory();
                if (!StringUtils.isNullOrEmpty(errorMessage)) {
                    throw new RecognizerException(errorMessage);
                }
            }

            // Resets per-scan state: the new options, frame index back to -1, and a fresh Receipt
            // for the requested retailer.
            options = scanOptions;

            scanFrameIndex = INVALID_FRAME_INDEX;

            receipt = new Receipt(scanOptions.retailer());

            // Detectors from a previous initialize are cancelled before being replaced.
            if (merchantDetector != null) {
                merchantDetector.cancel();
            }

            if (productDetector != null) {
                productDetector.cancel();
            }

            // Do not allow phone lookup if Retailer was set to known
            MerchantLookupProcess process = new MerchantLookupProcess(new MerchantResultValidatorInvalidStores())
                    .chain(new BlinkMerchantLookupProcess());
            MerchantConfiguration config = scanOptions.merchantConfiguration();
            // Google and Yelp lookups are chained only when a merchant configuration exists, the
            // retailer is UNKNOWN, the option is enabled and its API key is non-empty; otherwise
            // the chain is the invalid-stores validator followed by the Blink lookup.
            if (config != null && scanOptions.retailer() == Retailer.UNKNOWN) {
                if (config.googlePhoneLookup() && !StringUtils.isNullOrEmpty(BlinkReceiptSdk.googleApiKey())) {
                    process.chain(new GoogleMerchantLookupProcess());
                }

                if (config.yelpPhoneLookup() && !StringUtils.isNullOrEmpty(BlinkReceiptSdk.yelpApiKey())) {
                    process.chain(new YelpMerchantLookupProcess());
                }
            }

            // The product detector below uses ProductIntelligenceLookup when a product
            // intelligence key is set, and ProductLookupImpl otherwise.
            merchantDetector = new MerchantDetector(
                    // initiate merchant lookup process
                    process,
                    // initiate validator
                    new MerchantResultValidatorImpl()
            );

            // Product Lookup
            productDetector = new ProductDetector(
                !StringUtils.isNullOrEmpty(BlinkReceiptSdk.productIntelligenceKey()) ?
                        new ProductIntelligenceLookup(
                                scanOptions,
                                BlinkReceiptCoreSdk.applicationContext(),
                                BlinkReceiptSdk.productIntelligenceKey()
                        ) :
                        new ProductLookupImpl(scanOptions)
            );

            // Only assigned when edge detection is requested; otherwise this method leaves the
            // field as it was.
            if (scanOptions.detectEdges()) {
                edgeDetection = new EdgeDetectionProcessor(scanOptions.edgeDetectionConfiguration());
            }

            // Merchant data loads asynchronously on the io executor and initialize does not wait
            // for it, so the recognizer is marked initialized before merchant names are in place.
            try {
                Executor io = ExecutorSupplier.getInstance().io();

                Tasks.call(io, new Callable<String>() {
                    @Nullable
                    @Override
                    public String call() {
                        // Tries the downloaded merchant file first, falls back to the bundled
                        // asset when that read yields nothing, and returns null when both are
                        // empty; the text is then decrypted with the merchants token.
                        try {
                            Context context = BlinkReceiptCoreSdk.applicationContext();
                            // file is encrypted
                            String encoded = IOUtils.tryReadFile(MerchantRepository.file(context));

                            // Try fallback merchants data
                            if (StringUtils.isNullOrEmpty(encoded)) {
                                Timberland.e("Unabled to decrypt file from download!");
                                encoded = IOUtils.tryReadFile(context.getAssets().open("microblink/merchant-names-all.alp"));
                            }

                            if (StringUtils.isNullOrEmpty(encoded)) {
                                Timberland.e("Unabled to decrypt file!");
                                return null;
                            }
                            // read it & decrypt it
                            return AESCrypt.decrypt(KeyUtils.merchantsToken(), encoded);
                        } catch (Exception e) {
                            // Each stage catches its own errors and returns null, so a problem
                            // here never reaches the caller of initialize.
                            Timberland.e(e);
                            return null;
                        }
                    }
                }).continueWith(io, new Continuation<String, Pair<ArrayList<ArrayList<String>>, Map<String, CsvMerchant>>>() {
                    @Override
                    public Pair<ArrayList<ArrayList<String>>, Map<String, CsvMerchant>> then(@NonNull Task<String> task) {
                        // Turns the decrypted text into a list of merchant rows and a name-keyed
                        // map, using the scan's country code; a null or empty result from the
                        // previous stage ends the chain with null.
                        try {
                            Context context = BlinkReceiptCoreSdk.applicationContext();
                            String input = task.getResult();
                            if (StringUtils.isNullOrEmpty(input)) {
                                Timberland.e("Unable to parse merchant names data from file!");
                                return null;
                            }

                            // parse the decrypted merchant data
                            MerchantRepository repository = new MerchantRepository(context);
                            return repository.csv(scanOptions.countryCode(), input);
                        } catch (Exception e) {
                            Timberland.e(e);
                            return null;
                        }
                    }
                }).addOnSuccessListener(new OnSuccessListener<Pair<ArrayList<ArrayList<String>>, Map<String, CsvMerchant>>>() {
                    @Override
                    public void onSuccess(Pair<ArrayList<ArrayList<String>>, Map<String, CsvMerchant>> result) {
                        // A null result means an earlier stage failed and was already logged;
                        // otherwise the row lists go to MerchantManager.merchants and the map to
                        // matches.
                        if (result == null) {
                            Timberland.e("Unable to parse merchant data from csv");
                            return;
                        }

                        try {
                            Context context = BlinkReceiptCoreSdk.applicationContext();
                            MerchantManager manager = MerchantManager.getInstance(context);
                            manager.merchants(result.first).matches(result.second);
                        } catch (Exception e) {
                            Timberland.e(e);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Logs a failed task; because the stages above catch their own exceptions,
                    // they report problems by returning null.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Timberland.e(e);
                    }
                });
            } catch (Exception e) {
                Timberland.e(e);
            }

            // Set last, after all per-scan state is in place, so initialized() never reports true
            // for a half-built setup.
            initialized.set(true);
        }
    }

    /**
     * Reads under the lock, so a call during initialize or terminate waits until that call
     * finishes.
     */
    public boolean initialized() {
        synchronized (lock) {
            return initialized.get();
        }
    }

    /**
     * Getter for {@link MerchantDetector}
     */
    @Nullable
    public MerchantDetector merchantDetector() {
        return merchantDetector;
    }

    /**
     * Posts the preliminary results of the current scan to the callback.
     */
    public void preliminaryResults(@NonNull Context context, int blurScore,
                            @NonNull RecognizerCallback callback) {
        // Unlike finishScan, this throws when the recognizer is not initialized instead of
        // returning silently.
        checkIfInitialized();
        synchronized (lock) {
            // With no frame queued, an empty PreliminaryResult carrying only the retailer is
            // delivered synchronously on the calling thread.
            ScanOptions scanOptions = scanOptions();

            // Frame Index is invalid state, return results
            if (scanFrameIndex == Recognizer.INVALID_FRAME_INDEX) {
                // Return empty receipt result object since no frame was scanned.
                callback.onRecognizerResultsChanged(
                        new PreliminaryResult(
                                ScanResults.newBuilder()
                                        .retailerId(
                                                scanOptions != null ?
                                                        scanOptions.retailer() :
                                                        Retailer.UNKNOWN
                                        ).build(),
                                new Media(CollectionUtils.newArrayList(new File[0]))
                        )
                );
                return;
            }

            // Parse with callbacks for public actions
            try {
                // Uses the caller's context and no summary stats; posting errors go to the
                // callback without being logged.
                serviceHandler.post(new OcrResultsRunner(
                        context,
                        scanOptions,
                        blurScore,
                        callback
                ));
            } catch (Exception exception) {
                callback.onRecognizerException(exception);
            }
        }
    }

    /**
     * Getter for {@link Receipt}
     */
    @Nullable
    public Receipt receipt() {
        synchronized (lock) {
            return receipt;
        }
    }

    /**
     * Getter for {@link Receipt#blinkReceiptId()}
     */
    @NonNull
    public String receiptId() {
        // Without a receipt, a new IdGenerator is created and its id returned, so the value is not
        // tied to any stored receipt.
        synchronized (lock) {
            if (receipt != null) {
                return receipt.blinkReceiptId();
            }
            return new IdGenerator().blinkReceiptId();
        }
    }

    /**
     * Recognize data stored in parameter {@link Bitmap} bitmaps
     */
    public void recognize(@NonNull final Context context,
                          @NonNull final DispatcherOptions dispatcherOptions,
                          @NonNull final RecognizerCallback callback,
                          @NonNull CameraOrientation orientation,
                          @NonNull Bitmap... bitmaps) {
        // Both checks happen before taking the lock; a missing receipt throws NullPointerException
        // rather than reaching the callback.
        checkIfInitialized();
        Objects.requireNonNull(receipt);
        synchronized (lock) {
            try {
                // One repository per call, shared by every frame this call processes through the
                // completion listener below.
                final FrameUploadRepository repository = new FrameUploadRepository(context);
                // new recognizer dispatch instance
                RecognizerDispatcher dispatch = new RecognizerDispatcher(
                        context,
                        dispatcherOptions,
                        new RecognizerCallback() {
                            @Override
                            public void onRecognizerDone(@NonNull final ScanResults scanResults,
                                                         @NonNull final Media media) {
                                // Pass data back through main thread
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onRecognizerDone(scanResults, media);
                                    }
                                });
                            }

                            @Override
                            public void onRecognizerException(@NonNull final Throwable throwable) {
                                Timberland.e(throwable);
                                // Pass data back through main thread
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onRecognizerException(throwable);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onRecognizerResultsChanged(@NonNull final RecognizerResult result) {
                                // Pass data back through main thread
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onRecognizerResultsChanged(result);
                                        }
                                    }
                                });
                            }
                        },
                        merchantDetector,
                        productDetector,
                        new OnCompleteListener<BitmapResult>() {
                            @Override
                            public void onComplete(@NonNull BitmapResult bitmapResult) {
                                try {
                                    // For each processed frame, the bitmap is first saved through
                                    // direct when options ask to store frames, logging only the
                                    // resulting file, and is then always passed to
                                    // directToInternal with receiptId(); Errors as well as
                                    // Exceptions are caught and only logged.
                                    Bitmap bitmap = bitmapResult.bitmap();

                                    if (options != null && options.storeFrames()) {
                                        try {
                                            repository.direct(
                                                    options,
                                                    bitmap,
                                                    receipt.blinkReceiptId(),
                                                    bitmapResult.blurScore()
                                            ).addOnSuccessListener(new OnSuccessListener<File>() {
                                                @Override
                                                public void onSuccess(File file) {
                                                    Timberland.d(
                                                            file == null ? "File couldn't be found while saving!" :
                                                                    "Direct Api File: " + file
                                                    );
                                                }
                                            });
                                        } catch (Exception | Error e) {
                                            Timberland.e(e);
                                        }
                                    }

                                    repository.directToInternal(
                                            bitmap,
                                            receiptId(),
                                            bitmapResult.blurScore()
                                    );
                                } catch (Exception | Error e) {
                                    Timberland.e(e);
                                }
                            }
                        }
                );

                // Start!
                dispatch.start();

                // For every bitmap passed in, send to queue
                for (Bitmap bitmap : bitmaps) {
                    // Each bitmap is wrapped with the same orientation and enqueued in argument
                    // order, between the start and shutdown calls on the dispatcher.
                    dispatch.enqueue(new CameraFrameResult(bitmap, orientation));
                }

                // Gracefully shutdown
                dispatch.shutdown();
            } catch (Exception e) {
                // Setup failures reach the caller's callback directly on the calling thread, not
                // through mainThread.
                Timberland.e(e);
                callback.onRecognizerException(e);
            }
        }
    }

    public void recognize(@NonNull final Context context,
                          @NonNull final RecognizerCallback callback,
                          @NonNull CameraOrientation orientation,
                          @NonNull Bitmap... bitmaps) {
        // Batch overload that builds DispatcherOptions(0) with async(false) and otherwise behaves
        // like the full version.
        recognize(context, new DispatcherOptions(0).async(false), callback, orientation, bitmaps);
    }

    /**
     * Queue a single frame for recognition.
     */
    public void recognize(@NonNull BitmapResult bitmapResult,
                          @NonNull RecognizerOptions recognizerOptions,
                          @NonNull final RecognizeDataCallback callback) {
        // Failures here are rethrown as RecognizerException instead of being sent to the callback.
        checkIfInitialized();
        Objects.requireNonNull(receipt);
        synchronized (lock) {
            try {
                // Increment frame index
                scanFrameIndex++;

                // The index was advanced just before this, so the first frame after initialize is
                // posted with 0, the next with 1, and each runner carries its own index.
                Context context = BlinkReceiptCoreSdk.applicationContext();

                // create a post runner with data being passed
                // added to queue to be process
                serviceHandler.post(new RecognizerRunner(
                        context,
                        Objects.requireNonNull(recognizerOptions),
                        scanOptions(),
                        scanFrameIndex,
                        Objects.requireNonNull(bitmapResult),
                        Objects.requireNonNull(callback)
                ));
            } catch (Exception e) {
                Timberland.e(e);
                throw new RecognizerException(e);
            }
        }
    }

    @NonNull
    public ArrayList<LogoResult> recognizeLogo(@NonNull Bitmap bitmap) {
        // Runs native logo detection synchronously on the calling thread while holding the lock.
        checkIfInitialized();
        synchronized (lock) {
            try {
                // The IllegalArgumentException is caught by the handler below, so a null bitmap
                // also yields an empty list; this method never returns null.
                if (bitmap == null) {
                    throw new IllegalArgumentException("Recognize bitmap for logo is null");
                }

                ArrayList<LogoResult> logoDetections = performLogoDetection(bitmap);
                if (logoDetections == null) {
                    logoDetections = CollectionUtils.newArrayList(new LogoResult[0]);
                }
                return logoDetections;
            } catch (Exception exception) {
                Timberland.e(exception);
                return CollectionUtils.newArrayList(new LogoResult[0]);
            }
        }
    }

    /**
     * Terminate the app recognition process.
     */
    public void terminate() {
        // Cancels both detectors and removes every pending runner from the worker queue; a runner
        // already executing is not interrupted by the queue removal.
        synchronized (lock) {
            if (merchantDetector != null) {
                merchantDetector.cancel();
            }

            if (productDetector != null) {
                productDetector.cancel();
            }

            if (serviceHandler != null) {
                serviceHandler.removeCallbacksAndMessages(null);
            }

            // Native memory and models are released only when the SDK is configured to do so;
            // errors are logged and the reset continues.
            if (BlinkReceiptSdk.releaseMemoryOnTerminate()) {
                try {
                    releaseMemory();
                    unloadModels();
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }

            // Clears per-scan state; scanFrameIndex is left as is, and the next initialize sets it
            // back to -1.
            options = null;
            receipt = null;
            merchantDetector = null;
            productDetector = null;
            edgeDetection = null;
            initialized.set(false);
        }
    }
}
