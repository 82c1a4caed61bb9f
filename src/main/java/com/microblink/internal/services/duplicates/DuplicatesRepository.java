/*
 * Runs a duplicate search for a receipt on a caller-supplied executor and exposes the result as a
 * Task from the Google Play services tasks library. It maps the receipt's store, total, card,
 * date, time, transaction and merchant fields, plus the given products, into SearchParameters. It
 * then hands those to the injected service, which defaults to DuplicateSearchServiceImpl.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.Receipt;
import com.microblink.core.DateTime;
import com.microblink.core.Product;

import java.util.List;
import java.util.concurrent.Executor;

public final class DuplicatesRepository {

    @NonNull
    public DuplicateSearchService service;


    public DuplicatesRepository() {
        this(new DuplicateSearchServiceImpl());
    }

    public DuplicatesRepository(@NonNull DuplicateSearchService service) {
        this.service = service;
    }


    //
    // public methods
    //

    @NonNull
    public Task<DuplicateSearchResponse> duplicate(@NonNull Executor executor, @NonNull Receipt receipt, @NonNull List<Product> products) {
        // Tasks.call runs the search on the executor. With the default service, errors inside
        // execute come back as EMPTY, so the task fails only if reading the receipt or building
        // the parameters throws.
        return Tasks.call(executor, () -> searchDuplicates(receipt, products));
    }


    //
    // internal helpers
    //

    private DuplicateSearchResponse searchDuplicates(Receipt receipt, List<Product> products) {
        // The purchase date-time is split into separate date and time values. When it is null,
        // both stay null and are left out of the request. Barcode and receiptDateTime are not set
        // here.
        DateTime date = receipt.purchaseDateTime();
        return service.execute(SearchParameters.newBuilder()
                .phoneNumber(receipt.storePhone())
                .zipCode(receipt.storeZip())
                .total(receipt.total())
                .last4CreditCard(receipt.last4Digits())
                .time(date != null ? date.time() : null)
                .transactionId(receipt.transactionId())
                .cashierId(receipt.cashierId())
                .merchantName(receipt.merchantName())
                .registerId(receipt.registerId())
                .products(products)
                .date(date != null ? date.date() : null)
                .build());
    }

}
