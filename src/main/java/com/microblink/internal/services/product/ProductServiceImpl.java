/*
 * Sends product lookups to a remote service as form fields, either blocking on the caller's thread
 * or asynchronously through a listener. Both execute and enqueue follow the same path: build the
 * field map with the private parameters method, create a service through ServiceGenerator, and
 * record the Call in the shared calls list so cancel can stop it. Each outcome is wrapped in a
 * LookupResponse carrying the status code, the sent parameters, the request duration or a
 * throwable. A null or empty item list returns an empty LookupResponse without any network
 * request.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductServiceImpl implements ProductService {

    /**
     * Passed as the endpoint argument of every remote call made by execute and enqueue.
     */
    public static final String PRODUCT_INTEL_API_HOST = "https://licensing.example/api/products/product_intelligence_lookup";

    /**
     * Each pattern's %d is filled with the item's position in the list, so index 2 gives
     * products[2][unit_price]; all four keys use the same index, which groups one item's fields
     * together.
     */
    public static final String UNIT_PRICE_KEY = "products[%d][unit_price]";
    public static final String FULL_PRICE_PRICE_KEY = "products[%d][full_price]";
    public static final String RSD_KEY = "products[%d][rsd]";
    public static final String RPN_KEY = "products[%d][rpn]";

    public static final String BANNER_ID_KEY = "banner_id";

    /**
     * Holds each Call started by execute or enqueue so cancel can reach it; a copy-on-write list
     * lets cancel iterate over a snapshot while other threads add calls.
     */
    public final List<Call> calls = new CopyOnWriteArrayList<>();

    public ProductServiceImpl() {
    }

    @NonNull
    @WorkerThread
    @Override
    public LookupResponse execute(@NonNull final List<ProductLookupItem> items, final int bannerId, @Nullable final String phoneNumber) {
        try {
            if (CollectionUtils.isNullOrEmpty(items)) {
                return new LookupResponse();
            }

            final Map<String, String> parameters = parameters(items, bannerId, phoneNumber);

            final ProductLookupRemoteService remoteService = ServiceGenerator.createService(ProductLookupRemoteService.class);

            final Call<ProductLookupResponse> call = remoteService.execute(PRODUCT_INTEL_API_HOST, parameters);

            // The call is registered before it starts, so cancel from another thread can interrupt
            // the blocking execute.
            calls.add(call);
            final Response<ProductLookupResponse> response = call.execute();
            final long duration = ServiceUtils.duration(response.raw());
            final int statusCode = response.code();
            if (response.isSuccessful()) {
                final ProductLookupResponse body = response.body();
                // A successful response with no body still returns an empty LookupResponse with
                // its status code, not a throwable, so callers must check the status or contents.
                if (body != null) {
                    return new LookupResponse(body).statusCode(statusCode).parameters(parameters).duration(duration);
                } else {
                    return new LookupResponse().statusCode(statusCode).parameters(parameters).duration(duration);
                }
            } else {
                // For a non-2xx reply, the error body becomes the message of a new Throwable, and
                // the status and parameters are kept for diagnosis.
                final String error = ServiceUtils.errorMessage(response.errorBody());
                return new LookupResponse().throwable(new Throwable(error)).statusCode(statusCode).parameters(parameters).duration(duration);
            }
        } catch (final Exception e) {
            Timberland.e(e);
            // A failure before any response exists carries only the throwable, with no status
            // code, parameters or duration.
            return new LookupResponse().throwable(e);
        }
    }

    /**
     * Asynchronous form of execute. An empty item list and setup failures are reported to the
     * listener synchronously on the calling thread; otherwise the result arrives through the
     * Retrofit callback.
     */
    @Override
    public void enqueue(@NonNull final List<ProductLookupItem> items, final int bannerId, @Nullable final String phoneNumber,
                        @NonNull final OnCompleteListener<LookupResponse> completeListener) {
        try {
            if (CollectionUtils.isNullOrEmpty(items)) {
                completeListener.onComplete(new LookupResponse());
                return;
            }

            final Map<String, String> parameters = parameters(items, bannerId, phoneNumber);

            final ProductLookupRemoteService remoteService = ServiceGenerator.createService(ProductLookupRemoteService.class);
            final Call<ProductLookupResponse> call = remoteService.execute(PRODUCT_INTEL_API_HOST, parameters);

            calls.add(call);
            call.enqueue(new Callback<ProductLookupResponse>() {
                @Override
                public void onFailure(@NonNull final Call<ProductLookupResponse> call, @NonNull final Throwable t) {
                    // A cancelled call does not invoke the listener, so a caller that cancels must
                    // not wait for onComplete.
                    if (call.isCanceled()) {
                        return;
                    }

                    completeListener.onComplete(new LookupResponse().parameters(parameters).throwable(t));
                }

                @Override
                public void onResponse(@NonNull final Call<ProductLookupResponse> call, @NonNull final Response<ProductLookupResponse> response) {
                    try {
                        // Unlike execute, the duration is attached once, after the branches, when
                        // the listener is called.
                        final long duration = ServiceUtils.duration(response.raw());
                        final int statusCode = response.code();

                        final LookupResponse lookupResponse;

                        if (response.isSuccessful()) {
                            final ProductLookupResponse body = response.body();
                            if (body != null) {
                                lookupResponse = new LookupResponse(body).statusCode(statusCode).parameters(parameters);
                            } else {
                                lookupResponse = new LookupResponse().statusCode(statusCode).parameters(parameters);
                            }
                        } else {
                            final String error = ServiceUtils.errorMessage(response.errorBody());
                            lookupResponse = new LookupResponse().throwable(new Throwable(error)).statusCode(statusCode).parameters(parameters);
                        }
                        completeListener.onComplete(lookupResponse.duration(duration));
                    } catch (final Exception e) {
                        // An exception while reading the response is reported with the parameters
                        // but without a status code.
                        completeListener.onComplete(new LookupResponse().parameters(parameters).throwable(e));
                    }
                }
            });
        } catch (final Exception e) {
            Timberland.e(e);
            completeListener.onComplete(new LookupResponse().throwable(e));
        }
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    /**
     * Builds the flat form map. For example, bannerId 7, a null phone and one item with
     * description "MILK", number "123", unit price 2.5 and full price 0 yield banner_id=7,
     * perform_fuzzy=1, products[0][rsd]=MILK, products[0][rpn]=123 and
     * products[0][unit_price]=2.50.
     */
    private Map<String, String> parameters(@NonNull final List<ProductLookupItem> items, final int bannerId, @Nullable final String phoneNumber) {
        final Map<String, String> parameters = new HashMap<>();

        // Locale.US keeps the digits ASCII whatever the device locale is.
        parameters.put(BANNER_ID_KEY, String.format(Locale.US, "%d", bannerId));

        if (!StringUtils.isNullOrEmpty(phoneNumber)) {
            parameters.put("phone_number", phoneNumber);
        }
        parameters.put("perform_fuzzy", "1");

        // The index advances for every item, even one that contributes no fields, so positions
        // stay aligned with the input list.
        int productIndex = 0;
        for (final ProductLookupItem item : items) {
            final String rsd = item.description();
            if (!StringUtils.isNullOrEmpty(rsd)) {
                parameters.put(String.format(Locale.US, RSD_KEY, productIndex), rsd);
            }

            if (!StringUtils.isNullOrEmpty(item.productNumber())) {
                final String rpn = item.productNumber();
                parameters.put(String.format(Locale.US, RPN_KEY, productIndex), rpn);
            }

            final float unitPrice = item.unitPrice();
            // A price of exactly zero counts as absent and is not sent; any nonzero value is sent,
            // and a tiny value such as 0.001 appears as "0.00".
            if (unitPrice != 0) {
                // %.2f rounds to two decimals, so 3.456 is sent as "3.46".
                parameters.put(String.format(Locale.US, UNIT_PRICE_KEY, productIndex), String.format(Locale.US, "%.2f", unitPrice));
            }

            final float fullPrice = item.fullPrice();
            if (fullPrice != 0) {
                parameters.put(String.format(Locale.US, FULL_PRICE_PRICE_KEY, productIndex), String.format(Locale.US, "%.2f", fullPrice));
            }

            productIndex++;
        }

        return parameters;
    }
}
