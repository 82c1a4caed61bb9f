/*
 * Fetches ABN business details over Retrofit, either asynchronously with enqueue or blocking with
 * execute. Both paths build a call from the fixed endpoint, the API key and the tax id, and record
 * it in the shared calls list that cancel uses. They then strip the JSONP callback wrapper from
 * the body and parse the rest with Gson. An HTTP error, an empty or malformed body, or a thrown
 * exception is logged and reported as the shared EMPTY instance rather than null. The one
 * exception is an enqueued call that was cancelled, which reports nothing.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ABNServiceImpl implements ABNLookupService {

    /**
     * The callback query parameter asks for the JSONP-wrapped body that both parsing paths later
     * unwrap.
     */
    public static final String ABN_HOST_API =
            "https://abn.business.gov.au/json/AbnDetails.aspx" +
                    "?callback=callback";

    /**
     * A single instance with every field null, returned for every failed lookup.
     */
    public static final ABNResponse EMPTY = new ABNResponse();

    public List<Call> calls = new ArrayList<>();

    @Override
    public void cancel() {
        // An enqueued call cancelled here ends in onFailure, which returns without notifying the
        // listener.
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(
            @NonNull final String apiKey,
            @NonNull final String taxId,
            @NonNull final OnCompleteListener<ABNResponse> listener
    ) {
        try {
            Call<String> call = ServiceGenerator
                    .createService(ABNRemoteService.class)
                    .fetchBusiness(ABN_HOST_API, apiKey, taxId);
            // The call is recorded before it is enqueued, so a cancel issued straight afterwards
            // still reaches it.
            calls.add(call);
            call.enqueue(
                    new Callback<String>() {
                        @Override
                        public void onResponse(
                                @NonNull Call<String> call,
                                @NonNull Response<String> response
                        ) {
                            if (response.isSuccessful()) {
                                try {
                                    String json = response.body();

                                    ABNResponse abnResponse = null;

                                    if (!StringUtils.isNullOrEmpty(json)) {
                                        // For the body callback({"Abn":"1"}) the text kept is
                                        // {"Abn":"1"}. A body with no "(" or ")" makes substring
                                        // throw, which is logged and leaves abnResponse null.
                                        try {
                                            // the body is JSONP; strip the callback wrapper
                                            json = json.substring(
                                                    json.indexOf("(") + 1,
                                                    json.lastIndexOf(")")
                                            );

                                            abnResponse = new Gson().fromJson(json, ABNResponse.class);
                                        } catch (Exception ex) {
                                            Timberland.e(ex);
                                        }
                                    }

                                    // A null result from a failed parse, an empty body or an empty
                                    // wrapper becomes EMPTY. An exception thrown by the listener
                                    // itself is caught below and the listener is not called again.
                                    listener.onComplete(abnResponse == null ? EMPTY : abnResponse);
                                } catch (Exception e) {
                                    Timberland.e(e);
                                }
                            } else {
                                // A non-success response logs its error body and still completes
                                // the listener, so a finished request always produces a result.
                                Timberland.e(
                                        ServiceUtils.errorMessage(response.errorBody())
                                );

                                listener.onComplete(EMPTY);
                            }
                        }

                        @Override
                        public void onFailure(
                                @NonNull Call<String> call,
                                @NonNull Throwable t
                        ) {
                            // A cancelled call ends silently and the listener is never completed.
                            if (call.isCanceled()) {
                                return;
                            }

                            Timberland.e(t);

                            listener.onComplete(EMPTY);
                        }
                    }
            );
        } catch (Exception e) {
            // Failures while building or enqueueing the call complete the listener synchronously,
            // on the caller's own thread.
            Timberland.e(e);

            listener.onComplete(EMPTY);
        }
    }

    @WorkerThread
    @Override
    public @NonNull
    ABNResponse execute(
            @NonNull String apiKey,
            @NonNull String taxId
    ) {
        try {
            Call<String> call = ServiceGenerator
                    .createService(ABNRemoteService.class)
                    .fetchBusiness(ABN_HOST_API, apiKey, taxId);
            calls.add(call);
            // Blocks until the response arrives, which is why the method is marked WorkerThread.
            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                String json = response.body();

                ABNResponse abnResponse = null;

                // This is the same unwrapping as in enqueue and falls back to EMPTY in the same
                // cases.
                if (!StringUtils.isNullOrEmpty(json)) {
                    try {
                        // the body is JSONP; strip the callback wrapper
                        json = json.substring(
                                json.indexOf("(") + 1,
                                json.lastIndexOf(")")
                        );

                        abnResponse = new Gson().fromJson(json, ABNResponse.class);
                    } catch (Exception ex) {
                        Timberland.e(ex);
                    }
                }

                return abnResponse == null ? EMPTY : abnResponse;
            } else {
                Timberland.e(
                        ServiceUtils.errorMessage(response.errorBody())
                );

                return EMPTY;
            }
        } catch (Exception e) {
            // I/O errors from execute, including a call cancelled while it blocks, end here and
            // return EMPTY, whereas a cancelled enqueued call reports nothing.
            Timberland.e(e);

            return EMPTY;
        }
    }
}
