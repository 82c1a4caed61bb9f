/*
 * Drives a hidden WebView through Amazon sign-in, order-history and order-detail pages. It injects
 * a downloaded script into each finished page and turns the script's JSON results into
 * ScanResults, delivered one order at a time. A run starts at orders or verifyAccount and waits
 * for the script if needed; onPageFinished then picks an action by URL, and handleScriptResult
 * collects orders from the regular and Prime Now histories before processNextOrder walks them
 * newest first. Each order may detour through its detail page, then goes to a product lookup and
 * to returnScanResultsForOrder, which reports it and advances. Per-run collections, the order
 * index and the remaining count are shared fields reset at each run start, while stored order
 * statuses persist per credential so unchanged orders are skipped later.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.Shipment;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.amazon.AmazonPage;
import com.microblink.internal.amazon.AmazonResults;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonProduct;
import com.microblink.internal.services.amazon.AmazonRepository;
import com.microblink.internal.services.amazon.AmazonShipment;
import com.microblink.internal.services.amazon.AmazonUtils;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.LookupResponse;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductResult;
import com.microblink.internal.services.product.ProductServiceImpl;
import com.microblink.internal.services.summary.SummaryModel;
import com.microblink.internal.services.summary.SummaryRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Amazon manager
 */
@SuppressWarnings("unused")
public final class AmazonManager extends WebViewClient {

    /**
     * Matched with contains, not equality, against finished and requested URLs; reaching it while
     * the WebView is shown to the user marks the manual sign-in as done.
     */
    public static final String HOME_PAGE_URL = "gp/homepage";

    /**
     * The text evaluateJavascript hands back when the script's result is null or undefined, so
     * handleScriptResult treats it like an empty result.
     */
    public static final String NULL = "null";
    /**
     * Content type and encoding of the empty response returned in place of a blocked resource; the
     * body stream is null, so nothing is downloaded.
     */
    public static final String JAVASCRIPT_MIME_TYPE = "text/javascript";
    public static final String UTF8 = "UTF-8";

    /**
     * Scan options fixed to the Amazon retailer; passed to the product lookup repository, to each
     * OCR product mapper and to every posted summary.
     */
    @NonNull
    public final ScanOptions options;

    /**
     * The instance of this singleton class for the application
     */
    @SuppressLint( "StaticFieldLeak" )
    public static volatile AmazonManager instance;

    /**
     * Single monitor shared by singleton creation, the script-loading flags, the start of each
     * run, credential access and saving stored statuses. Page callbacks and lookup results touch
     * the per-run collections without it, relying on their synchronized wrappers instead.
     */
    public static final Object lock = new Object();

    /**
     * Injected script body, set from disk at construction and replaced when the remote copy
     * arrives; each page action is this text with one function call appended, and
     * grabNewAmazonOrdersInternal defers a run while it is empty.
     */
    @Nullable
    public String javaScript;

    /**
     * Wrapper built by grabNewAmazonOrdersInternal for the current run; every page handler reports
     * through it and checks it for null first, so page loads before any run report nothing.
     */
    @Nullable
    public AmazonCallback callback;

    /**
     * True from the moment fetchRemoteJS starts a download until onRemoteJavaScriptLoaded stores
     * the result; read and written under lock, so at most one download is in flight.
     */
    public boolean remoteLoadInProgress;
    /**
     * Set when a run was requested before the script was ready; onRemoteJavaScriptLoaded clears it
     * and replays the run with grabOrdersCompletion.
     */
    public boolean grabOrdersOnRemoteLoad;

    /**
     * Wrapped callback of the deferred run; only the latest request is kept, so two requests made
     * while waiting lead to a single replay for the second caller.
     */
    @Nullable
    public AmazonCallback grabOrdersCompletion;

    /**
     * Source of the injected script, the saved credentials and the per-credential map of order
     * statuses already reported.
     */
    @NonNull
    public final AmazonRepository repository;

    /**
     * Owns the WebView and performs the loads of the login, order and detail URLs as well as
     * clearing its cache and cookies.
     */
    @NonNull
    public final AmazonWebViewCompat webViewCompat;

    /**
     * Set by verifyAccount and cleared by its wrapper on any callback; while set, reaching order
     * history counts as a successful sign-in and no orders are parsed.
     */
    public boolean verifyAccountInProgress;

    /**
     * Orders gathered in the current run from both history pages, sorted newest first before
     * processing; orderProcessingIdx points into it, so its order must stay fixed once processing
     * begins.
     */
    public List<AmazonOrder> allOrders;
    /**
     * ASINs of the current order that the product lookup did not match, rebuilt for each order.
     */
    public List<String> asinsToParse;

    /**
     * Number of days back to look for orders.
     */
    public int dayCutoff = 15;

    /**
     * When true, restrictResource blocks images, icons and stylesheets by file extension; false by
     * default, so every resource loads.
     */
    public boolean fastWebResources = false;
    /**
     * Orders of the current run not yet reported; set to the order count when processing starts
     * and decremented before each onComplete, so the last order reports 0.
     */
    public int ordersToReturn;

    /**
     * True while the WebView is handed to the caller for a manual sign-in; it suspends script
     * parsing in onPageFinished and lets shouldOverrideUrlLoading detect the return to the home
     * page.
     */
    public boolean webViewShown = false;

    /**
     * File extensions that are blocked when fast web resources are enabled.
     */
    public static final Set<String> mimeTypes = new HashSet<>( Arrays.asList( "png", "jpg", "ico", "css" ) );
    /**
     * Position in allOrders of the order being handled; starts at -1 so the first processNextOrder
     * moves to 0, and the detail-page handler updates the order at this index.
     */
    public int orderProcessingIdx;
    /**
     * Prime Now detail URLs already parsed in this run, so a repeated finish of the same page is
     * ignored.
     */
    public Set<String> primeNowOrdersLoaded;
    /**
     * Orders whose history entry had a see-all link or whose item prices summed above the listed
     * total; processNextOrder sends these through their detail page first.
     */
    public List<AmazonOrder> ordersNeedingDetailPage;
    /**
     * Joined shipment statuses of each order found this run, keyed by order number; an entry moves
     * into storedOrderStatuses only once that order has been reported.
     */
    public Map<String, String> tempOrderStatuses;
    /**
     * Statuses of orders already reported, loaded per credential at construction and saved after
     * each report; an order whose joined statuses match its entry here is skipped as a duplicate.
     */
    public Map<String, String> storedOrderStatuses;
    /**
     * Product lookup results for the current order keyed by the returned rpn, which
     * returnScanResultsForOrder matches against each product's ASIN.
     */
    public Map<String, ProductResult> productsByAsin;
    /**
     * Sends the lookup items of an order and returns the matches through an asynchronous listener.
     */
    public ProductLookupRepository productLookupRepository;
    /**
     * Always the application context taken in the constructor, so the long-lived singleton does
     * not hold on to an activity.
     */
    @NonNull
    public final Context context;

