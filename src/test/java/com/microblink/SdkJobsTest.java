/*
 * Runs the SDK's background jobs one at a time. Each test first confirms that a scan with the
 * relevant options is refused, then builds that job's component directly and checks its output or
 * the requests the server recorded. The onWorker and await helpers turn work and Play services
 * Tasks into plain values: they run them on a worker thread and poll through eventually, so the
 * main looper keeps running. The Gmail tests share a sign-in helper and an event recorder. j17
 * sets the SDK's initialised flag only for the length of one runner call.
 */
package com.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.services.Promotions;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.TargetMatchesMapper;
import com.microblink.internal.merchant.AddressMatch;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;
import com.microblink.internal.services.PromotionRepository;
import com.microblink.internal.services.duplicates.DuplicatesRepository;
import com.microblink.internal.services.google.GoogleLookupResponse;
import com.microblink.internal.services.google.GoogleQueryRequest;
import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.merchants.MerchantLookupProcess;
import com.microblink.internal.services.product.LookupResponse;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductServiceImpl;
import com.microblink.internal.services.summary.SummaryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's jobs: each scan ends in the SDK's own not-initialised error (the licence is refused);
 * what lies behind the check is then run directly, as the pipeline would, against the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkJobsTest extends SdkTestSupport {

    /**
     * Robolectric's application for the running test, used as the context for every component
     * built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Initialises the shared recognizer with the given options, then asks it to read a blank 40×60
     * frame. The assertion passes only if one of these two calls throws
     * SdkNotInitializedException, which follows from SdkTestSupport clearing the initialised flag
     * before each test.
     */
    private void assertScanRefused(ScanOptions options) {
        Bitmap frame = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        assertThrows(SdkNotInitializedException.class, () -> {
            Recognizer.getInstance().initialize(options);
            // The recognition is requested with async(false), so an exception from it is thrown on
            // this thread, where assertThrows can catch it.
            Recognizer.getInstance().recognize(app, new DispatcherOptions(0).async(false), new SimpleRecognizerCallback(),
                    CameraOrientation.ORIENTATION_PORTRAIT, frame);
        });
    }

    /**
     * The price is passed three times: once as the FloatType and once in each of the two plain
     * float arguments that follow it. Quantity is always 1, and every other argument is null,
     * false or -1.
     */
    private static Product product(String description, float price, int line) {
        return new Product(null, new StringType(description), new FloatType(1), new FloatType(price), null, price, price, line,
                null, null, null, null, null, null, null, null, null, null, null, false, -1, null, null);
    }

    /** Runs the work on a worker thread, as the SDK's executors do (Tasks.await refuses the main thread). */
    private static <T> T onWorker(java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.Future<T> future = Executors.newSingleThreadExecutor().submit(work);
        // the main looper keeps running meanwhile: task continuations are posted to it
        assertTrue(eventually(future::isDone));
        // If the work has not finished within the polling window, the assertion above fails first.
        // Otherwise get returns the result or rethrows the work's exception wrapped in an
        // ExecutionException.
        return future.get();
    }

    private static <T> T await(com.google.android.gms.tasks.Task<T> task) throws Exception {
        // If the task has not completed within 10 seconds, Tasks.await throws, and that reaches
        // the caller through future.get.
        return onWorker(() -> Tasks.await(task, 10, TimeUnit.SECONDS));
    }

    @Test
    public void j7RecognizeBitmapsRefusedThenServerOcr() throws Exception {
        assertScanRefused(ScanOptions.newBuilder().build());
        // Reads a blank frame tagged with id "j7", frame index 0 and country US. The test needs
        // only a non-null result and proof that the frame was posted to the server's parse
        // endpoint.
        OcrResult result = onWorker(() -> new LinuxOcrRecognizer(app).perform(new RecognizerDataItem(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888))
                .blinkReceiptId("j7").frameIndex(0).countryCode("US")));
        assertNotNull(result);
        assertTrue(server.requests.contains("POST /parse_receipt.php"));
    }

    /** What the Gmail manager reports to its callback. */
    private static final class InboxEvents implements GmailInboxCallback {
        /**
         * Gets one list for each onComplete call, so found.get(0) is the first batch reported.
         */
        final List<List<ScanResults>> found = new ArrayList<>();
        /**
         * Keeps only the most recent exception reported.
         */
        GmailInboxException error;
        boolean signedOut;
        @Override public void onComplete(List<ScanResults> results) { found.add(results); }
        @Override public void onException(GmailInboxException e) { error = e; }
        @Override public void onSignedIn() { }
        @Override public void onSignInCancelled() { }
        @Override public void onSignedOut() { signedOut = true; }
    }

    /** The sign-in screen answers OK with the account, as Play services' sign-in activity does; then the senders load. */
    private static void signInGmail(GmailInboxManager manager, Activity activity) throws Exception {
        manager.clientId("j8-client.apps.googleusercontent.com");
        manager.signIn(activity);
        // signIn starts an activity for a result. The request code is read back from the shadow,
        // so onActivityResult is called with the code the manager used.
        int requestCode = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // The result carries a GoogleSignInAccount under the "googleSignInAccount" extra, built
        // from a plain account of type "com.google".
        manager.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("shopper@example.com", "com.google"))));
        // Sign-in completes asynchronously. The sender list becoming non-empty is taken as the
        // sign that it is done.
        assertTrue(eventually(() -> !manager.merchants.isEmpty()));
    }

    @Test
    public void j8GmailReadInboxSignOutDayCutoff() throws Exception {
        GmailInboxManager manager = GmailInboxManager.getInstance(app);
        manager.dayCutoff(30);
        InboxEvents events = new InboxEvents();
        manager.callback(events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.readInbox(activity);
        // Reading before sign-in must report an error to the callback before readInbox returns,
        // because it is checked without waiting.
        assertNotNull(events.error);

        signInGmail(manager, activity);
        manager.readInbox(activity, ScanOptions.newBuilder().build());
        // Waits for two things: the callback reporting results, and the server holding two
        // receipts. The expected count of 2 and the first total of 12.48 come from the server's
        // mailbox contents.
        assertTrue(eventually(() -> !events.found.isEmpty() && server.receipts.size() == 2));
        assertEquals(2, events.found.get(0).size());
        assertEquals(12.48f, events.found.get(0).get(0).total().value(), 0.001f);
        assertTrue(server.requests.contains("GET /gmail/v1/users/me/messages"));
        manager.signOut();
        // Sign-out is reported to the callback asynchronously.
        assertTrue(eventually(() -> events.signedOut));
    }

    @Test
    public void j8AMessageGoneBeforeItsFetchDoesNotEndPaging() throws Exception {
        // A page size of 1 makes the listing take several pages. m1 is marked deleted, so fetching
        // it fails. m3 is added with a 2.50 total, and the test expects it among the results. That
        // shows reading went on past the missing message instead of stopping at it.
        server.pageSize = 1;
        server.deleted.add("m1");
        server.mailbox.put("m3", new String[]{"orders@grocery.example", "Wed, 9 Dec 2026 08:05:00 +0000", "<li>Bread - 2.50</li><p>Total: 2.50</p>"});
        GmailInboxManager manager = GmailInboxManager.getInstance(app);
        InboxEvents events = new InboxEvents();
        manager.callback(events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        signInGmail(manager, activity);
        manager.readInbox(activity, ScanOptions.newBuilder().build());
        assertTrue(eventually(() -> !events.found.isEmpty()));
        // The match uses a 0.001 tolerance because totals are floats.
        assertTrue(events.found.get(0).stream().anyMatch(receipt -> Math.abs(receipt.total().value() - 2.50f) < 0.001f));
        manager.signOut();
        assertTrue(eventually(() -> events.signedOut));
    }

    @Test
    public void j10PromotionsClient() throws Exception {
        BlinkReceiptSdk.clientUserId("user-1");
        // The promotions request runs on its own single-thread executor, after a client user id is
        // set. The server's two promotions are expected in order, with coffee-10 first and
        // targeted.
        List<PromotionInfo> promotions = await(new PromotionsClient(app).promotions(Executors.newSingleThreadExecutor(), null));
        assertEquals(2, promotions.size());
        assertEquals("coffee-10", promotions.get(0).slug());
        assertTrue(promotions.get(0).targeted());
    }

    @Test
    public void j11PromotionValidation() throws Exception {
        // The scan is refused with promotion validation on for two slugs. The same slugs then go
        // straight to the repository.
        assertScanRefused(ScanOptions.newBuilder().validatePromotions(true)
                .promotionSlugs(Arrays.asList(new Slug("coffee-10"), new Slug("hardware-50"))).build());
        // as OcrResultsRunner calls it: id, date, merchant, banner, state, zip, total, subtotal, products, slugs
        Promotions result = await(new PromotionRepository().qualified(Executors.newSingleThreadExecutor(), "j11", null,
                new StringType("Harbor Coffee"), 0, null, null, new FloatType(9.5f), new FloatType(9.5f),
                Arrays.asList(product("Milk", 3.5f, 1), product("Coffee Beans", 6f, 2)),
                Arrays.asList(new Slug("coffee-10"), new Slug("hardware-50"))));
        // For a 9.50 Harbor Coffee receipt (milk 3.50 plus coffee beans 6.00), coffee-10 is
        // expected to qualify and hardware-50 not to.
        assertEquals("coffee-10", result.qualified().get(0).promotion().slug());
        assertEquals("hardware-50", result.unqualified().get(0).promotion().slug());
    }

    @Test
    public void j12DuplicateCheck() throws Exception {
        assertScanRefused(ScanOptions.newBuilder().detectDuplicates(true).build());
        Receipt receipt = new Receipt(com.microblink.core.Retailer.UNKNOWN)
                .merchantName(new StringType("Corner Grocery")).total(new FloatType(12.48f))
                .purchaseDateTime(new com.microblink.core.DateTime().date(new StringType("12/07/2026")));
        List<Product> products = Collections.singletonList(product("Milk", 12.48f, 1));
        // The same receipt is checked twice. It is not a duplicate the first time and is the
        // second, so the server must remember receipts between calls within one test.
        assertFalse(await(new DuplicatesRepository().duplicate(Executors.newSingleThreadExecutor(), receipt, products)).duplicate());
        assertTrue(await(new DuplicatesRepository().duplicate(Executors.newSingleThreadExecutor(), receipt, products)).duplicate());
    }

    @Test
    public void j13MerchantDetection() throws Exception {
        assertScanRefused(ScanOptions.newBuilder().build());
        // The query text and API key go to the server's place search. Exactly one result, named
        // Harbor Coffee, is expected.
        GoogleLookupResponse response = onWorker(() -> new GoogleStoreServiceImpl()
                .executeQuery(new GoogleQueryRequest().query("Harbor Coffee Portland").apiKey("g-key")));
        assertEquals(1, response.results().size());
        assertEquals("Harbor Coffee", response.results().get(0).name);
    }

    @Test
    public void j13AddressLookupCompletesWithoutAMatch() throws Exception {
        assertScanRefused(ScanOptions.newBuilder().build());
        // the shop is found by its address; the nearby search matches nothing, and the lookup still ends
        MerchantDetector detector = new MerchantDetector(new MerchantLookupProcess(new MerchantResultValidatorImpl()), new MerchantResultValidatorImpl());
        detector.detectMerchant(ScanOptions.newBuilder().build(), new AddressMatch("4 Dock Rd", "Portland", "ME", "04101"), new ArrayList<>(), true);
        // The lookup runs asynchronously, so completion is polled. The test passes as long as the
        // lookup finishes, whatever it found.
        assertTrue(eventually(detector::isLookupComplete));
    }

    @Test
    public void j13PhoneMatchKeepsTheStorePhoneInTheSummary() {
        // The phone match carries only a name. The number comes from the scan results, and the
        // summary must report it under merchant_detection[phone_number].
        MerchantResult phoneMatch = new MerchantResult();
        phoneMatch.name = "Harbor Coffee";
        ScanResults results = ScanResults.newBuilder().storePhone(new StringType("207-555-0101")).build();
        Map<String, String> summary = new SummaryModel(app, ScanOptions.newBuilder().build(), results).phoneMerchant(phoneMatch).summary();
        assertEquals("207-555-0101", summary.get("merchant_detection[phone_number]"));
    }

    @Test
    public void j14ProductIntelligence() throws Exception {
        assertScanRefused(ScanOptions.newBuilder().build());
        OcrProduct ocr = new OcrProduct();
        ocr.description = "HRBR COFFEE BNS";
        ocr.price = 8.99f;
        ocr.line = 3;
        List<ProductLookupItem> items = Collections.singletonList(new ProductLookupItem(ocr.description, null, 8.99f, 3, 0));
        LookupResponse response = onWorker(() -> new ProductServiceImpl().execute(items, 0, null));
        List<ProductSummary> summaries = new ProductIntelligenceMapper(ScanOptions.newBuilder().build(),
                Collections.singletonList(ocr), items).transform(response);
        assertEquals("Harbor", summaries.get(0).product().brand);
        assertEquals("012345678905", summaries.get(0).product().upc);
    }

    @Test
    public void j15SearchTargets() {
        // The search target is lower-case "whole milk" with a zero price and line. Exactly one of
        // the OCR products "Whole Milk" and "Bread" is expected to match it.
        ScanOptions options = ScanOptions.newBuilder().searchTargets(Collections.singletonList(product("whole milk", 0, 0))).build();
        assertScanRefused(options);
        OcrResult frame = new OcrResult();
        OcrProduct milk = new OcrProduct();
        milk.description = "Whole Milk";
        OcrProduct bread = new OcrProduct();
        bread.description = "Bread";
        frame.products = new OcrProduct[]{milk, bread};
        List<Product> matches = new TargetMatchesMapper(options).transform(frame);
        assertEquals(1, matches.size());
    }

    @Test
    public void j16FrameStorageAndUpload() throws Exception {
        assertScanRefused(ScanOptions.newBuilder().frameCharacteristics(FrameCharacteristics.newBuilder().storeFrames(true).build()).build());
        // The bitmap is saved to internal storage under id "j16". Each upload task returned is
        // then awaited in turn, and the server must record that id once.
        File frame = await(new FrameUploadRepository(app).captureToInternal(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), "j16", 90));
        assertTrue(frame.exists());
        for (com.google.android.gms.tasks.Task<FrameUploadStatus> upload : new FrameUploadRepository(app).upload("j16", Collections.singletonList(frame))) {
            await(upload);
        }
        assertEquals(Collections.singletonList("j16"), server.frames);
    }

    @Test
    public void j17PerFrameResults() throws Exception {
        // Per-frame results are switched on, which is why the runner reports a FrameResults before
        // the frame.
        BlinkReceiptSdk.frameResults(true);
        ScanOptions options = ScanOptions.newBuilder().retailer(com.microblink.core.Retailer.UNKNOWN).build();
        assertScanRefused(options);
        // behind the check: one frame through the runner the scan posts, the OCR reading the frame as below
        OcrResult read = new OcrResult();
        read.total = 12.48f;
        read.merchantMatchName = "Corner Grocery";
        OcrProduct milk = new OcrProduct();
        milk.description = "Whole Milk";
        milk.price = 12.48f;
        read.products = new OcrProduct[]{milk};
        List<RecognizerResult> results = new ArrayList<>();
        CameraFrameResult frame = new CameraFrameResult(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), CameraOrientation.ORIENTATION_PORTRAIT);
        // The flag is set directly so the runner's initialisation check passes. It is cleared
        // again in finally, so later tests still see an uninitialised SDK.
        BlinkReceiptSdk.sdkInitialized = true;
        try {
            Recognizer.getInstance().initialize(options);
            onWorker(() -> {
                // The options' reader is a lambda that returns the prepared OcrResult for any
                // item, so the runner works from that reading.
                new RecognizerRunner(app, new RecognizerOptions(item -> read), options, 0, frame, new RecognizeDataCallback() {
                    @Override public void onBlurScoreChange(int blurScore) { }
                    @Override public void onProcessStateChanged(int state) { }
                    // Any exception the runner reports becomes an AssertionError inside the
                    // worker, and onWorker's future.get rethrows it.
                    @Override public void onRecognizerException(RecognizerException e) { throw new AssertionError(e); }
                    @Override public void onRecognizerResult(RecognizerResult result) { results.add(result); }
                }).run();
                return null;
            });
        } finally {
            BlinkReceiptSdk.sdkInitialized = false;
        }
        // the frame's results come before the frame itself
        assertEquals(2, results.size());
        // The cast fails with ClassCastException if the frame is reported before its results.
        FrameResults frameResults = (FrameResults) results.get(0);
        assertEquals(12.48f, frameResults.total().value(), 0.001f);
        assertEquals("Corner Grocery", frameResults.merchantName().value());
        assertEquals("Whole Milk", frameResults.products().get(0).description().value());
        // The second result must equal the CameraFrameResult passed to the runner.
        assertEquals(frame, results.get(1));
    }
}
