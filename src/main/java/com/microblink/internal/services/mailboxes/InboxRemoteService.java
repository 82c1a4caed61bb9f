/*
 * Declares the HTTP calls as a Retrofit interface, with the full address passed per call through
 * @Url. The merchants call is a GET that parses to InboxMerchant objects. receipt and scrape POST
 * form-encoded fields from a map; receipt returns the raw body as a String, while scrape parses it
 * into Inbox results.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface InboxRemoteService {

    @NonNull
    @GET
    Call<List<InboxMerchant>> merchants(@NonNull @Url String url);

    @NonNull
    @FormUrlEncoded
    @POST
    Call<String> receipt(@NonNull @Url String url, @NonNull @FieldMap Map<String, String> fields);

    @NonNull
    @FormUrlEncoded
    @POST
    Call<List<Inbox>> scrape(@NonNull @Url String url, @NonNull @FieldMap Map<String, String> fields);
}