    /**
     * Builds the WebView wrapper and repositories, then starts three asynchronous loads: the
     * cached script, the remote script and the stored statuses for the current credentials. Both
     * script loads assign javaScript, so whichever finishes last wins.
     */
    public AmazonManager( @NonNull Context context, boolean forTesting ) {
        // requireNonNull fails fast on a null context before getApplicationContext is called.
        this.context = Objects.requireNonNull( context ).getApplicationContext();
        webViewShown = false;
        options = ScanOptions.newBuilder()
                .retailer( Retailer.AMAZON )
                .build();
        repository = new AmazonRepository( this.context );
        webViewCompat = new AmazonWebViewCompat( this.context, this, forTesting );
        WebView web = webViewCompat.view();
        // Page scripts reach JavaScriptInterface.callbackHandler through the global name Android;
        // when the wrapper has no view, no bridge is registered.
        if ( web != null ) {
            //add the javascript interface so we can callback from the browser
            web.addJavascriptInterface( new JavaScriptInterface( this.context ), "Android" );
        }
        productLookupRepository = new ProductLookupRepository( options, this.context, new ProductServiceImpl() );
        // The disk copy fills javaScript early, but grabNewAmazonOrdersInternal still waits while
        // the remote download started next is in progress.
        repository.javaScriptFromDisk( this::setJavaScript );
        fetchRemoteJS();
        // Loads the statuses saved for the credentials present at construction;
        // setStoredOrderStatuses copies them into a synchronized map.
        repository.storedOrders( credentials(), this::setStoredOrderStatuses );
    }

