/*
 * Thin pass-through to a LicenseeService. The Context constructor builds a LicenseeServiceImpl,
 * while the other constructor accepts any service, such as a substitute.
 */
package com.microblink.internal.services.license;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public class LicenseeRepository {

    public final static String TAG = "LicenseeRepository";

    public LicenseeService service;

    public LicenseeRepository(@NonNull final Context context) {
        this(new LicenseeServiceImpl(context));
    }

    public LicenseeRepository(@NonNull final LicenseeService service) {
        this.service = service;
    }

    public void checkLicense(@NonNull final OnCompleteListener<LicenseServiceResponse> listener) {
        // Wraps the caller's listener and forwards the response unchanged, on whatever thread the
        // service invokes it.
        service.checkLicense(new OnCompleteListener<LicenseServiceResponse>() {
            @Override
            public void onComplete(@NonNull LicenseServiceResponse response) {
                listener.onComplete(response);
            }

        });
    }
}
