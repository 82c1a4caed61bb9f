package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.Promotion;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Promotions response object containing three arrays including Qualified, Unqualified, and Errors.
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public final class Promotions
{
  // This holds the response's message, but message(...) overwrites it with the error text for
  // failed calls.
  @SerializedName("message")
  public String message;

  @SerializedName("qualified")
  public List<QualifyingPromotion> qualified;

  @SerializedName("unqualified")
  public List<QualifyingPromotion> unqualified;

  @SerializedName("errors")
  public List<PromotionException> errors;

  /** client injected additional keys */
  @Nullable public transient Map<String, String> fields;

  /** client injected receipt id */
  @Nullable public transient String id;

  /** response duration */
  public transient long           duration;

  /** HTTP response code */
  public transient int            code;

  /**
   * Get the int code response code.
   *
   * @return int
   */
  public int code()
  {
    return code;
  }

  /**
   * Get the long duration of the response.
   *
   * @return long
   */
  public long duration()
  {
    return duration;
  }

  /**
   * Get the errors.
   *
   * @return List<PromotionException>
   */
  @Nullable public List<PromotionException> errors()
  {
    return errors;
  }

  /** map examine, debugging purpose only to allow developer to view what was sent */
  @Nullable public Map<String, String> fields()
  {
    return fields;
  }

  /** receipt id our client sent, debug only */
  @Nullable public String id()
  {
    return id;
  }

  /** promotion search or receipt processing message if that would be the case */
  @Nullable public String message()
  {
    return message;
  }

  /**
   * Get the qualified promotions.
   *
   * @return List<QualifyingPromotion>
   */
  @Nullable public List<QualifyingPromotion> qualified()
  {
    return qualified;
  }

  /** PROMOTIONS QUALIFY - unable to qualify? return empty list instead of null */
  @NonNull public List<Promotion> qualify()
  {
    // Any exception discards partial results and returns an empty list.
    try
    {
      if (!CollectionUtils.isNullOrEmpty(qualified))
      {
        // Entries are merged by slug into one Promotion whose reward is the sum over those
        // entries. For example, rewards of 1.50 and 2.00 give 3.50.
        final Map<String, Promotion> map = new HashMap<>();
        for (QualifyingPromotion qualify : qualified)
        {
          final PromoInfo promotion = qualify.promotion();
          if (promotion != null)
          {
            final String slug = promotion.slug();
            // Entries without a promotion or without a slug are dropped.
            if (!StringUtils.isNullOrEmpty(slug))
            {
              Promotion promo;

              if (!map.containsKey(slug))
              {
                // The first entry for a slug fixes the id and currency. Later entries only add
                // reward and product indices.
                promo = new Promotion(promotion.id(), slug, BigDecimal.ZERO, promotion.rewardCurrency());
                map.put(slug, promo);
              }
              else promo = map.get(slug);

              if (promo != null)
              {
                final List<Integer> productIndices = qualify.productIndices();
                if (!CollectionUtils.isNullOrEmpty(productIndices))
                {
                  promo.qualification(productIndices);
                }

                BigDecimal value = promotion.rewardValue();
                // A missing reward counts as zero, so the entry still contributes its product
                // indices.
                if (value == null) value = BigDecimal.ZERO;

                promo.plusReward(value);
              }
            }
          }
        }

        // HashMap order is unspecified, so the result need not follow the response order.
        return new ArrayList<>(map.values());
      }
    }
    catch (Exception ex)
    {
      Timberland.e(ex);
    }

    return CollectionUtils.newArrayList();
  }

  /**
   * @return String version of JSON description/data.
   */
  @Override
  public String toString()
  {
    return "Promotions{" +
        "message='" + message + '\'' +
        ", qualified=" + qualified +
        ", unqualified=" + unqualified +
        ", errors=" + errors +
        ", code=" + code +
        ", duration=" + duration +
        ", id='" + id + '\'' +
        ", fields=" + fields +
        '}';
  }

  /**
   * Get the unqualified promotions.
   *
   * @return List<QualifyingPromotion>
   */
  @Nullable public List<QualifyingPromotion> unqualified()
  {
    return unqualified;
  }

  /** PROMOTIONS UN-QUALIFY - unable to un-qualify? return empty list instead of null */
  @NonNull public List<Promotion> unqualify()
  {
    try
    {
      if (!CollectionUtils.isNullOrEmpty(unqualified))
      {
        final List<Promotion> list = new ArrayList<>();
        // Unlike qualify(), entries are not merged. Repeated slugs give separate Promotions in
        // response order.
        for (final QualifyingPromotion unqualify : unqualified)
        {
          final PromoInfo promotion = unqualify.promotion();
          final List<PromotionException> errors = unqualify.errors();

          if (promotion != null)
          {
            // Only the first error is kept. A promotion without errors gets code 0 and a null
            // message.
            final PromotionException error = !CollectionUtils.isNullOrEmpty(errors) ? CollectionUtils.getFirst(errors) : null;
            // The slug may be null or empty here, whereas qualify() skips such entries.
            final Promotion promo = new Promotion(promotion.id(), promotion.slug(),
                                                  (error != null) ? error.code()  : 0,
                                                  (error != null) ? error.message() : null);

            list.add(promo);
          }
        }

        return list;
      }
    }
    catch (Exception ex)
    {
      Timberland.e(ex);
    }

    return CollectionUtils.newArrayList();
  }

  /** client setter for the HTTP response code */
  @NonNull public Promotions code(final int code)
  {
    this.code = code;
    return this;
  }

  /** client setter, duration of response for debugging purpose */
  @NonNull public Promotions duration(final long duration)
  {
    this.duration = duration;
    return this;
  }

  /** client setter, used for debugging to examine what was actually sent */
  @NonNull public Promotions fields(@NonNull final Map<String, String> fields)
  {
    this.fields = fields;
    return this;
  }

  /** client setter, used to debug the request which is actually a receipt id */
  @NonNull public Promotions id(@NonNull final String id)
  {
    this.id = id;
    return this;
  }

  /** client setter for the error message of an unsuccessful response */
  @Nullable
  public Promotions message(@Nullable final String message)
  {
    this.message = message;
    return this;
  }
}
