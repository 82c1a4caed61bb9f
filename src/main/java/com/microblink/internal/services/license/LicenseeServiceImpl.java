/*
 * Builds a License request from SDK identity and freshly gathered device data, posts it
 * asynchronously through a Retrofit service, and reports the result to a listener. On success with
 * a non-empty token, it stores an AccessToken in AccessTokenManager before handing the body to the
 * listener. Every other outcome (non-2xx, null body, unsuccessful flag, empty token or exception)
 * delivers the shared EMPTY instance instead. A cancelled call invokes the listener not at all.
 */
package com.microblink.internal.services.license;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.microblink.BlinkReceiptSdk;
import com.microblink.OnCompleteListener;
import com.microblink.core.AccessToken;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.hardware.DeviceManager;
import com.microblink.internal.DeviceUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LicenseeServiceImpl implements LicenseeService {

    /**
     * A single shared instance with default field values, so callers can recognise a failed check
     * by comparing identity with EMPTY.
     */
    public static final LicenseServiceResponse EMPTY = new LicenseServiceResponse();

    @NonNull
    public final Context context;

    public LicenseeServiceImpl(@NonNull final Context context) {
        // Keeps the application context rather than the one passed in. A null argument throws
        // NullPointerException here, at construction.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @Override
    public void checkLicense(@NonNull final OnCompleteListener<LicenseServiceResponse> listener) {
        try {
            final LicenseRemoteService service = ServiceGenerator.createService(LicenseRemoteService.class);
            // Runs synchronously on the calling thread before anything is sent. DeviceInformation
            // tries to open a camera here, using the core SDK's application context, not
            // this.context. The name is the package name, the token is the license key and
            // location is null; the os string becomes, for example, "Android 11" when the release
            // is 11.
            final License license = new License(
                    new Licensee(
                            BlinkReceiptSdk.packageName(),
                            BlinkReceiptSdk.licenseKey(),
                            new Device(
                                    Build.MODEL,
                                    null,
                                    DeviceUtils.idfv(this.context),
                                    "Android " + Build.VERSION.RELEASE,
                                    BlinkReceiptSdk.versionName(this.context),
                                    new DeviceInfo(new DeviceInformation(BlinkReceiptCoreSdk.applicationContext()))
                                            .processorABI(DeviceManager.getProcessorABI())
                                            .maxCPUFrequency(DeviceManager.getMaxCPUFrequency())
                                            .numberOfCores(DeviceManager.getNumberOfCores())
                                            .processorCompatible(DeviceUtils.isProcessorCompatible())
                                            .cpuPowerIndex(BlinkReceiptSdk.cpuPowerIndex())
                            )
                    ));
            // enqueue returns at once; exactly one of the two callbacks later runs, and that is
            // where the listener gets its result.
            service.create(license).enqueue(new Callback<LicenseServiceResponse>() {
                @Override
                public void onResponse(@NonNull Call<LicenseServiceResponse> call,
                                       @NonNull Response<LicenseServiceResponse> response) {
                    // An exception thrown by the listener itself, including from onComplete(body),
                    // also reaches the catch below, which then calls the listener again with
                    // EMPTY.
                    try {
                        if (!response.isSuccessful()) {
                            // For a non-2xx reply, only the error body's message is logged; the
                            // listener still gets EMPTY.
                            final String message = ServiceGenerator.errorMessage(response.errorBody());
                            Timberland.e(message);
                            listener.onComplete(EMPTY);
                        } else {
                            final LicenseServiceResponse body = response.body();
                            if (body != null) {
                                if (body.success()) {
                                    final String accessToken = body.token();
                                    // The token must be non-null and non-empty. It is saved before
                                    // the listener runs, so the listener already sees the new
                                    // current token.
                                    if (!StringUtils.isNullOrEmpty(accessToken)) {
                                        AccessTokenManager.getInstance(context).currentAccessToken(
                                                new AccessToken(body.id(), accessToken)
                                        );
                                        listener.onComplete(body);
                                    } else {
                                        listener.onComplete(EMPTY);
                                    }
                                } else {
                                    listener.onComplete(EMPTY);
                                }
                            } else {
                                listener.onComplete(EMPTY);
                            }
                        }
                    } catch (final Exception exception) {
                        Timberland.e(exception);
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LicenseServiceResponse> call, @NonNull Throwable throwable) {
                    try {
                        // Skips the listener entirely, so a caller that cancels the request gets
                        // no completion at all.
                        if (call.isCanceled()) {
                            // do not listen to cancelled calls
                            return;
                        }
                        Timberland.e(throwable);
                        listener.onComplete(EMPTY);
                    } catch (final Exception exception) {
                        Timberland.e(exception);
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (final Exception exception) {
            // Covers failures in creating the service or gathering device data. Here EMPTY is
            // delivered synchronously, before checkLicense returns.
            Timberland.e(exception);
            listener.onComplete(EMPTY);
        }
    }
}
