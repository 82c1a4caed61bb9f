/*
 * Holds one entry from the qualified or unqualified lists of a Promotions response, as Gson maps
 * it. Promotions.qualify() merges productIndices into the Promotion for the same slug.
 * Promotions.unqualify() takes the code and message of the first error.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class QualifyingPromotion
{
  @SerializedName("errors")
  public List<PromotionException> errors;

  @SerializedName("qualified_product_indices")
  public List<Integer> productIndices;

  @SerializedName("promotion")
  public PromoInfo promotion;

  @Nullable
  public List<PromotionException> errors()
  {
    return errors;
  }

  @Nullable
  public List<Integer> productIndices()
  {
    return productIndices;
  }

  @Nullable
  public PromoInfo promotion()
  {
    return promotion;
  }

  @Override
  public String toString()
  {
    return "QualifyingPromotion{" +
        "promotion=" + promotion +
        ", errors=" + errors +
        ", productIndices=" + productIndices +
        '}';
  }
}
