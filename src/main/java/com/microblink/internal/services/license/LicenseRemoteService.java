package com.microblink.internal.services.license;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The licence server: the licensee and its device are sent, the verdict comes back.
 */
public interface LicenseRemoteService {

    @POST("api/licenses")
    Call<LicenseServiceResponse> create(@Body License license);
}
