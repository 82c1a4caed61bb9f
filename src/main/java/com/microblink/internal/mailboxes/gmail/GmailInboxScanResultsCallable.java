/*
 * Turns scraped inbox records into ScanResults, in ascending order of each record's index, once
 * the scrape task completes. A record with a non-empty message yields a bare result holding only
 * its id and HTML. Any other record is copied into a Receipt, its products are mapped, and a full
 * result is built from the record, the receipt, the scan options and the signed-in account's
 * address. Each full result is also reported to SummaryRepository. Any other failure, including a
 * failed scrape task, stops processing and returns the results built so far.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.Mapper;
import com.microblink.Receipt;
import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LookedUpToProductMapper;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.services.mailboxes.Inbox;
import com.microblink.internal.services.mailboxes.InboxProduct;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.summary.SummaryModel;
import com.microblink.internal.services.summary.SummaryRepository;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class GmailInboxScanResultsCallable implements Continuation<List<Inbox>, List<ScanResults>> {

    @NonNull
    public final InboxService service;

    @NonNull
    public final ScanOptions options;

    @NonNull
    public final Context context;

    @NonNull
    public final GoogleSignInAccount signInAccount;

    public GmailInboxScanResultsCallable(@NonNull Context context, @NonNull ScanOptions options, @NonNull GoogleSignInAccount signInAccount) {
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.options = options;
        this.signInAccount = signInAccount;
        this.service = new InboxServiceImpl(this.context);
    }

    /**
     * Receives the scrape task after it finishes; getResult throws if that task failed, and the
     * outer catch then returns an empty list.
     */
    @Override
    public List<ScanResults> then(@NonNull Task<List<Inbox>> task) {

        final List<ScanResults> results = CollectionUtils.newArrayList(new ScanResults[]{});

        try {

            final List<Inbox> inboxes = task.getResult();
            if (!CollectionUtils.isNullOrEmpty(inboxes)) {
                // Sorts the task's own list in place by ascending index. Records with equal
                // indexes keep their relative order because Collections.sort is stable.
                Collections.sort(inboxes, new Comparator<Inbox>() {
                    @Override
                    public int compare(Inbox i1, Inbox i2) {
                        final int index1 = i1.index();
                        final int index2 = i2.index();
                        if (index1 < index2) return -1;
                        else if (index1 == index2) return 0;
                        return 1;
                    }
                });

                for (Inbox inbox : inboxes) {

                    if (!StringUtils.isNullOrEmpty(inbox.message())) {

                        // Records with a non-empty message yield a result carrying only the
                        // unknown retailer, the id and the raw HTML, with no totals, products or
                        // dates.
                        final ScanResults scanResults =
                                ScanResults
                                        .newBuilder()
                                        .retailerId(Retailer.UNKNOWN)
                                        .blinkReceiptId(inbox.blinkReceiptId())
                                        .eReceiptRawHtml(inbox.html())
                                        .build();
                        results.add(scanResults);

                        Timberland.w("Inbox has no message!! Skipping!");
                    } else {
                        // A blank Receipt with the unknown retailer is used as a holder. Total,
                        // taxes, subtotal, merchant name and OCR products are filled from the
                        // record, and its other fields keep the values a new Receipt has when they
                        // are copied into the result.
                        final Receipt receipt = new Receipt(Retailer.UNKNOWN);
                        receipt.detectedBannerId(Retailer.UNKNOWN.bannerId());

                        receipt.total(TypeValueUtils.valueOf(inbox.total(), 100f));
                        receipt.taxes(TypeValueUtils.valueOf(inbox.taxes(), 100f));
                        receipt.subTotal(TypeValueUtils.valueOf(inbox.subtotal(), 100f));

                        receipt.merchantName(TypeValueUtils.valueOf(inbox.merchant(), 100f));

                        final List<InboxProduct> inboxProducts = inbox.products();
                        if (!CollectionUtils.isNullOrEmpty(inboxProducts)) {
                            // Products the mapper returns as null are dropped, so the receipt can
                            // hold fewer products than the record lists.
                            final Mapper<OcrProduct, InboxProduct> mapper = new InboxMapper();
                            for (InboxProduct inboxProduct : inboxProducts) {
                                final OcrProduct product = mapper.transform(inboxProduct);
                                if (product != null) {
                                    receipt.addOcrProduct(product);
                                }
                            }
                        }
                        final String receiptDate = inbox.date();
                        // Empty date or time strings become null instead of wrapped empty values.
                        final StringType date = StringUtils.isNullOrEmpty(receiptDate) ? null : TypeValueUtils.valueOf(receiptDate, 100f);
                        final String receiptTime = inbox.time();
                        final StringType time = StringUtils.isNullOrEmpty(receiptTime) ? null : TypeValueUtils.valueOf(receiptTime, 100f);
                        final String blinkReceiptId = inbox.blinkReceiptId();
                        List<Product> products = null;
                        // Looked-up product candidates, when present, are converted and given to
                        // OcrToProductMapper when the OCR products are transformed below;
                        // otherwise null is passed.
                        final List<LookedUpProduct> inboxProductsX = inbox.possibleProducts();
                        if (!CollectionUtils.isNullOrEmpty(inboxProductsX)) {
                            products = new LookedUpToProductMapper().transform(inboxProductsX);
                        }
                        String pattern;
                        // The pattern passed to DateUtils.datePlusTime matches either a date alone
                        // (month name, day, year) or a date followed by a 12-hour time with
                        // seconds and an AM/PM marker, depending on whether a time string exists.
                        if (StringUtils.isNullOrEmpty(receiptTime)) {
                            pattern = "MMM dd, yyyy";
                        } else {
                            pattern = "MMM dd, yyyy hh:mm:ss a";
                        }
                        final Date x = DateUtils.datePlusTime(receiptDate, receiptTime, pattern);
                        // Order number, shipping, fulfilment and authentication fields come
                        // straight from the record, while store, payment and totals fields come
                        // from the receipt. The email id is the signed-in account's address and
                        // the provider is fixed to gmail.
                        final ScanResults scanResults =
                                ScanResults
                                        .newBuilder()
                                        .retailerId(receipt.retailer())
                                        .receiptDateTime(x)
                                        .purchaseType(inbox.purchaseType())
                                        .products(new OcrToProductMapper(options, products).transform(receipt.ocrProducts()))
                                        .eReceiptShippingAddress(inbox.shippingAddress())
                                        .eReceiptRawHtml(inbox.html())
                                        .eReceiptEmailId(signInAccount.getEmail())
                                        .eReceiptEmailProvider("gmail")
                                        .eReceiptShippingAddress(inbox.shippingAddress())
                                        .eReceiptOrderNumber(inbox.orderNumber())
                                        .total(receipt.total())
                                        .subTotal(receipt.subTotal())
                                        .taxes(receipt.taxes())
                                        .receiptDate(date)
                                        .receiptTime(time)
                                        .storeNumber(receipt.storeNumber())
                                        .merchantName(receipt.merchantName())
                                        .storeAddress(receipt.storeAddress())
                                        .storeCity(receipt.storeCity())
                                        .storeState(receipt.storeState())
                                        .storeZip(receipt.storeZip())
                                        .storePhone(receipt.storePhone())
                                        .cashierId(receipt.cashierId())
                                        .transactionId(receipt.transactionId())
                                        .registerId(receipt.registerId())
                                        .paymentMethods(receipt.paymentMethods())
                                        .blinkReceiptId(blinkReceiptId)
                                        .taxId(receipt.taxId())
                                        .mallName(receipt.mallName())
                                        .merchantSource(receipt.merchantSource())
                                        .foundTopEdge(receipt.foundTopEdge())
                                        .foundBottomEdge(receipt.foundBottomEdge())
                                        .eReceiptAuthenticated(inbox.authenticated())
                                        .eReceiptFulfilledBy(inbox.fulfilledBy())
                                        .eReceiptShippingStatus(inbox.shippingStatus())
                                        .build();
                        results.add(scanResults);
                        try {
                            // Reporting to the summary service is best effort: an exception is
                            // logged and the result stays in the list.
                            new SummaryRepository().eReceipt(new SummaryModel(context, options, scanResults),
                                    message -> Timberland.d("create gmail e-receipt" + message));
                        } catch (Exception e) {
                            Timberland.e(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
        }

        // Results follow the sorted index order; when an exception stops the loop, the remaining
        // records have no result.
        return results;
    }
}
