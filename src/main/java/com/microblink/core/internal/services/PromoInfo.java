/*
 * Holds one promotion's details as Gson maps them from the JSON keys named on each field, with
 * plain getters over the public fields. Promotions.qualify() groups these entries by slug and adds
 * up rewardValue per slug, while Promotions.unqualify() reads only id and slug. Missing keys leave
 * numbers at zero and objects null, which is why the object getters are marked nullable.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class PromoInfo
{
  @SerializedName("current_receipt_count")
  public int currentReceiptCount;

  @SerializedName("id")
  public long id;

  @SerializedName("max_submissions")
  public int maxSubmissions;

  @SerializedName("promotion_name")
  public String name;

  @SerializedName("promotions_per_receipt")
  public int promotionsPerReceipt;

  // Dates arrive as raw strings and are never parsed in this class.
  @SerializedName("purchased_date")
  public String purchasedDate;

  @SerializedName("qualifying_receipt_count")
  public int qualifyingReceiptCount;

  @SerializedName("reward_currency")
  public String rewardCurrency;

  // BigDecimal keeps the reward amount exact when qualify() sums several entries, so 0.10 plus
  // 0.20 gives 0.30 with no binary rounding; a null value is counted as zero there.
  @SerializedName("reward_value")
  public BigDecimal rewardValue;

  @SerializedName("slug")
  public String slug;

  @SerializedName("submission_date")
  public String submissionDate;

  @SerializedName("promotion_type")
  public String type;

  public int currentReceiptCount()
  {
    return currentReceiptCount;
  }

  public long id()
  {
    return id;
  }

  public int maxSubmissions()
  {
    return maxSubmissions;
  }

  @Nullable
  public String name()
  {
    return name;
  }

  public int promotionsPerReceipt()
  {
    return promotionsPerReceipt;
  }

  @Nullable
  public String purchasedDate()
  {
    return purchasedDate;
  }

  public int qualifyingReceiptCount()
  {
    return qualifyingReceiptCount;
  }

  @Nullable
  public String rewardCurrency()
  {
    return rewardCurrency;
  }

  @Nullable
  public BigDecimal rewardValue()
  {
    return rewardValue;
  }

  @Nullable
  public String slug()
  {
    return slug;
  }

  @Nullable
  public String submissionDate()
  {
    return submissionDate;
  }

  @Override
  public String toString()
  {
    // Prints every field under the label PromotionInfo, with null objects shown as the text null.
    return "PromotionInfo{" +
        "id=" + id +
        ", name='" + name + '\'' +
        ", submissionDate='" + submissionDate + '\'' +
        ", purchasedDate='" + purchasedDate + '\'' +
        ", currentReceiptCount=" + currentReceiptCount +
        ", maxSubmissions=" + maxSubmissions +
        ", qualifyingReceiptCount=" + qualifyingReceiptCount +
        ", slug='" + slug + '\'' +
        ", rewardValue=" + rewardValue +
        ", rewardCurrency='" + rewardCurrency + '\'' +
        ", promotionsPerReceipt=" + promotionsPerReceipt +
        ", type='" + type + '\'' +
        '}';
  }

  @Nullable
  public String type()
  {
    return type;
  }
}
