package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

/**
 * Checks the licence with the licence server.
 */
public interface LicenseeService {

    void checkLicense(@NonNull OnCompleteListener<LicenseServiceResponse> listener);
}
