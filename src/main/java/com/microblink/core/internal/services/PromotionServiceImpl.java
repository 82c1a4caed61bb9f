package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.LatLng;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.network.PromotionApi;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Implements the promotion REST API endpoint queries.
 */
public final class PromotionServiceImpl implements PromotionService
{
  @NonNull
  @Override
  public String debug(int status, @NonNull Map<String, String> request, @NonNull String response, @NonNull String blinkReceiptId, long duration)
  {
    // Any failure, including network errors, is logged and its text returned, so this never
    // returns null.
    try
    {
      final Map<String, String> fields = new LinkedHashMap<>();
      fields.put("debugger", String.valueOf(true));
      fields.put("source", "android");
      fields.put("blink_receipt_id", blinkReceiptId);
      fields.put("status_code", String.valueOf(status));
      fields.put("duration", String.valueOf(duration));

      // The whole request map is embedded as one JSON string inside the form, not as separate form
      // fields.
      final String serialized0 = SerializationUtils.gson.toJson(request);
      fields.put("request", StringUtils.isNullOrEmpty(serialized0) ? "" : serialized0);
      fields.put("response", StringUtils.isNullOrEmpty(response) ? "" : response);

      // execute() is synchronous and blocks the calling thread until the server answers.
      final Response<String> response0 = ServiceGenerator.createService(PromotionApi.class)
         .postFormForString("https://licensing.receipts.example/api/debugs/pvp_logs", fields)
         .execute();

      return (response0.isSuccessful())
           ? "promotion logs successful!"
           : ServiceGenerator.errorMessage(response0.errorBody());
    }
    catch (Exception ex)
    {
      Timberland.e(ex);
      return ex.toString();
    }
  }

  /**
   * Gets promotions response for API call. This method should be used
   * on non-UI thread as the call is a blocking call.
   *
   * @param query  The promotion query parameters.
   *
   * @return Promotions
   */
  @Nullable
  @WorkerThread
  @Override
  public Promotions promotions(@NonNull final String id, @NonNull final PromotionQuery query)
  {
    try
    {
      // The same map is posted and then attached to the result, so callers can inspect exactly
      // what was sent.
      final Map<String, String> fields = query.parameters();
      final Response<Promotions> response0 = ServiceGenerator.createService(PromotionApi.class)
         .postPromotions("https://pvp-api.receipts.example/api/v2/promotions/validate_receipt", fields, query.slugs())
         .execute();

      // The raw OkHttp response provides the duration, which is recorded for both success and
      // failure.
      final okhttp3.Response rawResponse = response0.raw();

      /** HTTP response code */
      final int code = response0.code();

      /** fail or success, response duration occurred */
      final long duration = ServiceGenerator.duration(rawResponse);

      if (response0.isSuccessful())
      {
        // If the body is null, this line throws and the catch below returns null.
        return response0.body().code(code).id(id).fields(fields).duration(duration);
      }

      // An HTTP error gives a Promotions with the code, the sent fields and the server error
      // message but no promotion lists. Exceptions instead return null, so callers can tell the
      // two apart.
      return new Promotions()
         .code(code)
         .fields(fields)
         .id(id)
         .duration(duration)
         .message(ServiceGenerator.errorMessage(response0.errorBody()));
    }
    catch (Exception ex)
    {
      Timberland.e(ex);
      return null;
    }
  }

  /**
   * Searches promotions by audience user. This method should be used
   * on non-UI thread as the call is a blocking call.
   *
   * @param userId The user client id.
   * @param location The user location.
   *
   * @return SearchByAudienceUser
   */
  @WorkerThread
  @Nullable
  @Override
  public SearchByAudienceUser search(@Nullable final String userId, @Nullable final LatLng location)
  {
    try
    {
      // Without a location, both coordinates are passed as null.
      final Double latitude  = location != null ? location.latitude : null;
      final Double longitude = location != null ? location.longitude : null;

      final Response<SearchByAudienceUser> response0 = ServiceGenerator.createService(PromotionApi.class)
         .searchByAudience("https://pvp-api.receipts.example/api/v2/promotions/search_by_audience_user", userId, latitude, longitude)
         .execute();

      if (response0.isSuccessful())
      {
        return response0.body();
      }

      // An HTTP error is only logged. The caller gets null, the same as for an exception.
      Timberland.e(ServiceGenerator.errorMessage(response0.errorBody()));
    }
    catch (Exception ex)
    {
      Timberland.e(ex);
    }

    return null;
  }
}
