/*
 * Runs store lookups against one remote text-search endpoint. The search text is a phone number, a
 * free-text query or a street address, and each request also sends an API key and a
 * location/radius parameter map. Each kind of lookup has an asynchronous form that reports to an
 * OnCompleteListener and a blocking form that returns the result directly. Every started Retrofit
 * call is tracked in the shared calls list until it finishes, so cancel() can stop calls still in
 * flight. Setup errors, failed requests, unsuccessful statuses and null bodies all end in the
 * shared EMPTY response rather than null or an exception, except that a cancelled asynchronous
 * call reports nothing.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An implementation of the Google Service for store look up.
 */
public class GoogleStoreServiceImpl implements GoogleStoreService {

    /**
     * Endpoint URL passed as the first argument of every lookUpStore call, so all six lookup
     * methods hit the same text-search endpoint.
     */
    public static final String LOOKUP_STORE_HOST_API = "https://maps.googleapis.com/maps/api/place/textsearch/json";
    /**
     * Shared result for every failed, unsuccessful or bodiless lookup; it is a single instance
     * built once, so callers receive the same object each time.
     */
    public static final GoogleLookupResponse EMPTY = new GoogleLookupResponse();

    /**
     * Turns the request's raw phone number into the search text for the phone-based lookups
     * (enqueue and execute); the query and address lookups do not use it.
     */
    public final PhoneNumberFormatter formatter;
    /**
     * Every call started by this instance is added here so cancel() can reach calls still in
     * flight; each entry is removed again once its call completes.
     */
    public List<Call> calls = new CopyOnWriteArrayList<>();

    /**
     * Falls back to a GooglePhoneNumberFormatter as the formatter.
     */
    public GoogleStoreServiceImpl() {
        this(new GooglePhoneNumberFormatter());
    }

