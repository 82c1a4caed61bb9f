/*
 * Collects receipt data for a promotion validation request and flattens it into form fields. The
 * constructor fixes the receipt values, and the chained setters clientUserId, license,
 * submissionDate and slugs add optional values before parameters() is called.
 * PromotionServiceImpl.promotions() posts the parameters() map together with slugs(), which travel
 * apart from the map. It then stores the same map in the returned Promotions for debugging.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Promotion query request object.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PromotionQuery
{
  public final float total;
  public final int  bannerId;

  // Set after construction through the chained setters below, unlike the final receipt fields;
  // each setter returns this.
  @Nullable public String                   clientUserId;
  @Nullable public final DateTime           purchaseDate;
  @Nullable public String                   license;
  @Nullable public final String             merchantName;
  @Nullable public final String             state;
  @Nullable public final String             zipCode;
  @Nullable public final Float              subTotal;
  @Nullable public final List<Product>      products;
  @Nullable public List<String>             slugs;
  @Nullable public Date                     submissionDate;

  // Builds a bracketed form key from the product position: index 2 with "upc" gives
  // products[2][upc], and a null or empty property gives products[2][]. Locale.US keeps the digits
  // ASCII whatever the device locale.
  public final String productKey(final int index, @Nullable final String property)
  {
    return String.format(Locale.US, "products[%d][%s]", index, StringUtils.isNullOrEmpty(property) ? "" : property);
  }

  public PromotionQuery(@Nullable final DateTime purchaseDate,
                 @Nullable final String merchantName,
                        final int bannerId,
                 @Nullable final String state,
                 @Nullable final String zipCode,
                        final float total,
                 @Nullable final Float subTotal,
                 @Nullable final List<Product> products)
  {
    this.purchaseDate = purchaseDate;
    this.merchantName = merchantName;
    this.bannerId = bannerId;
    this.state = state;
    this.zipCode = zipCode;
    this.total = total;
    this.subTotal = subTotal;
    this.products = products;
  }

  /**
   * Set the clientUserId value, for rewards user audience identification. An empty string is sent
   * when no clientUserId is set.
   *
   * @param clientUserId The host application userId.
   */
  @NonNull
  public PromotionQuery clientUserId(@NonNull final String clientUserId)
  {
    this.clientUserId = clientUserId;
    return this;
  }

  /**
   * The reward license sent with the promotion request.
   *
   * @param license The reward license key.
   */
  @NonNull
  public PromotionQuery license(@NonNull final String license)
  {
    this.license = license;
    return this;
  }

  /** request parameters for the promotion API call, also used to debug outgoing parameters */
  @NonNull
  public Map<String, String> parameters()
  {
    // LinkedHashMap keeps keys in insertion order, so the debug copy stored in Promotions lists
    // them in the order built here.
    final Map<String, String> fields = new LinkedHashMap<>();
    fields.put("debugger", String.valueOf(true));
    // client_user_id is always present, sent as an empty string when no id was set.
    fields.put("client_user_id", (!StringUtils.isNullOrEmpty(clientUserId)) ? clientUserId : "");

    /** web_api_key */
    if (!StringUtils.isNullOrEmpty(license))
    {
      fields.put("web_api_key", license);
    }

    // If formatting throws or yields an empty string, the submission_date key is left out and the
    // rest of the map is still built.
    if (submissionDate != null)
    {
      try
      {
        final String value = DateUtils.dateToString("MM/dd/yyyy", submissionDate);
        if (!StringUtils.isNullOrEmpty(value))
        {
          fields.put("submission_date", value);
        }
      }
      catch (Exception ex)
      {
        Timberland.e(ex);
      }
    }

    /**
     * purchased date and time as two separate parameters, both formatted from the same
     * date and time stamp.
     */
    if (purchaseDate != null)
    {
      // The date and time parts of the DateTime are merged into one Date, which feeds both
      // purchased_date and purchased_time; when the merge returns null, neither key is sent.
      final Date date = DateUtils.datePlusTime(TypeValueUtils.value(purchaseDate.date()), TypeValueUtils.value(purchaseDate.time()));
      if (date != null)
      {
        final String purchasedDate = DateUtils.dateToString("MM/dd/yyyy", date);
        if (!StringUtils.isNullOrEmpty(purchasedDate))
        {
          fields.put("purchased_date", purchasedDate);
        }

        // Unlike purchased_date, this pattern puts the day first and adds hours, minutes, seconds
        // and a zone offset after a literal T.
        final String time = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", date);
        if (!StringUtils.isNullOrEmpty(time))
        {
          fields.put("purchased_time", time);
        }
      }
    }

    if (!StringUtils.isNullOrEmpty(merchantName))
    {
      fields.put("merchant_name", merchantName);
    }

    // banner_id is sent even when it is zero, since an int has no unset state here.
    fields.put("banner_id", String.valueOf(bannerId));

    if (!StringUtils.isNullOrEmpty(state))
    {
      fields.put("state", state);
    }

    if (!StringUtils.isNullOrEmpty(zipCode))
    {
      fields.put("zip_code", zipCode);
    }


    // total is likewise always sent, using Float's own text, so 12.5f becomes "12.5"; subtotal is
    // sent only when it is non-null.
    fields.put("total", String.valueOf(total));

    if (subTotal != null)
    {
      fields.put("subtotal", String.valueOf(subTotal));
    }

    if (!CollectionUtils.isNullOrEmpty(products))
    {
      // Keys use the product's position in the list. A product whose optional fields are skipped
      // keeps its index, and later products are not renumbered.
      for (int i = 0; i < products.size(); i++)
      {
        final Product product = products.get(i);
        final String  upc     = product.upc();

        if (!StringUtils.isNullOrEmpty(upc))
        {
          fields.put(productKey(i, "upc"), upc);
        }

        // quantity and unit_price are written for every product, even when its other fields are
        // absent.
        fields.put(productKey(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
        fields.put(productKey(i, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));

        final String brand = product.brand();
        if (!StringUtils.isNullOrEmpty(brand))
        {
          fields.put(productKey(i, "brand"), brand);
        }

        final String category = product.category();
        if (!StringUtils.isNullOrEmpty(category))
        {
          fields.put(productKey(i, "category"), category);
        }

        // The description goes out under the key rsd and the product number under rpn.
        final String description = TypeValueUtils.value(product.description());
        if (!StringUtils.isNullOrEmpty(description))
        {
          fields.put(productKey(i, "rsd"), description);
        }

        final String productNumber = TypeValueUtils.value(product.productNumber());
        if (!StringUtils.isNullOrEmpty(productNumber))
        {
          fields.put(productKey(i, "rpn"), productNumber);
        }

        final List<Product> possibleUpcs = product.possibleProducts();
        if (!CollectionUtils.isNullOrEmpty(possibleUpcs))
        {
          // Each candidate j of product i becomes two keys; for i 0 and j 1 they are
          // products[0][possible_upcs][1][upc] and products[0][possible_upcs][1][probability].
          for (int j = 0; j < possibleUpcs.size(); j++)
          {
            // A failure on one candidate is logged and skips only that candidate's remaining keys;
            // the loop continues with the next one.
            try
            {
              final Product possibleUpc = possibleUpcs.get(j);

              final String upc0 = possibleUpc.upc();
              final double prob = possibleUpc.probability();

              fields.put(String.format(Locale.US, "products[%d][possible_upcs][%d]" + "[upc]", i, j), (StringUtils.isNullOrEmpty(upc0) ? "" : upc0));
              // A probability of -1 is sent as "0.0"; any other value goes out as Double text,
              // such as "0.85".
              fields.put(String.format(Locale.US, "products[%d][possible_upcs][%d]" + "[probability]", i, j), (prob == -1) ? String.valueOf(0D) : String.valueOf(prob));
            }
            catch (Exception ex)
            {
              Timberland.e(ex);
            }
          }
        }
      }
    }

    return fields;
  }

  /**
   * Get slugs.
   *
   * @return List<String>
   */
  @NonNull
  public List<String> slugs()
  {
    // The slugs are not part of parameters(); they are passed to the request separately.
    return slugs;
  }

  /**
   * Set the submissionDate value.
   *
   * @param submissionDate The submission date sent with the promotion request.
   */
  @NonNull
  public PromotionQuery submissionDate(@Nullable final Date submissionDate)
  {
    // A null date is accepted and simply removes submission_date from parameters().
    this.submissionDate = submissionDate;
    return this;
  }

  @Override
  public String toString()
  {
    return "PromotionQuery{" +
        "purchaseDate=" + purchaseDate +
        ", merchantName='" + merchantName + '\'' +
        ", bannerId=" + bannerId +
        ", state='" + state + '\'' +
        ", zipCode='" + zipCode + '\'' +
        ", total=" + total +
        ", subTotal=" + subTotal +
        ", products=" + products +
        ", slugs=" + slugs +
        ", clientUserId='" + clientUserId + '\'' +
        ", submissionDate=" + submissionDate +
        ", license='" + license + '\'' +
        '}';
  }

  /**
   * Set the slugs value.
   *
   * @param slugs The preselected slug targets.
   */
  @NonNull
  public PromotionQuery slugs(@NonNull final List<String> slugs)
  {
    this.slugs = slugs;
    return this;
  }
}
