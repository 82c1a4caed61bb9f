/*
 * Looks up a store through StoreRemoteService, either asynchronously with enqueue or blocking with
 * execute, and both paths choose the request the same way. A formatted phone number is tried
 * first, a store number is the fallback, and the banner id accompanies either. Errors never reach
 * the caller: missing keys, HTTP errors, null bodies and exceptions are logged and collapse to the
 * shared EMPTY response.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.store.StoreLookUpResponse;
import com.microblink.internal.services.store.StoreRemoteService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreLookUpServiceImpl implements BlinkStoreLookupService {

    /**
     * Single shared instance returned in place of null for every no-result case, so listeners and
     * callers always receive a non-null response.
     */
    public static final StoreLookUpResponse EMPTY = new StoreLookUpResponse();

    @NonNull
    public final PhoneNumberFormatter formatter;

    public StoreLookUpServiceImpl() {
        this(new BlinkPhoneNumberFormatter());
    }

    public StoreLookUpServiceImpl(@NonNull PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final OnCompleteListener<StoreLookUpResponse> listener) {
        try {

            String phoneNumber = formatter.format(request.phoneNumber());

            int bannerId = request.bannerId();

            String storeNumber = request.storeNumber();

            // first try if phone number was sent to us and it is formatted for us to use it
            Call<StoreLookUpResponse> call;

            // The phone number takes priority, so when both the phone number and the store number
            // are present only the phone lookup is made.
            if (!StringUtils.isNullOrEmpty(phoneNumber)) {

                call = ServiceGenerator.createService(StoreRemoteService.class).lookUpStoreByPhoneNumber(phoneNumber, bannerId);
            } else {

                // if phone number is not enough and we have store number
                if (!StringUtils.isNullOrEmpty(storeNumber)) {

                    call = ServiceGenerator.createService(StoreRemoteService.class).lookupStoreByStoreNumber(storeNumber, bannerId);
                } else {
                    // With neither key no request is made, and the listener is called
                    // synchronously on the caller's thread before enqueue returns.
                    listener.onComplete(EMPTY);
                    return;
                }
            }

            call.enqueue(new Callback<StoreLookUpResponse>() {
                @Override
                public void onResponse(@NonNull Call<StoreLookUpResponse> call, @NonNull Response<StoreLookUpResponse> response) {

                    try {

                        // A successful reply with no body is mapped to EMPTY, so the listener
                        // never sees null.
                        if (response.isSuccessful()) {

                            StoreLookUpResponse body = response.body();

                            listener.onComplete(body == null ? EMPTY : body);
                        } else {

                            // An HTTP error is logged with the server's error message and then
                            // reported as EMPTY, the same as any other no-result case.
                            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));

                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {

                        Timberland.e(e);

                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StoreLookUpResponse> call, @NonNull Throwable t) {

                    // A cancelled call returns without notifying the listener, so the listener is
                    // not called for a cancelled lookup.
                    if (call.isCanceled()) {
                        return;
                    }

                    Timberland.e(t);

                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // Failures while formatting, creating the service or enqueuing the call still reach
            // the listener as EMPTY.
            Timberland.e(e);

            listener.onComplete(EMPTY);
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Blocking variant that makes the same key choice as enqueue; the network round trip runs on
     * the calling thread, hence the worker-thread annotation.
     */
    @Override
    public @NonNull @WorkerThread StoreLookUpResponse execute(@NonNull StoreLookupRequest request) {

        try {

            String phoneNumber = formatter.format(request.phoneNumber());

            int bannerId = request.bannerId();

            String storeNumber = request.storeNumber();

            Call<StoreLookUpResponse> call;

            // first try if phone number was sent to us and it is formatted for us to use it
            if (!StringUtils.isNullOrEmpty(phoneNumber)) {

                call = ServiceGenerator.createService(StoreRemoteService.class).lookUpStoreByPhoneNumber(phoneNumber, bannerId);
            } else {

                // if phone number is not enough and we have store number
                if (!StringUtils.isNullOrEmpty(storeNumber)) {

                    call = ServiceGenerator.createService(StoreRemoteService.class).lookupStoreByStoreNumber(storeNumber, bannerId);

                } else {

                    return EMPTY;
                }
            }

            // Network or I/O failures thrown here fall into the catch below and become EMPTY.
            Response<StoreLookUpResponse> response = call.execute();

            if (response.isSuccessful()) {

                StoreLookUpResponse body = response.body();

                return body == null ? EMPTY : body;
            } else {

                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));

                return EMPTY;
            }
        } catch (Exception e) {

            Timberland.e(e);

            return EMPTY;
        }
    }
}
