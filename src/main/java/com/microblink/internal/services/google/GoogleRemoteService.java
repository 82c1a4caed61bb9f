/*
 * Retrofit calls for the Google Places endpoints. Each takes the full endpoint url and sends the
 * key as a query parameter, and the query maps let callers add further parameters.
 */
package com.microblink.internal.services.google;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Google Places web service: text search, nearby search and place details.
 */
public interface GoogleRemoteService {

    @GET
    Call<GoogleLookupResponse> lookUpStore(@Url String url, @Query("query") String query, @Query("key") String key,
                                           @QueryMap Map<String, String> queries);

    /**
     * The location goes as a string and the radius as an Integer; Retrofit drops a query parameter
     * whose value is null, so a null radius leaves it out.
     */
    @GET
    Call<NearbySearchResults> lookupByLocation(@Url String url, @Query("key") String key, @Query("location") String location,
                                               @Query("radius") Integer radius, @QueryMap Map<String, String> queries);

    @GET
    Call<GooglePlaceResponse> lookupByPlaceId(@Url String url, @Query("key") String key, @Query("placeid") String placeId);
}
