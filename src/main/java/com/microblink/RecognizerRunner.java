/*
 * Processes one camera frame and reports everything it learns through the callback rather than by
 * throwing. The frame's bitmap is copied, optionally edge-detected, scaled for on-device OCR and,
 * on frame 0, checked for a logo. It is then run through the OCR recognizer, and the result is
 * merged into the `Receipt` held by the `Recognizer` singleton, so state builds up across frames.
 * Merchant lookups by phone, address and tax id, product detection and an optional `FrameResults`
 * snapshot follow. Process state is reported as 4 before OCR, 5 after it and 2 when the frame is
 * done. The constructor throws if the SDK has not been initialized.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.Retailer;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.Bitmaps;
import com.microblink.internal.CouponMapper;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;
import com.microblink.internal.LogoResult;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.TargetMatchesMapper;
import com.microblink.internal.Validate;
import com.microblink.internal.country.Country;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.AddressMatch;
import com.microblink.internal.merchant.AddressMatchMapper;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultCoordinators;
import com.microblink.internal.merchant.TaxMatch;
import com.microblink.internal.phone.PhoneMatch;
import com.microblink.internal.phone.PhoneMatchMapper;
import com.microblink.internal.services.LookupStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Runnable that runs the recognition and emits the recognition events.
 */
public final class RecognizerRunner implements Runnable {

    /**
     * Supplies the OCR engine (read once into `recognizer`), the `walmartOcr` flag for the OCR
     * request and the `async` flag passed to every merchant lookup.
     */
    @NonNull public final RecognizerOptions recognizerOptions;
    /**
     * Receives every result, state change and exception; `run` catches its own failures and routes
     * them here.
     */
    @NonNull public final RecognizeDataCallback callback;
    public Context context;
    /**
     * The incoming frame; its bitmap is the starting point for processing, and the result object
     * itself is sent back to the callback when the frame finishes.
     */
    public BitmapResult bitmapResult;
    public ScanOptions scanOptions;
    /**
     * Frame index within the scan; logo detection runs only when it is 0.
     */
    public int frameCount;
    /**
     * The OCR engine taken from the options, which is distinct from the `Recognizer` singleton
     * used inside `run`.
     */
    public OcrRecognizer recognizer;
    /**
     * Null when the scan options carry a null or empty country code; otherwise resolved with
     * `Country.getCountryByCode`.
     */
    @Nullable public Country country;

    /**
     * Per-runner helpers, created fresh for each frame; `logoMerchantMapper` reuses the same
     * `logoRepository` instance.
     */
    @NonNull public final OcrPhoneMapper ocrPhoneMapper;
    @NonNull public final EdgeDetectionRepository edgesRepository;
    @NonNull public final AddressMatchMapper addressMatchMapper;
    @NonNull public final LogoRepository logoRepository;
    @NonNull public final LogoMerchantMapper logoMerchantMapper;

    /**
     * Initialize a new recognition runner.
     *
     * @param context a valid context
     * @param recognizerOptions the {@link RecognizerOptions} to use
     * @param scanOptions the {@link ScanOptions} to use
     * @param frameCount incremental frame count (frame index)
     * @param bitmapResult a valid {@link BitmapResult}
     * @param callback the {@link RecognizeDataCallback} to send the result to
     */
    public RecognizerRunner(
            @NonNull final Context context,
            @NonNull final RecognizerOptions recognizerOptions,
            @NonNull final ScanOptions scanOptions,
            final int frameCount,
            @NonNull final BitmapResult bitmapResult,
            @NonNull final RecognizeDataCallback callback
    ) {
        // Required arguments fail fast with a NullPointerException here, before any other field is
        // set.
        this.recognizerOptions = Objects.requireNonNull(recognizerOptions);
        // Only the application context is kept; a null `context` fails on this call.
        this.context = context.getApplicationContext();
        this.callback = Objects.requireNonNull(callback);
        this.bitmapResult = Objects.requireNonNull(bitmapResult);
        this.scanOptions = Objects.requireNonNull(scanOptions);
        this.frameCount = frameCount;
        this.recognizer = recognizerOptions.recognizer();
        // Throws before any helper is built when the SDK has not been initialized, so no runner
        // exists for an uninitialized SDK.
        Validate.throwIfSdkNotInitialized();
        // For example, a country code of "" or null leaves `country` null, and no lookup is made.
        this.country = !StringUtils.isNullOrEmpty(scanOptions.countryCode()) ? Country.getCountryByCode(scanOptions.countryCode()) : null;
        this.ocrPhoneMapper = new OcrPhoneMapper();
        this.edgesRepository = new EdgeDetectionRepository();
        this.addressMatchMapper = new AddressMatchMapper();
        this.logoRepository = new LogoRepository(context);
        this.logoMerchantMapper = new LogoMerchantMapper(logoRepository);
    }

