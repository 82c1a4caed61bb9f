/*
 * Looks up businesses by phone number on the Yelp phone search endpoint through Retrofit, either
 * asynchronously with enqueue or blocking with execute. Both paths build the call the same way and
 * record it in a shared synchronized list so cancel can abort it. They return the shared EMPTY
 * response instead of an error whenever the request cannot be made, fails, or comes back without a
 * body.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.lookup.StoreLookUpService;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YelpStoreLookupServiceImpl implements StoreLookUpService<YelpBusinessLookupResponse> {

    /**
     * One shared instance, with null businesses and a total of 0, is handed to every caller that
     * gets an empty result, so callers must not modify it.
     */
    public static final YelpBusinessLookupResponse EMPTY = new YelpBusinessLookupResponse();
    public final PhoneNumberFormatter formatter;
    /**
     * A synchronized list lets enqueue, execute and the cancel pass add to it and walk it from
     * different threads.
     */
    public List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    public static final String LOOKUP_STORE_API_HOST = "https://api.yelp.com/v3/businesses/search/phone";

    public YelpStoreLookupServiceImpl() {
        this(new YelpPhoneFormatter());
    }

    public YelpStoreLookupServiceImpl(@NonNull final PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final OnCompleteListener<YelpBusinessLookupResponse> listener) {
        try {
            final YelpRemoteService service = ServiceGenerator.createShortService(YelpRemoteService.class);
            final String apiKey = ServiceUtils.bearer(request.apiKey());
            // With the default YelpPhoneFormatter, country code 1 and number "(555) 123-4567"
            // become "+15551234567", and a missing number becomes null.
            final Call<YelpBusinessLookupResponse> call = service.lookUpStore(LOOKUP_STORE_API_HOST, apiKey, formatter.format(request.phoneNumber()));

            // Recorded before enqueueing so that a cancel issued right after this method returns
            // still reaches the call.
            calls.add(call);
            call.enqueue(new Callback<YelpBusinessLookupResponse>() {
                @Override
                public void onResponse(@NonNull final Call<YelpBusinessLookupResponse> call, @NonNull final Response<YelpBusinessLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            final YelpBusinessLookupResponse body = response.body();
                            // A success with no body is reported as EMPTY, so the listener never
                            // receives null here.
                            listener.onComplete(body == null ? EMPTY : body);
                        } else {
                            final String message = ServiceGenerator.errorMessage(response.errorBody());
                            Timberland.e(message);
                            listener.onComplete(EMPTY);
                        }
                    } catch (final Exception e) {
                        // An exception here is only logged, and the listener is not called.
                        Timberland.e(e);
                    }
                }

                @Override
                public void onFailure(@NonNull final Call<YelpBusinessLookupResponse> call, @NonNull final Throwable t) {
                    // Cancelled calls end silently, and the listener gets no EMPTY result.
                    if(call.isCanceled()) {
                        return;
                    }
                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }
            });
        } catch (final Exception e) {
            Timberland.e(e);
            // Failures before the call is enqueued still complete the listener with EMPTY.
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Blocks on the network, so it must not run on the main thread.
     */
    @WorkerThread
    @NonNull
    @Override
    public YelpBusinessLookupResponse execute(@NonNull final StoreLookupRequest request) {
        final YelpBusinessLookupResponse empty = EMPTY;
        try {
            final YelpRemoteService service = ServiceGenerator.createShortService(YelpRemoteService.class);
            final String apiKey = ServiceUtils.bearer(request.apiKey());
            final Call<YelpBusinessLookupResponse> call = service.lookUpStore(LOOKUP_STORE_API_HOST, apiKey, formatter.format(request.phoneNumber()));
            // Recording the call lets a cancel from another thread abort this blocking execute,
            // which then throws and falls through to the catch as EMPTY.
            calls.add(call);
            final Response<YelpBusinessLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                final YelpBusinessLookupResponse body = response.body();
                return body == null ? empty : body;
            } else {
                final String message = ServiceGenerator.errorMessage(response.errorBody());
                Timberland.e(message);
                return empty;
            }
        } catch (final Exception e) {
            Timberland.e(e);
            return empty;
        }
    }
}
