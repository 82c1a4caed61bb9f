package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.LatLng;

import java.util.Map;

@SuppressWarnings("unused")
public
interface PromotionService
{

  /**
   * Posts a request and response pair to the logging endpoint and returns a readable status
   * instead of server data.
   */
  @NonNull
  String debug(int status, @NonNull Map<String, String> request, @NonNull String response, @NonNull String blinkReceiptId, long duration);

  /** get promotions qualified and/or unqualified */
  @Nullable
  Promotions promotions(@NonNull String receiptId, @NonNull PromotionQuery query);

  /** get promotions eligible for rewards search by audience */
  @Nullable SearchByAudienceUser search(@Nullable String userId, @Nullable LatLng location);
}
