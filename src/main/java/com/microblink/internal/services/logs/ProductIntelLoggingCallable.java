/*
 * Builds a form from a list of lookup responses and posts it synchronously through
 * LoggingRemoteService, returning a readable outcome string. Three fixed fields come first: the
 * debug flag, the platform name and the id. Then, for each response index, the form gets its
 * request parameters, status code, duration, serialized product response and throwable text under
 * bracketed keys. Any exception is logged and returned as its toString, so call does not throw.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.microblink.BlinkReceiptSdk;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.product.LookupResponse;
import com.microblink.internal.services.product.ProductLookupResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

public final class ProductIntelLoggingCallable implements Callable<String> {

    @NonNull
    public final String id;
    @NonNull
    public final List<LookupResponse> responses;

    public ProductIntelLoggingCallable(@NonNull String id, @NonNull List<LookupResponse> responses) {
        this.id = id;
        this.responses = responses;
    }


    /**
     * For index 2 and "status_code" this gives "log[2][status_code]", and a null or empty name
     * gives "log[2][]". Locale.US keeps the index in ASCII digits whatever the device locale.
     */
    private String key(int index, String key) {
        return String.format(Locale.US, "log[%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
    }

    @Override
    public @NonNull String call() {

        try {
            // LinkedHashMap keeps insertion order, so the fields are sent in the order they are
            // added here.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("debugger", String.valueOf(BlinkReceiptSdk.debug()));
            map.put("source", "android");
            map.put("blink_receipt_id", id);

            // A null or empty list sends only the three fixed fields.
            if (!CollectionUtils.isNullOrEmpty(responses)) {
                for (int i = 0; i < responses.size(); i++) {
                    LookupResponse response = responses.get(i);

                    Map<String, String> parameters = response.parameters();

                    // The "request" field appears only when the response has non-empty parameters,
                    // which Gson serializes to a JSON object string.
                    if (!CollectionUtils.isNullOrEmpty(parameters)) {
                        String json = SerializationUtils.gson.toJson(parameters);

                        map.put(key(i, "request"), StringUtils.isNullOrEmpty(json) ? "" : json);
                    }

                    // Status code and duration are always sent for every response, even when the
                    // other fields are absent.
                    map.put(key(i, "status_code"), String.valueOf(response.statusCode()));

                    map.put(key(i, "duration"), String.valueOf(response.duration()));

                    ProductLookupResponse productLookupResponse = response.productResponse();

                    // A response without a product lookup result has no "response" field for its
                    // index.
                    if (productLookupResponse != null) {

                        String json = SerializationUtils.gson.toJson(productLookupResponse);

                        map.put(key(i, "response"), StringUtils.isNullOrEmpty(json) ? "" : json);
                    }

                    Throwable throwable = response.throwable();

                    if (throwable != null) {
                        String str = throwable.toString();
                        map.put(key(i, "throwable"), StringUtils.isNullOrEmpty(str) ? "" : str);
                    }
                }
            }

            // execute() blocks the current thread, which is the executor thread when this runs
            // through LoggingServiceImpl, until the server answers or an exception is thrown.
            Response<String> httpResponse = ServiceGenerator.createService(LoggingRemoteService.class).log("https://licensing.example/api/debugs/prod_intel_logs", map).execute();

            // A non-2xx reply yields the message extracted from the error body instead of the
            // success text.
            return httpResponse.isSuccessful() ? "Product intel service log success!" : ServiceUtils.errorMessage(httpResponse.errorBody());
        } catch (Exception e) {
            Timberland.e(e);

            return e.toString();
        }
    }
}
