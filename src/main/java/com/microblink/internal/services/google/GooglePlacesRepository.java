/*
 * Looks up each place id of a request through the places service, one blocking call at a time. It
 * then hands all the replies together to a mapper that turns them into one merchant detection.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.List;

public class GooglePlacesRepository {

    public MerchantDetectionMapper<GooglePlacesResult> mapper;
    public GooglePlacesService service;

    public GooglePlacesRepository(@NonNull GooglePlacesService service, @NonNull MerchantDetectionMapper<GooglePlacesResult> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    @Nullable
    public MerchantDetection executeLookupByPlaceId(@NonNull GooglePlacesRequest request) {
        List<String> placesId = request.placesId();
        // A null or empty id list returns null without calling the service or the mapper.
        if (!CollectionUtils.isNullOrEmpty(placesId)) {
            List<GooglePlaceResponse> responses = new ArrayList<>();

            for (String id : placesId) {
                // Replies are added in id order with one entry per id, duplicates included; the
                // service's own error handling decides what a failed lookup contributes.
                GooglePlaceResponse response = service.execute(id, request.apiKey());
                responses.add(response);
            }


            GooglePlacesResult result = new GooglePlacesResult().responses(responses);

            return mapper.transform(result);
        }

        return null;

    }

    public interface Listener {
        void onResponse(MerchantResult merchantResult);
    }
}
