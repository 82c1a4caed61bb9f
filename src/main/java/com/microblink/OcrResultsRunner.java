/*
 * Turns the recognizer's current receipt into ScanResults on a worker thread and reports them
 * through a RecognizerCallback. It first resolves the merchant through a chain of handlers. If
 * none yields one, it falls back to a logo merchant stored on the receipt or to logo detection on
 * the first captured frame, and pushes the resulting banner id to native code. It then gets OCR
 * results, either from native code on device or as an empty OcrResult, and maps the products. When
 * status marks the finishing pass, it also runs duplicate and promotion lookups in parallel,
 * waiting up to 10 seconds. After building the results it starts storing, summary, frame upload
 * and lookup logging, then calls onRecognizerDone; other passes get only a preliminary result. Any
 * exception escaping the main flow is logged, stops the summary stats and is reported through
 * onRecognizerException.
 */
package com.microblink;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.Promotion;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.Promotions;
import com.microblink.internal.CouponMapper;
import com.microblink.internal.FrameUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.ScanRepository;
import com.microblink.internal.StringTypeDateTimeTransformer;
import com.microblink.internal.TimeStampComparator;
import com.microblink.internal.Validate;
import com.microblink.internal.candidate.CandidatePhoneLookupHandler;
import com.microblink.internal.candidate.CandidateResultHandler;
import com.microblink.internal.country.Country;
import com.microblink.internal.country.CountryCsvResultHandler;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.AddressMerchantResultHandler;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantNameHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultHandler;
import com.microblink.internal.merchant.TaxMatchResultHandler;
import com.microblink.internal.phone.PhoneMerchantResultHandler;
import com.microblink.internal.services.PromotionRepository;
import com.microblink.internal.services.duplicates.DuplicateSearchResponse;
import com.microblink.internal.services.duplicates.DuplicatesRepository;
import com.microblink.internal.services.logs.LoggingCompleteListener;
import com.microblink.internal.services.logs.LoggingRepository;
import com.microblink.internal.services.product.LookupResponse;
import com.microblink.internal.services.summary.SummaryModel;
import com.microblink.internal.services.summary.SummaryRepository;
import com.microblink.internal.services.summary.SummaryStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Implements Runnable so it can be handed to an executor. Every field is final and set in the
 * constructor, so one instance describes a single pass over whatever receipt the Recognizer holds
 * when run() starts.
 */
public final class OcrResultsRunner implements Runnable {

    /**
     * Receives the outcome of a run: an exception for early exits and failures, a preliminary
     * result on non-finishing passes, or the final result on the finishing pass.
     */
    @NonNull
    public final RecognizerCallback callback;

    /**
     * Always the application context, taken from the constructor argument, so the runner holds no
     * Activity. It is used for capture directories and for building the logo, scan, frame upload
     * and inverted text repositories.
     */
    @NonNull
    public final Context context;

    /**
     * Supplies the banner id override, country code and the flags that switch logo detection,
     * duplicate checks, promotion validation and external capture storage on or off.
     */
    @NonNull
    public final ScanOptions scanOptions;

    /**
     * Optional timing and statistics holder; the four-argument constructor leaves it null. It is
     * stopped before the summary is sent, or in the outer catch when the run fails.
     */
    @Nullable
    public final SummaryStats summaryStats;

    /**
     * Compared with 7 by finishing(). Any other value makes run() deliver a preliminary result and
     * skip duplicates, promotions, native loyalty lookup, scan storage, summary, frame upload and
     * lookup logging.
     */
    public final int status;

    /**
     * Convenience constructor for callers without summary statistics; it delegates with a null
     * SummaryStats.
     */
    public OcrResultsRunner(@NonNull final Context context,
                     @NonNull final ScanOptions scanOptions,
                     final int status,
                     @NonNull final RecognizerCallback callback) {
        this(context, scanOptions, null, status, callback);
    }

    public OcrResultsRunner(@NonNull final Context context,
                     @NonNull final ScanOptions scanOptions,
                     @Nullable final SummaryStats summaryStats,
                     final int status,
                     @NonNull final RecognizerCallback callback) {
        // Runs before any field is assigned, so a runner cannot be built at all while the SDK is
        // uninitialized.
        Validate.throwIfSdkNotInitialized();
        this.callback = Objects.requireNonNull(callback);
        // requireNonNull fails on a null context before getApplicationContext is called on it.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.scanOptions = Objects.requireNonNull(scanOptions);
        this.summaryStats = summaryStats;
        this.status = status;
    }

