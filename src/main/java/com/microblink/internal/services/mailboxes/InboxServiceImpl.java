/*
 * Implements InboxService over Retrofit, building a new InboxRemoteService through
 * ServiceGenerator for each call. Errors are logged with Timberland and turned into an empty list
 * rather than thrown. merchants() and scrape block on execute and belong on a worker thread;
 * merchants(listener) enqueues the call and reports through the listener.
 */
package com.microblink.internal.services.mailboxes;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InboxServiceImpl implements InboxService {

    @NonNull
    public final Context context;

    public InboxServiceImpl(@NonNull Context context) {
        // requireNonNull throws NullPointerException on a null argument; keeping the application
        // context means this instance does not hold on to a shorter-lived context.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @NonNull
    @WorkerThread
    @Override
    public List<InboxMerchant> merchants() {
        // The catch covers network and parsing errors thrown by execute as well as failures while
        // creating the service.
        try {
            Response<List<InboxMerchant>> response = ServiceGenerator.createService(InboxRemoteService.class)
                    .merchants("https://licensing.service.example/api/emails/supported_emails").execute();
            if (response.isSuccessful()) {
                List<InboxMerchant> merchants = response.body();
                // A successful response with a null or empty body falls through to the empty
                // fallback, so callers cannot tell "no merchants" from a failed request.
                if (!CollectionUtils.isNullOrEmpty(merchants)) {
                    return merchants;
                }
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
            }
        } catch (Exception exception) {
            Timberland.e(exception);
        }

        // Returns a new list on every failure, so callers may modify it.
        return CollectionUtils.newArrayList(new InboxMerchant[0]);
    }

    @Override
    public void merchants(@NonNull final OnCompleteListener<List<InboxMerchant>> listener) {
        try {
            ServiceGenerator.createService(InboxRemoteService.class)
                    .merchants("https://licensing.service.example/api/emails/supported_emails")
                    .enqueue(new Callback<List<InboxMerchant>>() {
                        @Override
                        public void onFailure(@NonNull Call<List<InboxMerchant>> call, @NonNull Throwable throwable) {
                            // A cancelled call returns without calling the listener, so the
                            // listener may never hear back.
                            if (call.isCanceled()) {
                                return;
                            }

                            Timberland.e(throwable);
                            listener.onComplete(new ArrayList<InboxMerchant>());
                        }

                        @Override
                        public void onResponse(@NonNull Call<List<InboxMerchant>> call, @NonNull Response<List<InboxMerchant>> response) {
                            try {
                                if (response.isSuccessful()) {
                                    List<InboxMerchant> merchants = response.body();
                                    // Unlike the blocking variant, an empty but non-null body is
                                    // passed on as-is; only null is replaced.
                                    listener.onComplete(merchants != null ? merchants : new ArrayList<InboxMerchant>());
                                } else {
                                    Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                                    listener.onComplete(new ArrayList<InboxMerchant>());
                                }
                            } catch (Exception exception) {
                                Timberland.e(exception);
                                listener.onComplete(new ArrayList<InboxMerchant>());
                            }
                        }
                    });
        } catch (Exception exception) {
            Timberland.e(exception);
            listener.onComplete(new ArrayList<InboxMerchant>());
        }
    }

    @NonNull
    @WorkerThread
    @Override
    public List<Inbox> scrape(@NonNull String countryCode, @NonNull List<InboxMessage> messages, boolean store) {
        try {
            // A null or empty country code falls back to "US" before the mapper copies it into
            // every message's entries.
            if (StringUtils.isNullOrEmpty(countryCode)) {
                countryCode = "US";
            }

            Response<List<Inbox>> response = ServiceGenerator.createService(InboxRemoteService.class)
                    .scrape("https://licensing.service.example/api/emails/scrape_e_receipt",
                            new InboxMessageMapper(store, countryCode).transform(messages)).execute();
            if (response.isSuccessful()) {
                List<Inbox> inbox = response.body();
                // A 2xx response with a null body yields an empty list, just like an error or an
                // exception.
                return inbox != null ? inbox : new ArrayList<Inbox>();
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
            }
        } catch (Exception exception) {
            Timberland.e(exception);
        }

        return CollectionUtils.newArrayList(new Inbox[0]);
    }
}