    /**
     * Accepts any formatter, letting callers change how phone numbers become search text.
     */
    public GoogleStoreServiceImpl(@NonNull PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Runs the call on the current thread and removes it from calls in a finally block, so the
     * call leaves the list whether execute returns or throws; an IOException still propagates to
     * the caller's catch.
     */
    private Response<GoogleLookupResponse> executeCall(@NonNull Call<GoogleLookupResponse> call) throws IOException {
        try {
            return call.execute();
        } finally {
            calls.remove(call);
        }
    }

    @Override
    public void cancel() {
        // Passes the whole list of tracked calls to ServiceUtils.cancel; a cancelled asynchronous
        // call then reaches onFailure, which returns without calling the listener.
        ServiceUtils.cancel(calls);
    }

    /**
     * Formats the phone number, builds the lookup call and queues it. The listener is called once
     * with the body or EMPTY, or never if the call is cancelled.
     */
    @Override
    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // If the formatter throws, the catch below sends EMPTY to the listener without any
            // request being made.
            String number = formatter.format(request.phoneNumber());

            // A new remote service is created for each lookup.
            GoogleRemoteService service = ServiceGenerator.createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = service.lookUpStore(LOOKUP_STORE_HOST_API,
                                                                  number,
                                                                  request.apiKey(),
                                                                  GoogleServiceUtils.createQueryMap(request.location(),
                                                                                                    request.radius()));
            // Tracked before enqueue so cancel() can reach the call as soon as it starts.
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    // Removed first so the list holds only calls still in flight, whatever happens
                    // below.
                    calls.remove(call);
                    // Starts as EMPTY, so a non-2xx status and a 2xx with no body both report
                    // EMPTY; for example, a 403 logs its error body and then passes EMPTY.
                    GoogleLookupResponse result = EMPTY;
                    try {
                        if (response.isSuccessful()) {
                            GoogleLookupResponse body = response.body();
                            result = body != null ? body : EMPTY;
                        } else {
                            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                        }
                        // An exception thrown by the listener lands in the catch below and is only
                        // logged, so the listener is not called a second time.
                        listener.onComplete(result);
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call, @NonNull Throwable t) {
                    calls.remove(call);
                    // A call stopped by cancel() ends silently, with no log and no listener
                    // callback.
                    if (call.isCanceled()) {
                        return;
                    }

                    Timberland.e(t);
                    // Network and parse failures log the throwable and report EMPTY.
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // Reached when formatting, service creation or call setup throws; the listener still
            // receives EMPTY in this case.
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Same flow as enqueue, but the request's query is sent unchanged as the search text, with no
     * phone formatting.
     */
    @Override
    public void enqueueQuery(@NonNull GoogleQueryRequest request, @NonNull final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            String query = request.query();

            Map<String, String> locationMap = GoogleServiceUtils.createQueryMap(request.location(),
                                                                                request.radius());

            GoogleRemoteService service = ServiceGenerator.createShortService(GoogleRemoteService.class);
            // The location map is built before the call exists, so an exception from
            // createQueryMap ends in the catch below with EMPTY and nothing added to calls.
            Call<GoogleLookupResponse> call = service.lookUpStore(LOOKUP_STORE_HOST_API, query, request.apiKey(), locationMap);
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    calls.remove(call);
                    // Same outcome rules as enqueue: an unsuccessful status or a missing body
                    // yields EMPTY.
                    GoogleLookupResponse result = EMPTY;
                    try {
                        if (response.isSuccessful()) {
                            GoogleLookupResponse body = response.body();
                            result = body != null ? body : EMPTY;
                        } else {
                            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                        }
                        listener.onComplete(result);
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call, @NonNull Throwable t) {
                    calls.remove(call);
                    // Cancelled query calls also end without notifying the listener.
                    if (call.isCanceled()) {
                        return;
                    }

                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Joins street, city and state into one search string and otherwise follows the enqueue flow,
     * including the silent handling of cancelled calls.
     */
    @Override
    public void enqueueStoreByAddress(@NonNull final AddressSearchRequest request,
                                      @NonNull final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // concatAddress builds the single search text from the three address parts.
            String address = GoogleServiceUtils.concatAddress(request.street(), request.city(), request.state());
            Map<String, String> locationMap = GoogleServiceUtils.createQueryMap(request.location(), request.radius());

            GoogleRemoteService service = ServiceGenerator.createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = service.lookUpStore(LOOKUP_STORE_HOST_API, address, request.apiKey(), locationMap);
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    calls.remove(call);
                    // Starts as EMPTY, so only a successful status with a non-null body changes
                    // what the listener receives.
                    GoogleLookupResponse result = EMPTY;
                    try {
                        if (response.isSuccessful()) {
                            GoogleLookupResponse body = response.body();
                            result = body != null ? body : EMPTY;
                        } else {
                            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                        }
                        listener.onComplete(result);
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call, @NonNull Throwable t) {
                    calls.remove(call);
                    // A cancelled address lookup returns here without logging or calling the
                    // listener.
                    if (call.isCanceled()) {
                        return;
                    }

                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Blocking phone-number lookup meant for a worker thread. Returns the body on success, and
     * EMPTY on an unsuccessful status, a null body, any thrown exception, or a cancel() that
     * interrupts the request.
     */
    @WorkerThread
    @NonNull
    @Override
    public GoogleLookupResponse execute(@NonNull StoreLookupRequest request) {
        try {
            String key = request.apiKey();
            String number = formatter.format(request.phoneNumber());

            GoogleRemoteService service = ServiceGenerator.createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = service.lookUpStore(LOOKUP_STORE_HOST_API,
                                                                  number,
                                                                  key,
                                                                  GoogleServiceUtils.createQueryMap(request.location(),
                                                                                                    request.radius()));
            calls.add(call);
            // executeCall removes the call from calls whether it returns or throws, so finished
            // blocking calls never stay in the list.
            Response<GoogleLookupResponse> response = executeCall(call);
            if (response.isSuccessful()) {
                GoogleLookupResponse body = response.body();
                return body != null ? body : EMPTY;
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            // An IOException from a failed or cancelled request, and any setup error, end here as
            // EMPTY; on the async path, by contrast, a cancel is silent.
            Timberland.e(e);
            return EMPTY;
        }
    }

    /**
     * Blocking form of enqueueQuery; every path that does not return a body falls through to the
     * single EMPTY return at the end.
     */
    @WorkerThread
    @NonNull
    @Override
    public GoogleLookupResponse executeQuery(@NonNull GoogleQueryRequest request) {
        try {
            String key = request.apiKey();
            String query = request.query();

            GoogleRemoteService service = ServiceGenerator.createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = service.lookUpStore(LOOKUP_STORE_HOST_API,
                                                                  query,
                                                                  key,
                                                                  GoogleServiceUtils.createQueryMap(request.location(),
                                                                                                    request.radius()));
            // Tracked so cancel() can interrupt this blocking request; executeCall removes it
            // again.
            calls.add(call);
            Response<GoogleLookupResponse> response = executeCall(call);
            if (response.isSuccessful()) {
                GoogleLookupResponse body = response.body();
                return body != null ? body : EMPTY;
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return EMPTY;
    }

    /**
     * Blocking form of enqueueStoreByAddress, with the same result rules as executeQuery.
     */
    @WorkerThread
    @NonNull
    @Override
    public GoogleLookupResponse executeLookupStoreByAddress(@NonNull AddressSearchRequest request) {
        try {
            String address = GoogleServiceUtils.concatAddress(request.street(), request.city(), request.state());
            Map<String, String> locationMap = GoogleServiceUtils.createQueryMap(request.location(), request.radius());

            GoogleRemoteService service = ServiceGenerator.createShortService(GoogleRemoteService.class);
            Call<GoogleLookupResponse> call = service.lookUpStore(LOOKUP_STORE_HOST_API, address, request.apiKey(), locationMap);
            // Added before the blocking execute so another thread calling cancel() can stop this
            // request while it waits.
            calls.add(call);
            Response<GoogleLookupResponse> response = executeCall(call);
            if (response.isSuccessful()) {
                GoogleLookupResponse body = response.body();
                return body != null ? body : EMPTY;
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return EMPTY;
    }
}