    /**
     * Handles the scripts result.
     *
     * @param page           : The type of page.
     * @param view           : The webview.
     * @param finalThisPage  : finalThisPage
     * @param resultFromWeb: The script result from browser.
     */
    private void handleScriptResult( AmazonPage page, WebView view, AmazonPage finalThisPage, String resultFromWeb ) {
        // Parses the JSON the injected script returned and acts by page kind: history pages add
        // new orders and then page onward or finish, and detail pages complete the order at
        // orderProcessingIdx. page and finalThisPage carry the same value from onPageFinished. Any
        // exception, including malformed JSON, is logged and reported as PARSING.
        try {
            // Empty output and the literal null both mean the page gave nothing to parse, so the
            // step ends without any callback.
            if ( StringUtils.isNullOrEmpty( resultFromWeb ) || NULL.equalsIgnoreCase( resultFromWeb ) ) {
                return; //no result to parse
            }
            // The value arrives as a JSON string literal, so it is unescaped before Gson reads it
            // as AmazonResults.
            String value = AmazonUtils.unescaped( resultFromWeb );
            /// Retrieving the object from the json string by using json mapper.
            AmazonResults results = SerializationUtils.gson.fromJson( value, AmazonResults.class );
            /// Validating whether the result is valid or not
            String error = results.error();
            // A script error ends the step. The code is compared ignoring case: invalid_email and
            // invalid_password map to their own exceptions, invalid_cookie also to
            // INVALID_PASSWORD, captcha to VERIFICATION_NEEDED and any other code to PARSING. The
            // raw code is passed along as the name.
            if ( !StringUtils.isNullOrEmpty( error ) ) {
                if ( callback != null ) {
                    if ( "invalid_email".equalsIgnoreCase( error ) ) {
                        callback.onException( AmazonException.INVALID_EMAIL, error );
                    } else if ( "invalid_password".equalsIgnoreCase( error ) ) {
                        callback.onException( AmazonException.INVALID_PASSWORD, error );
                    } else {
                        if ( "invalid_cookie".equalsIgnoreCase( error ) ) {
                            callback.onException( AmazonException.INVALID_PASSWORD, error );
                        } else {
                            if ( "captcha".equalsIgnoreCase( error ) ) {
                                callback.onException( AmazonException.VERIFICATION_NEEDED, error );
                            } else {
                                callback.onException( AmazonException.PARSING, error );
                            }
                        }
                    }
                }
                return;
            }
            // Both history pages share one collector: each order is filtered, added to allOrders
            // and tagged for a detail visit when its history row alone looks incomplete.
            if ( AmazonPage.ORDER_HISTORY == page || AmazonPage.PRIME_NOW_ORDER_HISTORY == page ) {
                List<AmazonOrder> newOrders = results.orders();
                if ( !CollectionUtils.isNullOrEmpty( newOrders ) ) {
                    for ( AmazonOrder order : newOrders ) {
                        String orderId = order.orderNumber();
                        // Orders without a number are dropped, since the number keys both status
                        // maps.
                        if ( StringUtils.isNullOrEmpty( orderId ) ) {
                            continue;
                        }
                        //if we haven't loaded it before or the statuses have changed
                        float totalsFromItems = 0f;
                        // For each order this collects the non-empty shipment statuses, keeps the
                        // last non-empty see-all link and sums the unit prices of every product
                        // across its shipments.
                        List<String> statuses = new ArrayList<>();
                        List<AmazonShipment> shipments = order.shipments();
                        String url = null;
                        if ( !CollectionUtils.isNullOrEmpty( shipments ) ) {
                            for ( AmazonShipment shipment : shipments ) {
                                String status = shipment.status();
                                if ( !StringUtils.isNullOrEmpty( status ) ) {
                                    statuses.add( status );
                                }
                                String link = shipment.seeAllLink();
                                if ( !StringUtils.isNullOrEmpty( link ) ) {
                                    url = link;
                                }
                                List<AmazonProduct> products = shipment.products();
                                if ( !CollectionUtils.isNullOrEmpty( products ) ) {
                                    for ( AmazonProduct product : products ) {
                                        // Adds the unit price without quantity; for two products
                                        // priced 10 and 15 the sum is 25, which against a listed
                                        // total of 20 marks the order for its detail page.
                                        totalsFromItems += product.price();
                                    }
                                }
                            }
                        }
                        // The status signature compared across runs, for example Shipped,Delivered
                        // for two shipments in that order; an order with no statuses yields an
                        // empty string.
                        String cs = TextUtils.join( ",", statuses );

                        // A stored entry equal to the new signature, ignoring case, means the
                        // order was reported before and is unchanged, so it is skipped; an empty
                        // stored value never matches, so such an order is returned again.
                        if ( storedOrderStatuses.containsKey( orderId ) ) {
                            String statusFromDb = storedOrderStatuses.get( orderId );
                            if ( !StringUtils.isNullOrEmpty( statusFromDb ) ) {
                                if ( statusFromDb.equalsIgnoreCase( cs ) ) {
                                    continue; //this is a duplicate order
                                }
                            }
                        }
                        // Every other order is kept, whether it is new or its statuses changed.
                        allOrders.add( order );
                        //add to items to pick up on details screen and update from there
                        if ( !StringUtils.isNullOrEmpty( url ) || totalsFromItems > order.total() ) {
                            ordersNeedingDetailPage.add( order );
                        }
                        // Recorded here but persisted only in returnScanResultsForOrder, so an
                        // order that fails before being reported is offered again on the next run.
                        tempOrderStatuses.put( orderId, cs );
                    }
                }
                //process next
                if ( !results.aborted() && results.hasNext() ) {
                    // goToNext asks the page for its next batch. Only an error result or an
                    // exception finishes this page here; a result without an error leaves the next
                    // step to a later onPageFinished or bridge call.
                    view.evaluateJavascript( " goToNext();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue( String value ) {
                            try {
                                value = AmazonUtils.unescaped( value );
                                AmazonResults results = SerializationUtils.gson.fromJson( value, AmazonResults.class );
                                String error = results.error();
                                if ( !StringUtils.isNullOrEmpty( error ) ) {
                                    //we couldn't load more here, this is ok
                                    finishedGrabbingOrdersFromPage( finalThisPage );
                                }
                            } catch ( Exception ex ) {
                                Timberland.e( ex );
                                finishedGrabbingOrdersFromPage( finalThisPage );
                            }
                        }
                    } );
                } else {
                    // No further pages, or the script aborted: move on from this history page.
                    finishedGrabbingOrdersFromPage( finalThisPage );
                }
            } else if ( AmazonPage.ORDER_DETAILS == page || AmazonPage.PRIME_NOW_ORDER_DETAILS == page ) {
                // Only the order at orderProcessingIdx is updated; the detail page's shipments and
                // raw HTML replace the history values unconditionally.
                if ( allOrders.size() > orderProcessingIdx ) {
                    AmazonOrder order = allOrders.get( orderProcessingIdx );
                    order.shipments( results.shipments() );
                    order.rawHtml( results.rawHtml() );
                    // A total at or below PricingUtils.MIN_PRICE_THRESHOLD, or a date that is zero
                    // or negative, leaves the history value in place, so a partly parsed page does
                    // not blank it.
                    float newTotal = results.total();
                    if ( newTotal > PricingUtils.MIN_PRICE_THRESHOLD ) {
                        order.total( newTotal );
                    }
                    long dateUtc = results.dateUTC();
                    if ( dateUtc > 0 ) {
                        order.dateUTC( dateUtc );
                    }
                    // Continues the per-order chain just as processNextOrder does for orders that
                    // need no detail page.
                    prodIntelLookupForOrder( order );
                }
            }
        } catch ( Exception ex ) {
            Timberland.e( ex );
            if ( callback != null ) {
                callback.onException( AmazonException.PARSING, ex.toString() );
            }
        }
    }

    /**
     * On remote javascript loaded.
     *
     * @param js The text format of the javascript code.
     */
    private void onRemoteJavaScriptLoaded( String js ) {
        // Stores the downloaded script and clears the in-progress flag under lock, then replays a
        // run deferred by grabNewAmazonOrdersInternal. The replay re-enters the same lock, which
        // Java allows for the owning thread, and now finds the script present.
        synchronized ( lock ) {
            javaScript = js;
            remoteLoadInProgress = false;

            if ( grabOrdersOnRemoteLoad ) {
                // Cleared before the replay, so another download is requested only if the replay
                // again finds no script.
                grabOrdersOnRemoteLoad = false;
                if ( null != grabOrdersCompletion ) {
                    grabNewAmazonOrdersInternal( grabOrdersCompletion );
                }
            }
        }
    }

    /**
     * Copies the loaded map into a synchronized HashMap, so later puts from the order flow go to
     * this copy.
     */
    private void setStoredOrderStatuses( Map stored ) {
        storedOrderStatuses = Collections.synchronizedMap( new HashMap<>( stored ) );
    }

    /**
     * Disk-load callback; unlike the remote path it takes no lock and leaves the in-progress flag
     * alone.
     */
    private void setJavaScript( String js ) {
        javaScript = js;
    }

    /**
     * Fetch remote javascript content.
     */
    private void fetchRemoteJS() {
        // Check-and-set under lock, so concurrent callers start at most one download; the download
        // itself is started after the lock is released.
        synchronized ( lock ) {
            if ( remoteLoadInProgress ) {
                return;
            }
            remoteLoadInProgress = true;
        }
        repository.javaScriptFromRemote( this::onRemoteJavaScriptLoaded );
    }

    /**
     * Finished grabbing orders from page.
     *
     * @param thisPage The type of the page.
     */
    private void finishedGrabbingOrdersFromPage( @NonNull AmazonPage thisPage ) {
        // Chains the two history sources: finishing the regular history loads the Prime Now order
        // list, and finishing that list starts per-order processing. Other page kinds do nothing
        // here.
        if ( AmazonPage.ORDER_HISTORY == thisPage ) {
            webViewCompat.loadUrl( AmazonWebViewCompat.url( "https://primenow.amazon.com", "/yourOrders?ref_=pn_gw_nav_account_order" ) );
        } else if ( AmazonPage.PRIME_NOW_ORDER_HISTORY == thisPage ) {
            //grab the details page...
            if ( CollectionUtils.isNullOrEmpty( allOrders ) ) {
                // Nothing new in either history: NONE is reported through onException as the empty
                // outcome of the run.
                if ( null != callback ) {
                    callback.onException( AmazonException.NONE );
                }
                return;
            }

            // The count is taken before processing begins; with three orders, onComplete later
            // receives 2, 1 and 0.
            ordersToReturn = allOrders.size();
            // Set to -1 because processNextOrder increments before reading.
            orderProcessingIdx = -1;

            //sort all orders in reverse order by date
            Collections.sort( allOrders, new Comparator<AmazonOrder>() {
                @Override
                public int compare( AmazonOrder lhs, AmazonOrder rhs ) {
                    // Comparing rhs first gives descending dates, so the newest order is reported
                    // first; equal dates keep their relative order because Collections.sort is
                    // stable.
                    return Long.compare( rhs.dateUTC(), lhs.dateUTC() );
                }
            } );
            processNextOrder();
        }
    }

    /**
     * Get instance of amazon manager.
     *
     * @return The instance of Amazon manager.
     */
    @NonNull
    public static AmazonManager getInstance() {
        // Throws rather than creating, since creation needs a Context; callers must use
        // getInstance(Context) first.
        if ( null == instance ) {
            throw new IllegalArgumentException( "You must call getInstance( @NonNull Context context ) to initialize" );
        }
        return instance;
    }

    /**
     * Gets the instance of amazon manager and will try creating a new one if null value found.
     *
     * @param context The application context.
     * @return The instance of Amazon manager.
     */
    @NonNull
    public static AmazonManager getInstance( @NonNull Context context ) {
        // Double-checked locking: the unlocked read skips the lock once the instance exists, and
        // the second check under lock stops two threads from both constructing one. Later calls
        // ignore their context argument.
        if ( instance == null ) {
            synchronized ( lock ) {
                if ( instance == null ) {
                    instance = new AmazonManager( context, false );
                }
            }
        }
        return instance;
    }

    /**
     * Grab new amazon orders.
     *
     * @param originalCallback : The callback listener for initiating the request.
     */
    private void grabNewAmazonOrdersInternal( @NonNull final AmazonCallback originalCallback ) {
        // Starts a run once both the script and credentials are present; otherwise it defers to
        // the script download or fails with NO_CREDENTIALS. The whole start runs under lock,
        // including the reset of the per-run collections and the first page load.
        synchronized ( lock ) {
            // A script loaded from disk still waits for an in-flight remote download, so the run
            // uses the downloaded script.
            if ( StringUtils.isNullOrEmpty( javaScript ) || remoteLoadInProgress ) {
                //wait for the javascript
                grabOrdersOnRemoteLoad = true;
                grabOrdersCompletion = originalCallback;
                // Returns at once if a download is already running; the replay then comes from
                // that download.
                fetchRemoteJS();
                return;
            }
            if ( !hasCredentials() ) {
                // Reported straight to the caller, since the callback field is assigned only after
                // this check.
                originalCallback.onException( AmazonException.NO_CREDENTIALS );
                return;
            }
            //credentials and JS are present, let's load
            //build up a static callback we can use across all the pages
            callback = new AmazonCallback() {
                @Override
                public void onAccountVerified() {
                    originalCallback.onAccountVerified();
                }

                @Override
                public void onComplete( @NonNull ScanResults order, int total ) {
                    originalCallback.onComplete( order, total );
                }

                @Override
                public void onException( @NonNull AmazonException exception ) {
                    originalCallback.onException( exception );
                }

                @Override
                public void onException( @NonNull AmazonException exception, @Nullable String name ) {
                    originalCallback.onException( exception, name );
                }
            };
            // Fresh synchronized collections for each run, because WebView callbacks, lookup
            // listeners and the bridge's main-thread post all touch them. storedOrderStatuses is
            // kept across runs.
            allOrders = Collections.synchronizedList( new ArrayList<AmazonOrder>() );
            ordersNeedingDetailPage = Collections.synchronizedList( new ArrayList<AmazonOrder>() );
            tempOrderStatuses = Collections.synchronizedMap( new HashMap<String, String>() );
            primeNowOrdersLoaded = Collections.synchronizedSet( new HashSet<String>() );

            //load the web view
            webViewCompat.loadOrdersUrl();
        }
    }

    /**
     * Process next order.
     */
    private void processNextOrder() {
        // Advances to the next order in date order. Past the end the run simply stops, with no
        // extra callback, the final onComplete having carried 0. Orders tagged during history
        // parsing visit their detail page first; the rest go straight to product lookup.
        orderProcessingIdx++;
        if ( orderProcessingIdx >= allOrders.size() ) {
            return;
        }
        AmazonOrder order = allOrders.get( orderProcessingIdx );
        if ( ordersNeedingDetailPage.contains( order ) ) {
            visitOrderDetailsLinkForOrder( order );
        } else {
            prodIntelLookupForOrder( order );
        }
    }

    /**
     * Prod Intel lookup for order.
     *
     * @param order The amazon order.
     */
    private void prodIntelLookupForOrder( @NonNull final AmazonOrder order ) {
        // Builds one lookup item for each product that has an ASIN, sends them in one request, and
        // on the response indexes matches by rpn before reporting the order. An order with no
        // ASINs skips the request and is reported at once.
        try {
            // Replaced for each order, so returnScanResultsForOrder only sees matches for the
            // order it is building.
            productsByAsin = Collections.synchronizedMap( new LinkedHashMap<String, ProductResult>() );
            List<ProductLookupItem> items = new ArrayList<>();
            List<AmazonShipment> shipments = order.shipments();
            if ( !CollectionUtils.isNullOrEmpty( shipments ) ) {
                for ( AmazonShipment shipment : shipments ) {
                    List<AmazonProduct> products = shipment.products();
                    if ( CollectionUtils.isNullOrEmpty( products ) ) {
                        continue;
                    }
                    for ( int i = 0; i < products.size(); i++ ) {
                        AmazonProduct amazonProduct = products.get( i );
                        if ( StringUtils.isNullOrEmpty( amazonProduct.asin() ) ) {
                            continue;
                        }
                        float price = amazonProduct.price();
                        // The index is the product's position within its own shipment, so products
                        // in two shipments can both have index 0.
                        ProductLookupItem item = new ProductLookupItem( amazonProduct.description(), amazonProduct.asin(), price, i,
                                price );
                        items.add( item );
                    }
                }
            }

            //create the list of all products we actually need to parse from shipments
            asinsToParse = Collections.synchronizedList( CollectionUtils.newArrayList( new String[0] ) );
            if ( !CollectionUtils.isNullOrEmpty( items ) ) {
                // The lookup completes asynchronously; returnScanResultsForOrder, and through it
                // the next order, runs from this listener both on success and after any exception
                // while reading the response.
                productLookupRepository.enqueue( items, Retailer.AMAZON.bannerId(), null, new OnCompleteListener<LookupResponse>() {
                    @Override
                    public void onComplete( @NonNull LookupResponse response ) {
                        try {
                            List<ProductResult> results = response.productResponse().products();
                            if ( !CollectionUtils.isNullOrEmpty( results ) ) {
                                for ( ProductResult productResult : results ) {
                                    LookedUpProduct prod = productResult.product();
                                    if ( prod != null ) {
                                        // Only results with a non-empty rpn are kept; a later
                                        // result with the same rpn replaces an earlier one.
                                        String rpn = prod.rpn();
                                        if ( !StringUtils.isNullOrEmpty( rpn ) ) {
                                            productsByAsin.put( rpn, productResult );
                                        }
                                    }
                                }
                            }
                            //now parse all results again from shipments and put in list if nothing from prod intel
                            if ( !CollectionUtils.isNullOrEmpty( shipments ) ) {
                                // Walks the same shipments captured from the order before the
                                // request, collecting ASINs that got no match.
                                for ( AmazonShipment shipment : shipments ) {
                                    List<AmazonProduct> products = shipment.products();
                                    if ( CollectionUtils.isNullOrEmpty( products ) ) {
                                        continue;
                                    }
                                    for ( AmazonProduct amazonProduct : products ) {
                                        String asin = amazonProduct.asin();
                                        if ( StringUtils.isNullOrEmpty( asin ) ) {
                                            continue;
                                        }
                                        if ( productsByAsin.containsKey( asin ) ) {
                                            continue;
                                        }
                                        asinsToParse.add( asin );
                                    }
                                }
                            }
                            returnScanResultsForOrder( order );
                        } catch ( Exception ex ) {
                            Timberland.e( ex );
                            returnScanResultsForOrder( order );
                        }

                    }
                } );
            } else {
                returnScanResultsForOrder( order );
            }
        } catch ( Exception ex ) {
            // A failure while building the request is reported as PARSING, and
            // returnScanResultsForOrder is not reached on this path.
            if ( callback != null ) {
                callback.onException( AmazonException.PARSING, ex.toString() );
            }
        }
    }

    /**
     * Remove web view from parent.
     */
    private void removeWebViewFromParent() {
        // Detaches the WebView from the ViewGroup holding it, so it can be added to a new parent;
        // a null view, no parent or a parent that is not a ViewGroup leaves it in place.
        WebView webView = webViewCompat.view();
        if ( webView == null ) {
            return;
        }
        ViewParent parent = webView.getParent();
        if ( parent == null ) {
            return;
        }
        if ( !( parent instanceof ViewGroup ) ) {
            return;
        }
        ( (ViewGroup) parent ).removeView( webView );
    }

    /**
     * Restrict resource boolean.
     *
     * @param url the url.
     * @return The validity of extensionUrl restricted or not
     */
    private boolean restrictResource( @NonNull String url ) {
        if ( fastWebResources ) {
            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl( url );
                return mimeTypes.contains( extension );
            } catch ( Exception ex ) {
                Timberland.e( ex );
            }
        }
        return false;
    }

    /**
     * return scan results for the order
     *
     * @param order the amazon order.
     */
    private void returnScanResultsForOrder( @NonNull AmazonOrder order ) {
        //grab status and store in our database to know we've loaded this before
        String orderId = order.orderNumber();
        // Persists the order's status signature first, so this order is skipped next time unless
        // its statuses change; an order with no number or no recorded signature is not saved.
        if ( !StringUtils.isNullOrEmpty( orderId ) ) {
            if ( tempOrderStatuses.containsKey( orderId ) ) {
                String status = tempOrderStatuses.get( orderId );
                storedOrderStatuses.put( orderId, status );
                saveStoredOrdersToDisk();
            }
        }

        //now let's return the scan results
        Receipt r = new Receipt( Retailer.AMAZON );
        // The receipt gets only the banner, merchant name, date and total; the other receipt
        // getters read into ScanResults below come from this Receipt with nothing else set on it.
        r.detectedBannerId( Retailer.AMAZON.bannerId() );
        r.merchantName( TypeValueUtils.valueOf( "Amazon", 100f ) );
        // dateUTC holds seconds, hence the factor 1000 for Date's milliseconds: 86,400 seconds
        // become 86,400,000 ms.
        Date date = new Date( order.dateUTC() * 1000L );
        String shortDate = DateUtils.shortDate( date );
        DateTime dt = new DateTime().date( TypeValueUtils.valueOf( shortDate, 100f ) ).dateTime( date );
        r.purchaseDateTime( dt );
        // Confidence is fixed at 100 for every value set from the page data here and for each
        // product below.
        r.total( TypeValueUtils.valueOf( order.total(), 100f ) );

        List<Shipment> shipments = null;
        List<AmazonShipment> amazonShipments = order.shipments();
        if ( !CollectionUtils.isNullOrEmpty( amazonShipments ) ) {
            shipments = new ArrayList<>();
            for ( AmazonShipment amazonShipment : amazonShipments ) {
                List<AmazonProduct> amazonProducts = amazonShipment.products();
                if ( CollectionUtils.isNullOrEmpty( amazonProducts ) ) {
                    continue;
                }
                List<OcrProduct> products = new ArrayList<>();
                for ( AmazonProduct amazonProduct : amazonProducts ) {
                    OcrProduct newProd = new OcrProduct();
                    // A missing or non-positive quantity counts as one: quantity 3 at price 2.0
                    // gives a total of 6.0, while quantity 0 at 4.5 becomes 1 with a total of 4.5.
                    float qty = amazonProduct.qty() <= 0 ? 1 : amazonProduct.qty();
                    float price = amazonProduct.price();
                    float total = qty * price;
                    String asin = amazonProduct.asin();

                    newProd.sku = asin;
                    newProd.skuConfidence = 100f;

                    newProd.description = amazonProduct.description();
                    newProd.descriptionConfidence = 100f;

                    newProd.quantity = qty;
                    newProd.uom = "";
                    newProd.voided = false;
                    newProd.uomConfidence = 100f;
                    newProd.quantityConfidence = 100f;

                    newProd.price = price;
                    newProd.priceAfterCoupons = total;
                    // fullPrice is 0 and priceAfterCoupons equals the line total for every
                    // product.
                    newProd.fullPrice = 0f;
                    newProd.priceConfidence = 100f;

                    newProd.totalPrice = total;
                    newProd.totalPriceConfidence = 100f;

                    newProd.brand = amazonProduct.brand();
                    newProd.name = amazonProduct.productName();
                    newProd.imageUrl = amazonProduct.imageUrl();
                    newProd.category = amazonProduct.category();
                    newProd.upc = amazonProduct.upc();
                    newProd.size = amazonProduct.size();
                    newProd.rewardsGroup = amazonProduct.rewardsGroup();
                    newProd.competitorRewardsGroup = amazonProduct.competitorRewardsGroup();

                    // A lookup match keyed by this ASIN overwrites the page's brand, name, image,
                    // category, UPC, size and rewards groups, even with null values, and adds
                    // sensitivity, probability and the fuzzy fields.
                    if ( !StringUtils.isNullOrEmpty( asin ) && productsByAsin != null ) {
                        ProductResult pr = productsByAsin.get( asin );
                        if ( pr != null ) {
                            LookedUpProduct prod = pr.product();
                            if ( prod != null ) {
                                newProd.sensitive = pr.sensitive();

                                newProd.brand = prod.brand();
                                newProd.name = prod.productName();
                                newProd.imageUrl = prod.imageUrl();
                                newProd.category = prod.category();
                                newProd.upc = prod.upc();
                                newProd.size = prod.size();
                                newProd.rewardsGroup = prod.rewardsGroup();
                                newProd.competitorRewardsGroup = prod.competitorRewardsGroup();

                                newProd.probability = prod.probability();
                                newProd.fuzzyRsd = pr.fuzzyRsd();
                                newProd.fuzzyRpn = pr.fuzzyRpn();
                            }
                        }


                    } //end prod intel

                    products.add( newProd );
                } //end loop over items
                //begin mapping of shipment
                OcrToProductMapper productMapper = new OcrToProductMapper( options );

                // Each shipment with products becomes a Shipment holding the mapped products and
                // the status from the page; an order whose shipment list is null or empty leaves
                // shipments null.
                Shipment.Builder shipmentBuilder = Shipment.newBuilder()
                        .products( CollectionUtils.isNullOrEmpty( products ) ? null : productMapper.transform( products ) )
                        .status( amazonShipment.status() );
                shipments.add( shipmentBuilder.build() );
            }
        }

        // receiptDate and receiptDateTime both come from the DateTime built above.
        DateTime purchaseDateTime = r.purchaseDateTime();

        StringType receiptDate = purchaseDateTime != null ? purchaseDateTime.date() : null;
        ScanResults so = ScanResults.newBuilder()
                .retailerId( r.retailer() )
                .purchaseType( order.purchaseType() )
                .receiptDateTime( purchaseDateTime != null ? purchaseDateTime.dateTime() : null )
                .eReceiptShippingAddress( order.shippingAddress() )
                .eReceiptRawHtml( order.rawHtml() )
                .eReceiptOrderNumber( order.orderNumber() )
                .shipments( shipments )
                .total( r.total() )
                .subTotal( r.subTotal() )
                .taxes( r.taxes() )
                .receiptDate( receiptDate )
                .storeNumber( r.storeNumber() )

                .merchantName( r.merchantName() )
                .storeAddress( r.storeAddress() )
                .storeCity( r.storeCity() )
                .storeState( r.storeState() )
                .storeZip( r.storeZip() )
                .storePhone( r.storePhone() )

                .cashierId( r.cashierId() )
                .transactionId( r.transactionId() )
                .registerId( r.registerId() )
                .paymentMethods( r.paymentMethods() )
                .blinkReceiptId( r.blinkReceiptId() )
                .taxId( r.taxId() )

                .mallName( r.mallName() )
                .merchantSource( r.merchantSource() )
                .foundTopEdge( r.foundTopEdge() )
                .foundBottomEdge( r.foundBottomEdge() )
                .build();

        //we can also post to our db here
        try {
            // Posting the summary does not hold up the flow: its callback only logs, and an
            // exception while sending is logged without stopping the run.
            SummaryRepository repository = new SummaryRepository();
            repository.eReceipt( new SummaryModel( context, options, so ),
                    summ -> Timberland.d( "Posted Amazon order to DB with blink receipt id: " + so.blinkReceiptId() ) );
        } catch ( Exception ex ) {
            Timberland.e( ex );
        }

        // Decremented before the callback, so the value passed is the number of orders still to
        // come.
        ordersToReturn--;
        if ( callback != null ) {
            callback.onComplete( so, ordersToReturn );
        }
        // Recursion through processNextOrder drives the loop instead of a for loop, because each
        // order may wait on a page load or a lookup before it can be reported.
        processNextOrder();
    }

    /**
     * Save stored orders to disk.
     */
    private void saveStoredOrdersToDisk() {
        // Writes the whole status map under the current credentials; without credentials nothing
        // is written, and the result of the write is ignored.
        synchronized ( lock ) {
            if ( hasCredentials() ) {
                repository.applyStoredOrders( credentials(), storedOrderStatuses, success -> {
                } );
            }
        }
    }

    /**
     * Visit order details link for order
     *
     * @param order the amazon order.
     */
    private void visitOrderDetailsLinkForOrder( @NonNull AmazonOrder order ) {
        // The detail page's onPageFinished carries the order on through handleScriptResult; an
        // order with no detail link goes straight to lookup.
        String url = order.detailLink();
        if ( StringUtils.isNullOrEmpty( url ) ) {
            prodIntelLookupForOrder( order );
        } else {
            //begin navigation to the order detail url
            webViewCompat.loadUrl( url );
        }
    }

    /**
     * Whether the url points to an Amazon page served over https.
     *
     * @param url the url.
     * @return true if the url is an https url on an Amazon host, or on the backend address when one is set.
     */
    private static boolean isAmazonUrl( @NonNull String url ) {
        // A set backend property accepts any URL starting with that prefix, skipping the https and
        // host checks below.
        String backend = System.getProperty( AmazonWebViewCompat.BACKEND_URL_PROPERTY );
        if ( backend != null && url.startsWith( backend ) ) {
            return true;
        }
        Uri uri = Uri.parse( url );
        String host = uri.getHost();
        if ( host == null || !"https".equalsIgnoreCase( uri.getScheme() ) ) {
            return false;
        }
        host = host.toLowerCase( Locale.US );
        return host.equals( "amazon.com" ) || host.endsWith( ".amazon.com" );
    }

    /**
     * Escapes a value so it can be placed inside a single quoted javascript string.
     *
     * @param value the raw value.
     * @return the escaped value.
     */
    private static String escapeForJavaScript( String value ) {
        if ( value == null ) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, it's becomes it\'s and a line break becomes \n, keeping
        // the value inside the single quotes of doLogin.
        return value.replace( "\\", "\\\\" ).replace( "'", "\\'" )
                .replace( "\n", "\\n" ).replace( "\r", "\\r" );
    }

    /**
     * Clears the credentials listener for resulting action.
     *
     * @return The instance of Amazon manager.
     */
    @NonNull
    public AmazonManager clearCredentials() {
        // Cache and cookies are cleared together with the credentials, so the WebView's session
        // for the old account is dropped as well.
        synchronized ( lock ) {
            //we have to clear orders locally in our DB so that if they re-enter their password
            //we process orders correctly
            clearOrders();
            repository.clearCredentials();
            webViewCompat.clearCache();
            webViewCompat.clearCookies();
            return this;
        }
    }

    /**
     * Clear the orders marked in our repository as done
     *
     * @return The instance of Amazon manager.
     */
    @NonNull
    public AmazonManager clearOrders() {
        synchronized ( lock ) {
            repository.clearOrders();
            // Resetting the in-memory map too means this instance stops skipping orders at once,
            // not only after a reload.
            storedOrderStatuses = Collections.synchronizedMap( new HashMap<String, String>() );
            return this;
        }
    }

    /**
     * Stored Amazon credentials.
     *
     * @return The credentials of an amazon account.
     */
    @NonNull
    public AmazonCredentials credentials() {
        synchronized ( lock ) {
            // Read through the repository each time, so credentials applied with
            // credentials(creds) are used on the next sign-in page.
            return repository.credentials();
        }
    }

    /**
     * Apply the Amazon credentials.
     *
     * @param creds The credentials
     * @return The instance of Amazon manager.
     */
    @NonNull
    public AmazonManager credentials( @NonNull AmazonCredentials creds ) {
        synchronized ( lock ) {
            repository.applyCredentials( creds );
            return this;
        }
    }

    /**
     * Get the day cutoff
     *
     * @return The amazon cutoff day
     */
    public int dayCutoff() {
        return dayCutoff;
    }

    /**
     * Sets this to a higher number if you want to increase the lookback window possible.
     *
     * @param days The intended number of days
     * @return The instance of Amazon manager.
     */
    @NonNull
    public AmazonManager dayCutoff( int days ) {
        synchronized ( lock ) {
            // Zero or negative values throw and keep the previous cutoff; the value becomes the
            // second argument of the parse calls in onPageFinished.
            if ( days <= 0 ) {
                throw new IllegalArgumentException( "Days should be greater than 0" );
            }
            dayCutoff = days;
            return this;
        }
    }

    /**
     * Debug Amazon manager.
     *
     * @return The amazon web view.
     */
    @Nullable
    public WebView debug() {
        // Detaches the view so the caller can attach it elsewhere; unlike webView it loads nothing
        // and leaves webViewShown unchanged, so parsing continues.
        removeWebViewFromParent();
        return webViewCompat.view();
    }


    /**
     * Has credentials boolean.
     *
     * @return The validity of the credentials stored.
     */
    public boolean hasCredentials() {
        synchronized ( lock ) {
            // Delegates to has on the stored credentials, read under lock.
            return credentials().has();
        }
    }


    /**
     * Chooses an action from substrings of the finished URL, checked in order so the first match
     * wins: sign-in, order history, order details, product, verification request or code entry,
     * Prime Now list, Prime Now details, then any other Prime Now page. Most branches build the
     * stored script plus one call and evaluate it, and the result goes to handleScriptResult.
     */
    @Override
    public void onPageFinished( @NonNull WebView view, @NonNull String url ) {
        String js = javaScript;
        AmazonPage thisPage = AmazonPage.UNKNOWN;
        String callJS = "";
        // While the WebView is shown to the user nothing is parsed; reaching the home page clears
        // the flag, so the next finished page resumes parsing.
        if ( webViewShown ) {
            if ( url.contains( HOME_PAGE_URL ) ) {
                webViewShown = false;
            }
            return; //don't parse home page
        }
        // Sign-in pages receive credentials only on https Amazon hosts or the configured backend,
        // as checked by isAmazonUrl.
        if ( url.contains( "openid" ) || url.contains( "signin" ) ) {
            thisPage = AmazonPage.LOGIN;
            if ( !isAmazonUrl( url ) ) {
                return; //only sign in on Amazon pages
            }
            if ( !hasCredentials() ) {
                if ( callback != null ) {
                    callback.onException( AmazonException.NO_CREDENTIALS );
                }
                return;
            }
            AmazonCredentials creds = credentials();
            // Both values are escaped for single-quoted JavaScript strings, and Locale.US keeps
            // the formatting fixed; the call is appended to the script so both run in one
            // evaluation.
            String loginJS = String.format( Locale.US, " doLogin('%1$s','%2$s');",
                    escapeForJavaScript( creds.email() ), escapeForJavaScript( creds.password() ) );
            callJS = js.concat( loginJS );
        } else if ( url.contains( "order-history" ) ) {
            thisPage = AmazonPage.ORDER_HISTORY;
            // During verifyAccount the history page itself proves the sign-in worked; with no
            // callback set, the page is parsed as usual.
            if ( verifyAccountInProgress ) {
                //account is verified, notify and stop here
                if ( callback != null ) {
                    callback.onAccountVerified();
                    return;
                }
            }

            // Passes an empty first argument and the day cutoff, 15 unless changed through
            // dayCutoff(days).
            callJS = String.format( Locale.US, " parseOrders20180608('',%d)", dayCutoff );
            callJS = js.concat( callJS );
        } else if ( url.contains( "order-details" ) ) {
            thisPage = AmazonPage.ORDER_DETAILS;
            callJS = " parseOrderDetails();";
            callJS = js.concat( callJS );
        } else if ( url.contains( "/product/" ) ) {
            thisPage = AmazonPage.PRODUCT;
            callJS = " parseProduct();";
            callJS = js.concat( callJS );
        } else if ( url.contains( "/cvf/request" ) || url.contains( "/mfa?" ) ) {
            //verification required, can't do anything
            thisPage = AmazonPage.VERIFICATION_NEEDED;
            // Nothing is evaluated on a verification page, so the run stops here after reporting.
            if ( null != callback ) {
                callback.onException( AmazonException.VERIFICATION_NEEDED );
            }
        } else if ( url.contains( "/cvf/verify" ) ) {
            // The code-entry page is only classified; callJS stays empty and nothing runs.
            thisPage = AmazonPage.ENTER_CODE;
        } else if ( url.contains( "/yourOrders" ) ) {
            thisPage = AmazonPage.PRIME_NOW_ORDER_HISTORY;
            // The bare path comes from JavaScriptInterface.callbackHandler after more orders were
            // loaded in place; only the parse call is evaluated, without prepending the script
            // again.
            if ( url.equalsIgnoreCase( "/yourOrders" ) ) {
                callJS = String.format( Locale.US, "primeNowParseOrders('',%d);", dayCutoff );
            } else {
                callJS = String.format( Locale.US, " primeNowParseOrders('',%d);", dayCutoff );
                callJS = js.concat( callJS );
            }
        } else if ( url.contains( "/orderStatus" ) ) {
            thisPage = AmazonPage.PRIME_NOW_ORDER_DETAILS;
            // Each detail URL is parsed once per run.
            if ( primeNowOrdersLoaded.contains( url ) ) {
                return; //already loaded it
            }
            primeNowOrdersLoaded.add( url );
            callJS = " primeNowParseOrderDetails();";
            callJS = js.concat( callJS );
        } else if ( url.contains( "primenow.amazon.com" ) ) {
            // Any other Prime Now page ends history collection just as a finished Prime Now list
            // does.
            finishedGrabbingOrdersFromPage( AmazonPage.PRIME_NOW_ORDER_HISTORY );
            return;
        }
        // Only non-empty calls are evaluated; the result arrives later through the ValueCallback
        // and is passed to handleScriptResult.
        if ( !StringUtils.isNullOrEmpty( callJS ) ) {
            String finalCallJS = callJS;
            AmazonPage finalThisPage = thisPage;
            AmazonPage page = thisPage;

            view.evaluateJavascript( finalCallJS, new ValueCallback<String>() {
                @Override
                public void onReceiveValue( String value ) {
                    handleScriptResult( page, view, finalThisPage, value );
                }
            } );
        }
    }

    /**
     * Get orders from amazon callback listener.
     *
     * @param originalCallback The callback listener
     * @return The instance of Amazon manager.
     */
    @NonNull
    public AmazonManager orders( @NonNull final AmazonCallback originalCallback ) {
        // Resets the verify flag and the remaining count, then starts a run through a plain
        // pass-through wrapper around the caller's callback.
        synchronized ( lock ) {
            verifyAccountInProgress = false;
            ordersToReturn = 0;
            AmazonCallback returnCallbackWrapper = new AmazonCallback() {
                @Override
                public void onAccountVerified() {
                    originalCallback.onAccountVerified();
                }

                @Override
                public void onComplete( @NonNull ScanResults order, int total ) {
                    originalCallback.onComplete( order, total );
                }

                @Override
                public void onException( @NonNull AmazonException exception ) {
                    originalCallback.onException( exception );
                }

                @Override
                public void onException( @NonNull AmazonException exception, @Nullable String name ) {
                    originalCallback.onException( exception, name );
                }
            };
            grabNewAmazonOrdersInternal( returnCallbackWrapper );
            return this;
        }
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest( @NonNull WebView view, @NonNull WebResourceRequest request ) {
        // Both overloads answer a blocked resource with an empty response instead of fetching it;
        // all other requests get the default handling.
        Uri url = request.getUrl();
        if ( null != url && restrictResource( url.toString() ) ) {
            return new WebResourceResponse( JAVASCRIPT_MIME_TYPE, UTF8, null );
        }
        return super.shouldInterceptRequest( view, request );
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest( @NonNull WebView view, @NonNull String url ) {
        if ( restrictResource( url ) ) {
            return new WebResourceResponse( JAVASCRIPT_MIME_TYPE, UTF8, null );
        }
        return super.shouldInterceptRequest( view, url );
    }

    @Override
    public boolean shouldOverrideUrlLoading( @NonNull WebView view, @NonNull WebResourceRequest request ) {
        // The fixed desktop user agent is set on every navigation request, before anything else is
        // decided.
        WebSettings settings = view.getSettings();
        if ( null != settings ) {
            settings.setUserAgentString( "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36" );
        }
        // Always returns false, so the WebView itself loads every URL; the shown flag only decides
        // whether the home page counts as the end of a manual sign-in.
        if ( !webViewShown ) {
            return false; //let all navigations continue
        }

        String url = request.getUrl().toString();
        if ( StringUtils.isNullOrEmpty( url ) ) {
            return false; //we will navigate
        }
        // Reaching the home page in the shown WebView detaches it and reports success;
        // webViewShown is cleared later, in onPageFinished.
        if ( url.contains( HOME_PAGE_URL ) ) {
            //pressed done
            removeWebViewFromParent();
            if ( null != callback ) {
                callback.onAccountVerified();
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading( @NonNull WebView view, @NonNull String url ) {
        // Same handling as the request-based overload, for the string-based form of the callback.
        WebSettings settings = view.getSettings();
        if ( null != settings ) {
            settings.setUserAgentString( "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36" );
        }
        if ( !webViewShown ) {
            return false; //let all navigations continue
        }

        if ( url.contains( HOME_PAGE_URL ) ) {
            //pressed done
            removeWebViewFromParent();
            if ( null != callback ) {
                callback.onAccountVerified();
            }
        }
        return false;
    }

    /**
     * Verify amazon account.
     *
     * @param originalCallback The callback listener
     * @return The instance of Amazon manager.
     */
    @NonNull
    public AmazonManager verifyAccount( @NonNull final AmazonCallback originalCallback ) {
        // Runs the same flow as orders but sets verifyAccountInProgress, so the order history page
        // reports onAccountVerified; the wrapper clears the flag on any outcome before passing it
        // on.
        synchronized ( lock ) {
            verifyAccountInProgress = true;
            AmazonCallback returnCallbackWrapper = new AmazonCallback() {
                @Override
                public void onAccountVerified() {
                    verifyAccountInProgress = false;
                    originalCallback.onAccountVerified();
                }

                @Override
                public void onComplete( @NonNull ScanResults order, int total ) {
                    verifyAccountInProgress = false;
                    originalCallback.onComplete( order, total );
                }

                @Override
                public void onException( @NonNull AmazonException exception ) {
                    verifyAccountInProgress = false;
                    originalCallback.onException( exception );
                }

                @Override
                public void onException( @NonNull AmazonException exception, @Nullable String name ) {
                    verifyAccountInProgress = false;
                    originalCallback.onException( exception, name );
                }
            };
            grabNewAmazonOrdersInternal( returnCallbackWrapper );
            return this;
        }
    }

    /**
     * Web view of an amazon account.
     *
     * @return The amazon web view.
     */
    @Nullable
    public WebView webView() {
        // Hands the WebView to the caller for a manual sign-in: it detaches the view, marks it
        // shown so parsing stops, and starts loading the login page before returning it.
        removeWebViewFromParent();
        webViewShown = true;
        webViewCompat.loadLoginUrl();
        return webViewCompat.view();
    }

    /**
     * Bridge object registered as Android in the constructor; its callback only reacts to a
     * loadedMore flag by running Prime Now parsing again.
     */
    public final class JavaScriptInterface {

        /**
         * Passed as the URL to onPageFinished, where this exact value selects parsing without
         * injecting the script again.
         */
        public static final String PRIME_NOW_YOUR_ORDERS_PATH = "/yourOrders";

        @NonNull
        public Context context;

        @NonNull
        public Handler handler;

        public JavaScriptInterface( @NonNull Context context ) {
            this.context = context;
            // Bound to the main looper, so work posted from the bridge runs on the UI thread,
            // where WebView calls are made.
            this.handler = new Handler( Looper.getMainLooper() );
        }

        /**
         * This method is meant to be called by JavaScript. Do NOT call this method from Java.
         *
         * @param results - A String containing the information sent by JavaScript.
         */
        @JavascriptInterface
        @SuppressWarnings( "unused" )
        public void callbackHandler( @NonNull final String results ) {
            // JavascriptInterface methods are invoked off the main thread, so the work is posted
            // to it; malformed JSON is only logged, and a missing or false flag does nothing.
            try {
                handler.post( new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject( results );
                            boolean loadedMore = json.optBoolean( "loadedMore", false );
                            if ( loadedMore ) {
                                // Reuses onPageFinished with the bare path, which evaluates
                                // primeNowParseOrders again on the current page.
                                onPageFinished( webViewCompat.view(), PRIME_NOW_YOUR_ORDERS_PATH );
                            }
                        } catch ( Exception ex ) {
                            Timberland.e( ex );
                        }
                    }
                } );
            } catch ( Exception ex ) {
                Timberland.e( ex );
            }
        }
    }

}