    /**
     * Runs the recognition logic.
     */
    @Override public void run() {
        // `Thread.interrupted()` also clears the interrupt flag; an interrupted runner reports an
        // exception and does no work.
        if (Thread.interrupted()) {
            callback.onRecognizerException(new RecognizerNotInitializedException("Continuous Deep Ocr Runner recognizer thread has been interrupted!"));
            return;
        }

        // This local shadows the field of the same name: here it is the shared `Recognizer`
        // singleton, while `this.recognizer` below is the OCR engine from the options.
        final Recognizer recognizer = Recognizer.getInstance();
        if (recognizer.initialized()) {
            try {
                // Later steps replace this local reference with the edge-detected or scaled
                // bitmap, while `bitmapResult` is what is handed back to the callback at the end.
                Bitmap bitmap = Bitmaps.copy(this.bitmapResult.bitmap(), true);

                // The receipt is shared state that every frame of the scan merges into.
                final Receipt receipt = recognizer.receipt();

                if (receipt == null) {
                    callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer not initialized (Receipt)!"));
                } else {
                    // Edge detection runs only when the frame does not already carry a detection
                    // and the scan options ask for it.
                    if (this.bitmapResult.edgeDetection() == null && scanOptions.detectEdges()) {
                        final EdgesResult edgesResult = this.edgesRepository.findEdges(bitmap);

                        if (edgesResult != null) {
                            final EdgeDetection edgeDetection = edgesResult.detection();

                            // The edge flags only move from false to true, so an edge found in any
                            // earlier frame stays found.
                            if (!receipt.foundTopEdge()) {
                                receipt.foundTopEdge(edgeDetection.foundTopEdge);
                            }

                            if (!receipt.foundBottomEdge()) {
                                receipt.foundBottomEdge(edgeDetection.foundBottomEdge);
                            }

                            // When a processor is present, its frame counter is advanced before
                            // processing, and its result is emitted right away, ahead of the OCR
                            // results.
                            final EdgeDetectionProcessor edgeDetectionProcessor = recognizer.edgeDetection();

                            if (edgeDetectionProcessor != null) {
                                edgeDetectionProcessor.incrementFrameCount();
                                callback.onRecognizerResult(edgeDetectionProcessor.process(edgeDetection));
                            }

                            // From here on the bitmap returned by edge detection is used, and it
                            // may be null; that case is caught just below.
                            bitmap = edgesResult.bitmap();
                        }
                    }

                    // A null bitmap ends the frame with an exception and no state-2 event.
                    if (bitmap == null) {
                        this.callback.onRecognizerException(new RecognizerException("Unable to process frame because bitmap is null!"));
                        return;
                    }

                    bitmap.getWidth();
                    bitmap.getHeight();

                    // On-device OCR works on a scaled version of the bitmap; logo detection and
                    // OCR then both see that version.
                    if (BlinkReceiptSdk.onDeviceOcr()) {
                        bitmap = Bitmaps.createScaledOcrBitmap(bitmap);
                    }

                    // Logo detection runs once per scan, on frame 0; a merchant found this way
                    // sets the banner id used for the OCR request below.
                    if (this.frameCount == 0 && this.scanOptions.detectLogo()) {
                        final LogoResult logoResult = this.logoRepository.detect(bitmap);

                        if (logoResult != null) {
                            final MerchantResult merchantResult = this.logoMerchantMapper.transform(logoResult);

                            if (merchantResult != null) {
                                receipt.detectedBannerId(merchantResult.bannerId);
                                receipt.logoMerchant(merchantResult);
                            }
                        }
                    }

                    // The timing wraps only the OCR call, framed by state 4 before it and state 5
                    // after it.
                    final StatsResults statsResults = StatsResults.create();
                    statsResults.start();
                    callback.onProcessStateChanged(4);

                    // The banner id for the request comes from the scan options, given the banner
                    // id already detected on the receipt, such as one set by the logo step or a
                    // previous frame.
                    final int bannerId = this.scanOptions.bannerId(receipt.detectedBannerId());
                    // With no retailer in the scan options, the request carries
                    // `Retailer.UNKNOWN`'s id.
                    final RecognizerDataItem recognizerDataItem = new RecognizerDataItem(bitmap)
                            .frameIndex(frameCount)
                            .blinkReceiptId(receipt.blinkReceiptId())
                            .retailerId(scanOptions.retailer() != null ? scanOptions.retailer().id() : Retailer.UNKNOWN.id())
                            .countryCode(scanOptions.countryCode())
                            .ocrCorrections(BlinkReceiptSdk.ocrCorrections())
                            .bannerId(bannerId)
                            .walmartOcr(recognizerOptions.walmartOcr())
                            .csv(MerchantManager.getInstance(context).merchants());

                    // OCR runs on the engine from the options, not on the singleton.
                    final OcrResult ocrResult = this.recognizer.perform(recognizerDataItem);

                    statsResults.end();
                    callback.onProcessStateChanged(5);

                    // With no OCR result, the frame still completes: the frame result and state 2
                    // are sent, and nothing is merged into the receipt.
                    if (ocrResult == null) {
                        this.callback.onRecognizerResult(bitmapResult);
                        this.callback.onProcessStateChanged(2);
                        return;
                    }

                    // Raw OCR text is emitted before any merging, only when it is non-empty.
                    if (!StringUtils.isNullOrEmpty(ocrResult.rawResults)) {
                        this.callback.onRecognizerResult(new OcrRawResult(ocrResult.rawResults));
                    }

                    // Only pictures taken with products found lower the reported blur score, to
                    // 90% truncated to an int: for example, 55 becomes 49.5 and then 49.
                    if (bitmapResult instanceof TakePictureResult) {
                        if (ocrResult.hasProducts()) {
                            final int discountedBlurScore = (int) (bitmapResult.blurScore() * 0.9);
                            callback.onBlurScoreChange(discountedBlurScore);
                        }
                    }

                    // Attached after `end()`, so the stats carry the finished timing.
                    ocrResult.stats = statsResults;

                    // Search targets are matched against this frame's OCR result alone, and the
                    // callback hears of it only when at least one product matches.
                    if (!CollectionUtils.isNullOrEmpty(this.scanOptions.searchTargets())) {
                        final List<Product> targetedProducts = new TargetMatchesMapper(this.scanOptions).transform(ocrResult);

                        if (!CollectionUtils.isNullOrEmpty(targetedProducts)) {
                            this.callback.onRecognizerResult(SearchTargetResult.create(targetedProducts));
                        }
                    }

                    // Merging into the shared receipt must come before the merchant steps, which
                    // read the receipt's city, zip, state and raw results.
                    final OcrResultsTransformer ocrResultsTransformer = new OcrResultsTransformer(receipt);

                    ocrResultsTransformer.transform(ocrResult);

                    final MerchantDetector merchantDetector = recognizer.merchantDetector();

                    if (merchantDetector != null) {
                        // The Linux engine supplies its own merchant match name and source, which
                        // are handed to the detector directly.
                        if (this.recognizer instanceof LinuxOcrRecognizer) {
                            merchantDetector.detectMerchantFromLinux(ocrResult.merchantMatchName, ocrResult.merchantSource, scanOptions.countryCode(), ocrResult.street);
                        }

                        // Every network-backed merchant lookup below is skipped without internet
                        // permission.
                        if (Validate.hasInternetPermissions(context)) {
                            if (!StringUtils.isNullOrEmpty(ocrResult.merchantCandidates)) {
                                // Candidates are stored together with location fields from the
                                // receipt as merged so far.
                                merchantDetector.storeMerchantCandidate(
                                        ocrResult.merchantCandidates,
                                        receipt.storeCity(),
                                        receipt.storeZip(),
                                        receipt.storeState(),
                                        this.scanOptions.countryCode(),
                                        receipt.rawResults());
                            }

                            // Lookups start only while no merchant has been found; once one is
                            // found, the else branch just copies the phone coordinator's banner id
                            // onto the receipt.
                            if (!merchantDetector.hasFoundMerchant()) {
                                if (ocrResult.phones != null) {
                                    final PhoneMatchMapper phoneMatchMapper = new PhoneMatchMapper();
                                    final PhoneMatch phoneKey = phoneMatchMapper.transform(ocrResult.phones);

                                    if (phoneKey != null) {
                                        final MerchantResultCoordinators<PhoneMatch> phoneMerchantResultCoordinators = merchantDetector.phoneCoordinator();
                                        final LookupStatus lookupStatus = phoneMerchantResultCoordinators.statusForSearch(phoneKey);

                                        // A phone lookup starts only for a key never searched
                                        // before (status UNKNOWN) and while the phone coordinator
                                        // has no result, so later frames with the same phone do
                                        // not repeat it.
                                        if (lookupStatus == LookupStatus.UNKNOWN && !phoneMerchantResultCoordinators.hasResult()) {
                                            merchantDetector.detectMerchant(this.scanOptions, phoneKey, receipt.rawResults(), ocrResult.city, ocrResult.state, recognizerOptions.async());
                                        }
                                    }
                                }

                                // An address lookup also needs a merchant configuration that
                                // enables Google address lookup and an address the mapper could
                                // build.
                                final AddressMatch addressKey = this.addressMatchMapper.transform(ocrResult);
                                final MerchantConfiguration merchantConfiguration = scanOptions.merchantConfiguration();

                                if (merchantConfiguration != null) {
                                    if (merchantConfiguration.googleAddressLookup() && addressKey != null) {
                                        final MerchantResultCoordinators<AddressMatch> addressMerchantResultCoordinators = merchantDetector.addressCoordinator();
                                        final LookupStatus lookupStatus = addressMerchantResultCoordinators.statusForSearch(addressKey);

                                        if (lookupStatus == LookupStatus.UNKNOWN && !addressMerchantResultCoordinators.hasResult()) {
                                            merchantDetector.detectMerchant(this.scanOptions, addressKey, receipt.rawResults(), recognizerOptions.async());
                                        }
                                    }
                                }

                                final TaxMatch taxKey;

                                // An empty or null tax id yields no key, so no tax lookup happens.
                                if (!StringUtils.isNullOrEmpty(ocrResult.taxId)) {
                                    taxKey = new TaxMatch(ocrResult.taxId);
                                } else {
                                    taxKey = null;
                                }

                                // The tax lookup applies only when the country code matches
                                // Australia's ISO code, ignoring case, and the key has not been
                                // searched yet; unlike the phone and address paths, it does not
                                // check for an existing result.
                                if (taxKey != null && Country.AUSTRALIA.isoCode().equalsIgnoreCase(scanOptions.countryCode()) && merchantDetector.taxResultCoordinator().statusForSearch(taxKey) == LookupStatus.UNKNOWN) {
                                    merchantDetector.detectMerchant(this.scanOptions, taxKey, receipt.rawResults(), recognizerOptions.async());
                                }
                            } else {
                                // The coordinator and its found merchant are both null-checked
                                // before the banner id is copied.
                                final MerchantResultCoordinators<PhoneMatch> phoneMerchantResultCoordinators = merchantDetector.phoneCoordinator();

                                if (phoneMerchantResultCoordinators != null && phoneMerchantResultCoordinators.hasResult()) {
                                    final MerchantResult foundMerchant = phoneMerchantResultCoordinators.foundMerchant();

                                    if (foundMerchant != null) {
                                        receipt.detectedBannerId(foundMerchant.bannerId);
                                    }
                                }
                            }
                        }
                    }

                    // Products are detected with the receipt's current banner id, which the logo
                    // and merchant steps above may have set, and with the first usable phone when
                    // the OCR result has phones.
                    if (ocrResult.hasProducts()) {
                        final ProductDetector productDetector = recognizer.detector();

                        if (productDetector != null) {
                            final StringType phone;

                            if (ocrResult.phones != null) {
                                phone = this.ocrPhoneMapper.transform(ocrResult.phones);
                            } else {
                                phone = null;
                            }

                            productDetector.recognize(Arrays.asList(ocrResult.products), receipt.detectedBannerId(), TypeValueUtils.value(phone));
                        }
                    }

                    // The per-frame snapshot is built only when the SDK enables frame results; any
                    // failure while building it is logged and swallowed, so the frame still
                    // finishes with state 2.
                    if (BlinkReceiptSdk.frameResults()) {
                        try {
                            final FloatType totalType = receipt.total();
                            receipt.subTotal();
                            final DateTime dateTimeType = receipt.purchaseDateTime();
                            final StringType dateType;
                            final StringType timeType;

                            // Without a purchase date and time, both the date and time parts are
                            // null.
                            if (dateTimeType != null) {
                                dateType = dateTimeType.date();
                                timeType = dateTimeType.time();
                            } else {
                                timeType = null;
                                dateType = null;
                            }

                            // With no products, an empty list is mapped, so the snapshot always
                            // has a product list.
                            final List<OcrProduct> ocrProducts = ocrResult.hasProducts() ? Arrays.asList(ocrResult.products) : CollectionUtils.newArrayList(new OcrProduct[0]);
                            final ProductsMapper productsMapper = new ProductsMapper(scanOptions);
                            final List<Product> products = productsMapper.transform(ocrProducts);
                            final StringType merchantNameType = receipt.merchantName();
                            // the match guess is only reported when no merchant name was found
                            final StringType merchantMatchGuess = merchantNameType == null || !merchantNameType.has()
                                    ? receipt.merchantMatchGuess() : null;

                            // Coupons are mapped against this frame's products, and
                            // `subtotalMatches` is true only when the receipt's value equals
                            // "YES", ignoring case.
                            this.callback.onRecognizerResult(
                                    FrameResults.newBuilder()
                                            .retailerId(this.scanOptions.retailer())
                                            .products(products)
                                            .receiptDateTime(DateUtils.datePlusTime(TypeValueUtils.value(dateType), TypeValueUtils.value(timeType)))
                                            .coupons(new CouponMapper(products).transform(receipt.discounts()))
                                            .total(totalType)
                                            .longTransactionId(receipt.longTransactionId())
                                            .subTotal(receipt.subTotal())
                                            .taxes(receipt.taxes())
                                            .receiptDate(dateType)
                                            .receiptTime(timeType)
                                            .last4Digits(receipt.last4Digits())
                                            .subtotalMatches("YES".equalsIgnoreCase(TypeValueUtils.value(receipt.subtotalMatches())))
                                            .storeNumber(receipt.storeNumber())
                                            .merchantName(merchantNameType)
                                            .merchantMatchGuess(merchantMatchGuess)
                                            .storeAddress(receipt.storeAddress())
                                            .storeCity(receipt.storeCity())
                                            .storeState(receipt.storeState())
                                            .storeZip(receipt.storeZip())
                                            .storeCountry(receipt.storeCountry())
                                            .storePhone(receipt.storePhone())
                                            .channel(receipt.channel())
                                            .cashierId(receipt.cashierId())
                                            .transactionId(receipt.transactionId())
                                            .registerId(receipt.registerId())
                                            .paymentMethods(receipt.paymentMethods())
                                            .blinkReceiptId(receipt.blinkReceiptId())
                                            .taxId(receipt.taxId())
                                            .mallName(receipt.mallName())
                                            .merchantSource(receipt.merchantSource())
                                            .foundTopEdge(receipt.foundTopEdge())
                                            .foundBottomEdge(receipt.foundBottomEdge())
                                            .build()
                            );
                        } catch (final Exception e) {
                            Timberland.e(e);
                        }
                    }

                    // Normal completion hands the original frame back and reports state 2, the
                    // same pair sent when OCR returns nothing.
                    this.callback.onRecognizerResult(bitmapResult);
                    this.callback.onProcessStateChanged(2);
                }
            } catch (final Exception | Error e) {
                // Errors such as running out of memory are caught along with exceptions, logged,
                // and reported as a `RecognizerException`, so the frame never throws out of `run`.
                Timberland.e(e);
                callback.onRecognizerException(new RecognizerException(e));
            }
        } else {
            // Reached when the shared `Recognizer` singleton reports that it is not initialized;
            // no frame work is done.
            callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer not initialized!"));
        }
    }
}
