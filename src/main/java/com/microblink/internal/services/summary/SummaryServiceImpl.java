/*
 * Posts a SummaryModel to the receipt backend through a Retrofit ReceiptRemoteService, either as
 * an e-receipt field map or as a summary field map plus the ids of qualified promotions. Both
 * methods enqueue the call asynchronously. Each outcome other than a cancelled call becomes one
 * string for the listener: a success text or body, a server error message, or an exception's
 * toString. Exceptions while building the request are caught and reported the same way, so no
 * error is thrown to the caller. Only summary also logs failures through Timberland.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.Promotion;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryServiceImpl implements SummaryService {

    @Override
    public void eReceipt(@NonNull SummaryModel model, @NonNull OnCompleteListener<String> listener) {

        try {
            final Map<String, String> requestModel = model.eReceipt();
            // A new service proxy is created for each request, and nothing is cached in this
            // class.
            final ReceiptRemoteService service = ServiceGenerator.createService(ReceiptRemoteService.class);

            service.eReceipt(requestModel).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull final Call<String> call, @NonNull final Response<String> response) {
                    try {
                        final String message;
                        if (response.isSuccessful()) {
                            // On success the response body is ignored and a fixed text is reported
                            // instead.
                            message = "e-receipts create success from server!";
                        } else {
                            // Non-2xx responses report the message that ServiceUtils extracts from
                            // the error body.
                            message = ServiceUtils.errorMessage(response.errorBody());
                        }
                        listener.onComplete(message);
                    } catch (final Exception e) {
                        // Any exception thrown here, for example while reading the error body, is
                        // passed on as its toString.
                        listener.onComplete(e.toString());
                    }
                }

                @Override
                public void onFailure(@NonNull final Call<String> call, @NonNull final Throwable t) {
                    // a cancelled call reports nothing back
                    if(call.isCanceled()) {
                        return;
                    }
                    listener.onComplete(t.toString());
                }
            });
        } catch (final Exception e) {
            // Covers failures before the call is enqueued, such as converting the model or
            // creating the service.
            listener.onComplete(e.toString());
        }
    }

    @Override
    public void summary(@NonNull final SummaryModel model, @NonNull final OnCompleteListener<String> listener) {
        try {
            final ScanResults results = model.results();
            final Map<String, String> fields = model.summary();
            // Stays null when there are no qualified promotions, so an empty id list is never
            // sent.
            List<String> promotionsOffered = null;
            // A null ScanResults is treated like having no qualified promotions.
            List<Promotion> promotions = results != null ? results.qualified() : null;
            if (!CollectionUtils.isNullOrEmpty(promotions)) {
                // Each qualified promotion contributes its numeric id as a string; for example,
                // promotions with ids 12 and 40 give ["12", "40"].
                promotionsOffered = CollectionUtils.newArrayList(new String[0]);
                for (Promotion promotion: promotions) {
                    promotionsOffered.add(Long.toString(promotion.id()));
                }
            }
            final ReceiptRemoteService service = ServiceGenerator.createService(ReceiptRemoteService.class);
            service.summary(fields, promotionsOffered).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull final Call<String> call, @NonNull final Response<String> response) {
                    try {
                        final String message;
                        if (response.isSuccessful()) {
                            final String body = response.body();
                            // A successful reply with no body still yields a non-null message for
                            // the listener.
                            message = (body == null) ? "No response from server!" : body;
                        } else {
                            message = ServiceUtils.errorMessage(response.errorBody());
                        }
                        listener.onComplete(message);
                    } catch (final Exception e) {
                        final String error = e.toString();
                        // Unlike eReceipt, failures here are logged before they are passed to the
                        // listener.
                        Timberland.e(e);
                        listener.onComplete(error);
                    }
                }

                @Override
                public void onFailure(@NonNull final Call<String> call, @NonNull final Throwable t) {
                    if(call.isCanceled()) {
                        return;
                    }
                    final String error = t.toString();
                    Timberland.e(t);
                    listener.onComplete(error);
                }
            });
        } catch (final Exception e) {
            // Errors while reading the model or creating the call are logged and reported here,
            // like response failures.
            final String error = e.toString();
            Timberland.e(e);
            listener.onComplete(error);
        }
    }
}