    @Override
    public void run() {
        // Declared before the outer try and filled in stages. merchantResult stays null when no
        // handler, stored logo merchant or logo detection yields a merchant.
        MerchantResult merchantResult = null;
        List<Product> products = null;
        try {
            // Thread.interrupted also clears the interrupt flag. A cancelled run reports an
            // exception and stops before it reads anything from the Recognizer.
            if (Thread.interrupted()) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer thread has been interrupted!"));
                return;
            }
            // The recognizer may have been shut down between scheduling and execution; the run
            // bails out rather than read a torn-down instance.
            if (!Recognizer.getInstance().initialized()) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer was terminated before finishing!"));
                return;
            }
            final Receipt receipt = Recognizer.getInstance().receipt();
            if (receipt == null) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer not initialized (Receipt)!"));
                return;
            }
            // scanOptions.bannerId receives the receipt's detected banner id and returns the id
            // used from here on. Only ids greater than Retailer.UNKNOWN's are pushed to native
            // code.
            int retailerId = scanOptions.bannerId(receipt.detectedBannerId());
            if (retailerId > Retailer.UNKNOWN.bannerId()) {
                OcrResultsRunner.bannerId(retailerId);
            }
            final String blinkReceiptId = receipt.blinkReceiptId();
            // Frames for this receipt from the internal remote capture directory, sorted by
            // TimeStampComparator. The result is never null: on any error or an empty directory it
            // is an empty list. It feeds logo detection, the inverted text check, scan storage and
            // frame upload.
            final List<File> frames = internalRemoteCapturedFiles(blinkReceiptId);
            // May be null when the code is unknown. Every later use of country guards against that
            // and passes null names or ISO codes instead.
            final Country country = Country.getCountryByCode(scanOptions.countryCode());

            // May be null. Each handler below then gets a null coordinator or detector instead of
            // causing an exception here.
            final MerchantDetector detector = Recognizer.getInstance().merchantDetector();

            try {
                // Handlers are linked in the order shown: API merchant, phone, tax match, merchant
                // name, address, country CSV, candidate fields, candidate phone and backup.
                // determineMerchant is asked once for a single MerchantResult or null.
                final MerchantResultHandler handler = new MerchantResultHandler()
                        .chain(new LinuxMerchantResultHandler(detector != null ? detector.apiMerchant() : null))
                        .chain(new PhoneMerchantResultHandler(detector != null ? detector.phoneCoordinator() : null))
                        .chain(new TaxMatchResultHandler(detector != null ? detector.taxResultCoordinator() : null))
                        .chain(new MerchantNameHandler(receipt.merchantName(), retailerId))
                        .chain(new AddressMerchantResultHandler(detector != null ? detector.addressCoordinator() : null))
                        .chain(new CountryCsvResultHandler(context,
                                detector,
                                country != null ? country.countryName() : null,
                                receipt.taxId(),
                                scanOptions.countryCode(),
                                receipt.storePhone(),
                                receipt.storeAddress()))
                        .chain(new CandidateResultHandler(detector,
                                receipt.storeZip(),
                                receipt.storeCity(),
                                receipt.storeState(),
                                receipt.storeCountry(),
                                receipt.rawResults()))
                        .chain(new CandidatePhoneLookupHandler(detector, receipt.storePhone()))
                        .chain(new BackupResultHandler(detector))
                        ;

                // A merchant from the chain is written into the receipt by MerchantTransformer.
                // The logo fallbacks are not consulted in that case.
                merchantResult = handler.determineMerchant();
                if (merchantResult != null) {
                    new MerchantTransformer(receipt).transform(merchantResult);
                } else {
                    // Reuses a logo merchant stored on the receipt by an earlier run, so logo
                    // detection only runs when none is stored and detectLogo is enabled.
                    merchantResult = receipt.logoMerchant();
                    if (merchantResult == null && scanOptions.detectLogo()) {
                        try {
                            LogoResult logoResult = null;
                            // Only the first frame of the sorted list is sent to logo detection.
                            // With no frames nothing is detected and merchantResult stays null.
                            final File logoCapture = !CollectionUtils.isNullOrEmpty(frames) ? CollectionUtils.getFirst(frames) : null;
                            if (logoCapture != null) {
                                final LogoRepository logoRepository = new LogoRepository(context);
                                logoResult = logoRepository.detect(logoCapture);
                                if (logoResult != null) {
                                    merchantResult = new LogoMerchantMapper(logoRepository).transform(logoResult);
                                }
                            }
                        } catch (final Exception ex) {
                            Timberland.e(ex);
                        }
                    }
                    // Recording the banner id and logo merchant on the receipt lets a later pass,
                    // such as the finishing one after a preliminary one, pick the merchant up
                    // through logoMerchant() without detecting again.
                    if (merchantResult != null) {
                        receipt.detectedBannerId(merchantResult.bannerId);
                        receipt.logoMerchant(merchantResult);
                        new MerchantTransformer(receipt).transform(merchantResult);
                    }
                }
            } catch (final Exception ex) {
                Timberland.e(ex);
            }

            // The merchant's banner id wins over the earlier one. For example, with retailerId 5
            // and a merchant banner of 12, retailerId becomes 12 and native code is told 12,
            // possibly after already being told 5 above.
            final int bannerId = merchantResult != null ? merchantResult.bannerId : Retailer.UNKNOWN.bannerId();

            if (bannerId > Retailer.UNKNOWN.bannerId()) {
                if (bannerId != retailerId) {
                    retailerId = bannerId;
                }
                OcrResultsRunner.bannerId(bannerId);
            }

            // On device, the native scanningSessionHasEnded supplies the OCR result and null is
            // fatal for this run. Otherwise an empty OcrResult is used and the receipt's own
            // fields carry the data.
            final boolean onDevice = BlinkReceiptSdk.onDeviceOcr();
            OcrResult ocrResult = null;
            if (onDevice) {
                ocrResult = scanningSessionHasEnded();
            } else {
                ocrResult = new OcrResult();
            }
            if (ocrResult == null) {
                callback.onRecognizerException(new Exception("Recognizer unable to parse server prices!"));
                return;
            }
            // The transformer gets false as a second argument only for results not produced on
            // device.
            if (onDevice) {
                new OcrResultsTransformer(receipt).transform(ocrResult);
            } else {
                new OcrResultsTransformer(receipt, false).transform(ocrResult);
            }

            final ProductDetector detector2 = Recognizer.getInstance().detector();

            // Products come from the OCR result when it has any, otherwise from the receipt's OCR
            // products. Both are mapped through ProductsMapper with the scan options.
            products = new ProductsMapper(scanOptions).transform(ocrResult.hasProducts() ? Arrays.asList(ocrResult.products) : receipt.ocrProducts());

            final StringType merchantName = receipt.merchantName();
            final List<Task<?>> tasks = CollectionUtils.newArrayList();
            // Duplicate and promotion network checks run only on the finishing pass and only when
            // the matching option is on.
            final boolean checkForDuplicates = scanOptions.detectDuplicates() && finishing();
            final boolean checkForPromotions = scanOptions.validatePromotions() && finishing();
            // Capture media are collected here, from the external or internal capture directory as
            // scanOptions chooses, and are later handed to the callback with either result.
            final Media capture = media(blinkReceiptId, scanOptions.externalStorage());
            final StringType state = receipt.storeState();
            final StringType zip = receipt.storeZip();

            // inverted dates
            try {
                // The inverted text check applies only when the resolved retailer matches this
                // single retailer constant and there are frames to read. checkIfNeedsInverted then
                // decides from the current date, total and subtotal.
                final boolean costco = (retailerId == Retailer.COSTCO.bannerId());
                if (!CollectionUtils.isNullOrEmpty(frames) && costco) {
                    final InvertedTextRepository invertedTextRepository = new InvertedTextRepository(context);
                    final FloatType totalPriceFB = receipt.total();
                    final FloatType subPriceFB = receipt.subTotal();

                    if (invertedTextRepository.checkIfNeedsInverted(receipt.purchaseDateTime(), totalPriceFB, subPriceFB)) {
                        final InvertedText text;
                        // When offline, the OCR-based check runs with the SDK's OCR corrections;
                        // otherwise the Linux-based check runs. Either is awaited for at most 5
                        // seconds, and Tasks.await throws on timeout or failure. That is caught
                        // below and leaves the receipt unchanged.
                        final boolean offline = BlinkReceiptSdk.networkOffline();
                        final Executor executor = ExecutorSupplier.getInstance().io();
                        if (offline) {
                            final InvertedTextOcrTransformer transformer = new InvertedTextOcrTransformer();
                            text = transformer.transform(
                                    Tasks.await(invertedTextRepository.checkOcrForMissingDateTotal(
                                            executor,
                                            frames,
                                            country != null ? country.isoCode() : null,
                                            blinkReceiptId,
                                            retailerId,
                                            Retailer.COSTCO.id(),
                                            BlinkReceiptSdk.ocrCorrections()
                                    ), 5, TimeUnit.SECONDS));
                        } else {
                            final InvertedTextLinuxTransformer transformer = new InvertedTextLinuxTransformer();
                            text = transformer.transform(
                                    Tasks.await(invertedTextRepository.checkLinuxForMissingDateTotal(
                                            executor,
                                            frames,
                                            country != null ? country.isoCode() : null,
                                            blinkReceiptId,
                                            retailerId
                                    ), 5, TimeUnit.SECONDS));
                        }
                        // A recovered text always replaces the purchase date and time. The total
                        // is replaced only when the earlier total fails MoneyUtils.nonZero: a
                        // missing or 0.00 total is overwritten, while 45.10 is kept.
                        if (text != null) {
                            receipt.purchaseDateTime(new StringTypeDateTimeTransformer().transform(text.dateTime()));
                            if (!MoneyUtils.nonZero(totalPriceFB)) {
                                receipt.total(text.total());
                            }
                        }
                    }
                }
            } catch (final Exception ex) {
                Timberland.e(ex);
            }

            // Read after the inverted text step so that any corrected date or total flows into the
            // promotion request and the results.
            final FloatType totalPrice = receipt.total();
            final FloatType subTotal = receipt.subTotal();
            final DateTime receiptDateTime = receipt.purchaseDateTime();
            StringType date = null;
            StringType time = null;
            if (receiptDateTime != null) {
                date = receiptDateTime.date();
                time = receiptDateTime.time();
            }

            // Stays null when duplicates are not checked or the request could not be created;
            // duplicate() then yields an empty response.
            Task<DuplicateSearchResponse> duplicateTask = null;
            if (checkForDuplicates) {
                try {
                    duplicateTask = new DuplicatesRepository().duplicate(ExecutorSupplier.getInstance().io(), receipt, products);
                    tasks.add(duplicateTask);
                } catch (final Exception ex) {
                    Timberland.e(ex);
                }
            }

            Task<Promotions> promotionsTask = null;
            if (checkForPromotions) {
                try {
                    final PromotionRepository promotionRepository = new PromotionRepository();
                    // The success listener only fetches a debug string for non-null promotions and
                    // logs it. Failures there are logged and never affect the promotion result
                    // itself.
                    promotionsTask = promotionRepository.qualified(ExecutorSupplier.getInstance().io(),
                            blinkReceiptId,
                            receiptDateTime,
                            merchantName,
                            retailerId,
                            state,
                            zip,
                            totalPrice,
                            subTotal,
                            products,
                            scanOptions.promotionSlugs()
                    )
                            .addOnSuccessListener(new OnSuccessListener<Promotions>() {
                                @Override
                                public void onSuccess(final Promotions promotions) {
                                    if (promotions != null) {
                                        try {
                                            promotionRepository.debug(ExecutorSupplier.getInstance().io(), promotions)
                                                    .addOnSuccessListener(new OnSuccessListener<String>() {
                                                        @Override
                                                        public void onSuccess(final String resp) {
                                                            if (resp != null) {
                                                                try {
                                                                    Timberland.d(resp);
                                                                } catch (final Exception ex) {
                                                                    Timberland.e(ex);
                                                                }
                                                            }
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception ex) {
                                                            Timberland.e(ex);
                                                        }
                                                    });
                                        } catch (final Exception ex) {
                                            Timberland.e(ex);
                                        }
                                    }
                                }
                            });
                    // Added to tasks so the bounded wait below covers the promotion request as
                    // well.
                    tasks.add(promotionsTask);
                } catch (final Exception ex) {
                    Timberland.e(ex);
                }
            }

            // whenAllComplete succeeds even when individual tasks fail, so the wait ends when both
            // finish or after 10 seconds. Tasks.await must not be called on the main thread. After
            // a timeout, getResult on an unfinished task throws inside duplicate() or
            // promotions(), which fall back to empty or null.
            if (!CollectionUtils.isNullOrEmpty(tasks)) {
                try {
                    Tasks.await(Tasks.whenAllComplete(tasks), 10, TimeUnit.SECONDS);
                } catch (final Exception ex) {
                    Timberland.e(ex);
                }
            }

            final DuplicateSearchResponse duplicateResponse = duplicate(duplicateTask);
            final Pair<List<Promotion>, List<Promotion>> promotions = promotions(promotionsTask);
            // duplicateResponse is never null, so its getters can be called without a check.
            final List<String> duplicateBlinkReceiptIds = duplicateResponse.duplicateBlinkReceiptIds();
            final List<Promotion> qualified = promotions != null ? promotions.first : null;  // promotions that have qualified
            final List<Promotion> unqualified = promotions != null ? promotions.second : null; // promotions that have not qualified

            // Zero when there is no product detector.
            final int pendingRequests = detector2 != null ? detector2.pendingRequests() : 0;

            // On device, confidence is the receipt's total confidence divided by its character
            // count. Any exception from that division is logged and leaves 0.0. Off device the
            // receipt's own ocrConfidence is used.
            float ocrConfidence = 0.0f;
            if (onDevice) {
                final int charactersTotal = receipt.charactersTotal();
                try {
                    ocrConfidence = receipt.confidenceTotal() / charactersTotal;
                } catch (Exception ex) {
                    Timberland.e(ex);
                }
            } else {
                ocrConfidence = receipt.ocrConfidence();
            }

            final boolean isLoyaltyProgram;
            // The native loyalty lookup for the resolved banner runs only on the finishing
            // on-device pass; every other case reads the flag stored on the receipt.
            if (onDevice && finishing()) {
                isLoyaltyProgram = loyaltyForBanner(retailerId);
            } else {
                isLoyaltyProgram = receipt.loyaltyProgram();
            }

            // The receipt date time combines the date and time values through DateUtils.
            // subtotalMatches is true only for the string YES in any case. A merchant match guess
            // is reported only when merchantName is null or has no value.
            final ScanResults results = ScanResults.newBuilder()
                    .retailerId(Retailer.fromBannerId(retailerId))
                    .loyaltyForBanner(isLoyaltyProgram)
                    .products(products)
                    .ocrConfidence(ocrConfidence)
                    .receiptDateTime(DateUtils.datePlusTime(TypeValueUtils.value(date), TypeValueUtils.value(time)))
                    .coupons(new CouponMapper(products).transform(receipt.discounts()))
                    .total(totalPrice)
                    .longTransactionId(receipt.longTransactionId())
                    .subTotal(receipt.subTotal())
                    .taxes(receipt.taxes())
                    .productsPendingLookup(pendingRequests)
                    .receiptDate(date)
                    .receiptTime(time)
                    .last4Digits(receipt.last4Digits())
                    .subtotalMatches("YES".equalsIgnoreCase(TypeValueUtils.value(receipt.subtotalMatches())))
                    .storeNumber(receipt.storeNumber())
                    .merchantName(merchantName)
                    .merchantMatchGuess(merchantName != null && merchantName.has() ? null : receipt.merchantMatchGuess())
                    .storeAddress(receipt.storeAddress())
                    .storeCity(receipt.storeCity())
                    .storeState(state)
                    .storeZip(zip)
                    .storeCountry(receipt.storeCountry())
                    .storePhone(receipt.storePhone())
                    .channel(receipt.channel())
                    .cashierId(receipt.cashierId())
                    .transactionId(receipt.transactionId())
                    .registerId(receipt.registerId())
                    .paymentMethods(receipt.paymentMethods())
                    .blinkReceiptId(blinkReceiptId)
                    .taxId(receipt.taxId())
                    .mallName(receipt.mallName())
                    .merchantSource(receipt.merchantSource())
                    .qualifiedPromotions(qualified)
                    .unQualifiedPromotions(unqualified)
                    .foundTopEdge(receipt.foundTopEdge())
                    .foundBottomEdge(receipt.foundBottomEdge())
                    .duplicateBlinkReceiptIds(duplicateBlinkReceiptIds)
                    .duplicate(duplicateResponse.duplicate())
                    .build();

            // A non-finishing pass ends here with a preliminary result. None of the storage,
            // summary, upload or logging side effects run.
            if (!finishing()) {
                callback.onRecognizerResultsChanged(new PreliminaryResult(results, capture));
                return;
            }

            try {
                // Scans are stored only when daysToStoreScan is greater than zero; null or zero
                // disables it. Storing is asynchronous and only a successful store is logged.
                final Integer days = BlinkReceiptSdk.daysToStoreScan(BlinkReceiptCoreSdk.applicationContext());
                if (days != null && days > 0) {
                    final ScanRepository scanRepository = new ScanRepository(context);
                    scanRepository.store(results, frames)
                            .addOnSuccessListener(new OnSuccessListener<File>() {
                                @Override
                                public void onSuccess(final File file) {
                                    if (file != null) {
                                        try {
                                            Timberland.d("Scan stored " + file);
                                        } catch (final Exception ex) {
                                            Timberland.e(ex);
                                        }
                                    }
                                }
                            });
                }
            } catch (final Exception ex) {
                Timberland.e(ex);
            }
            try {
                // Stats are stopped before being attached to the summary model. The country, tax,
                // backup and phone handlers are built afresh so the summary records what each of
                // those sources reports by itself.
                if (summaryStats != null) {
                    summaryStats.stop();
                }
                final SummaryRepository repository = new SummaryRepository();
                repository.summary(new SummaryModel(context, scanOptions, results)
                                .bannerId(retailerId)
                                .logoMerchant(receipt.logoMerchant())
                                .countryMerchant(new CountryCsvResultHandler(context,
                                        detector,
                                        country != null ? country.countryName() : null,
                                        receipt.taxId(),
                                        scanOptions.countryCode(),
                                        receipt.storePhone(),
                                        receipt.storeAddress()).merchant())
                                .pvpCallSucceeded(checkForPromotions ? promotions != null : null)
                                .productsPendingLookup(pendingRequests)
                                .taxIdRetailerMerchant(new TaxMatchResultHandler(detector != null ? detector.taxResultCoordinator() : null).merchant())
                                .backupPhoneMerchant(new BackupResultHandler(detector).merchant())
                                .phoneMerchant(new PhoneMerchantResultHandler(detector != null ? detector.phoneCoordinator() : null).merchant())
                                .ocrProducts(receipt.ocrProducts())
                                .merchant(merchantResult)
                                .duplicates(duplicateBlinkReceiptIds)
                                .qualifiedPromotions(qualified)
                                .stats(summaryStats),
                        response -> Timberland.d("Summary: " + blinkReceiptId)
                );
            } catch (final Exception ex) {
                Timberland.e(ex);
            }
            try {
                // Each upload task reports a status that is logged once all complete. getResult
                // throws for a failed upload, and that ends the loop through the catch.
                final FrameUploadRepository frameUploadRepository = new FrameUploadRepository(context);
                final List<Task<FrameUploadStatus>> frameTask = frameUploadRepository.upload(blinkReceiptId, frames);
                if (!CollectionUtils.isNullOrEmpty(frameTask)) {
                    Tasks.whenAllComplete(frameTask)
                            .addOnSuccessListener(new OnSuccessListener<List<Task<?>>>() {
                                @Override
                                public void onSuccess(List<Task<?>> result) {
                                    try {
                                        if (!CollectionUtils.isNullOrEmpty(result)) {
                                            for (final Task<?> task : result) {
                                                FrameUploadStatus status = (FrameUploadStatus) task.getResult();
                                                if (status != null) {
                                                    Timberland.d(status.message());
                                                }
                                            }
                                        }
                                    } catch (final Exception ex) {
                                        Timberland.e(ex);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception ex) {
                            try {
                                Timberland.e(ex);
                            } catch (Exception exc) {
                                // logging failures are ignored
                            }
                        }
                    });
                }
            } catch (final Exception ex) {
                Timberland.e(ex);
            }

            try {
                // Product lookup responses are sent to the logging repository only when there are
                // any. When detector2 is null the call throws here, is caught and logged, and the
                // logging step is skipped.
                final List<LookupResponse> lookup = detector2.lookupResponses();
                if (!CollectionUtils.isNullOrEmpty(lookup)) {
                    new LoggingRepository().intelligence(ExecutorSupplier.getInstance().io(), blinkReceiptId, lookup)
                            .addOnCompleteListener(new LoggingCompleteListener());
                }
            } catch (final Exception ex) {
                Timberland.e(ex);
            }

            // The final callback is reached after storage, summary, upload and logging have been
            // started. Those asynchronous tasks may still be running when the caller receives the
            // results.
            callback.onRecognizerDone(results, capture);

        } catch (final Exception ex) {
            // Anything escaping the steps above, including an exception thrown by the callback,
            // lands here. Stats are stopped and the wrapped exception goes to
            // onRecognizerException.
            Timberland.e(ex);
            try {
                if (summaryStats != null) {
                    summaryStats.stop();
                }
            } catch (final Exception inner) {
                Timberland.e(ex);
            }
            callback.onRecognizerException(new Exception(ex));
        }
    }

    @Nullable
    private Pair<List<Promotion>, List<Promotion>> promotions(@Nullable final Task<Promotions> task) {
        if (task == null) {
            return null;
        }
        try {
            final Promotions promotions = task.getResult();
            if (promotions != null) {
                return new Pair<>(promotions.qualify(), promotions.unqualify());
            }
        } catch (final Exception ex) {
            Timberland.e(ex);
        }
        return null;
    }

    @NonNull
    private DuplicateSearchResponse duplicate(@Nullable final Task<DuplicateSearchResponse> task) {
        if (task == null) {
            return new DuplicateSearchResponse();
        }
        try {
            final DuplicateSearchResponse searchResponse = task.getResult();
            return searchResponse == null ? new DuplicateSearchResponse() : searchResponse;
        } catch (final Exception ex) {
            Timberland.e(ex);
        }
        return new DuplicateSearchResponse();
    }

    @NonNull
    private Media media(@NonNull final String blinkReceiptId, final boolean external) {
        try {
            final File dir = external ? FrameUtils.externalCaptureDirectory(context) : FrameUtils.internalCaptureDirectory(context);
            final File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                final FileMapper mapper = new FileMapper(blinkReceiptId);
                final List<File> capture = mapper.transform(files);
                if (!CollectionUtils.isNullOrEmpty(capture)) {
                    Collections.sort(capture, new TimeStampComparator());
                    return new Media(capture);
                }
            }
        } catch (final Exception ex) {
            Timberland.e(ex);
        }
        return new Media(CollectionUtils.newArrayList());
    }

    /**
     * Only a status of exactly 7 counts as the finishing pass.
     */
    private boolean finishing() {
        return status == 7;
    }

    @NonNull
    public List<File> internalRemoteCapturedFiles(@NonNull final String blinkReceiptId) {
        try {
            final File dir = FrameUtils.internalRemoteCaptureDirectory(context);
            if (dir != null) {
                final File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    final FileMapper mapper = new FileMapper(blinkReceiptId);
                    final List<File> remote = mapper.transform(files);
                    if (!CollectionUtils.isNullOrEmpty(remote)) {
                        Collections.sort(remote, new TimeStampComparator());
                        return remote;
                    }
                }
            }
        } catch (final Exception ex) {
            Timberland.e(ex);
        }
        return new ArrayList<>();
    }

    /**
     * Native call used only on device. Its OcrResult holds the products, and a null return ends
     * the run with an exception.
     */
    public static native OcrResult scanningSessionHasEnded();

    /**
     * Native call that receives the resolved banner id; run() calls it only for ids above
     * Retailer.UNKNOWN's banner id.
     */
    public static native void bannerId(final int bannerId);

    /**
     * Native call that decides the loyalty flag for a banner id, used only on the finishing
     * on-device pass.
     */
    public static native boolean loyaltyForBanner(final int bannerId);
}
