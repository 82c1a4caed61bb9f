/*
 * Builds flat string-to-string maps from a ScanResults, its ScanOptions and a set of optional
 * merchant-detection inputs, with bracketed path keys such as "receipt[total]" or
 * "products[0][subproducts][1][upc]". Callers construct it with the context, options and results,
 * set the optional inputs through fluent setters that return this, and then call summary() for a
 * scanned receipt or eReceipt() for an e-receipt. Both builders write into a LinkedHashMap, so
 * keys come out in insertion order, and both expand each product and its subproducts through a
 * shared key scheme. Optional inputs left null cause their sections to be left out, except that
 * merchant[got_results] records whether a merchant was set at all.
 */
package com.microblink.internal.services.summary;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.core.Coupon;
import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Product;
import com.microblink.core.Promotion;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.Shipment;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.merchant.MerchantResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Builds flat key/value summary maps from the scan results, options and merchant detection data.
 */
public final class SummaryModel {

  /**
   * Holds the application context taken in the constructor; it is used only to look up the SDK
   * version name for the sdk_version keys.
   */
  @NonNull
  public final Context context;
  @NonNull
  public final ScanOptions options;
  @NonNull
  public final ScanResults results;
  /**
   * When null, summary() leaves out ocr_speed, frame_count and session_length.
   */
  @Nullable
  public SummaryStats stats;
  /**
   * Drives the merchant[...] section of summary(); merchant[got_results] is "true" exactly when
   * this is non-null.
   */
  @Nullable
  public MerchantResult merchant;
  /**
   * Read by summary() only when options.detectDuplicates() is true; otherwise these ids are never
   * written.
   */
  @Nullable
  public List<String> duplicates;
  @Nullable
  public List<Promotion> qualifiedPromotions;
  @Nullable
  public List<OcrProduct> ocrProducts;
  /**
   * Written as receipt[products_pending_lookup] on every summary; stays 0 unless a caller sets it.
   */
  public int productsPendingLookup;
  @Nullable
  public MerchantResult phoneMerchant;
  /**
   * Three-state flag: null leaves receipt[pvp_call_succeeded] out, while true or false is written
   * as "true" or "false".
   */
  @Nullable
  public Boolean pvpCallSucceeded;
  @Nullable
  public MerchantResult backupPhoneMerchant;
  @Nullable
  public MerchantResult taxIdRetailerMatch;
  @Nullable
  public MerchantResult countryMerchant;
  @Nullable
  public MerchantResult logoMerchant;
  /**
   * Starts as the unknown retailer's banner id and is written to both receipt[banner_id] and
   * merchant_detection[banner_id], so a caller that never calls bannerId(int) still gets that
   * default in both keys.
   */
  public int bannerId = Retailer.UNKNOWN.bannerId();

  /**
   * Throws NullPointerException if any argument is null. Only the application context is kept,
   * which outlives any activity or service context passed in.
   */
  public SummaryModel(@NonNull Context ctx, @NonNull ScanOptions options, @NonNull ScanResults results) {
    this.context = Objects.requireNonNull(ctx).getApplicationContext();
    this.options = Objects.requireNonNull(options);
    this.results = Objects.requireNonNull(results);
  }

  /**
   * Example: index 2 with key "coupon_sku" gives "coupons[2][coupon_sku]". Locale.US keeps the
   * index in ASCII digits whatever the device locale is; a null or empty key yields empty
   * brackets.
   */
  private String couponKey(int index, String key) {
    return String.format(Locale.US, "coupons[%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  /**
   * Passes -1 as the subproduct index, which productKey treats as a top-level product.
   */
  private Map<String, String> eProduct(@NonNull Product product, int index) {
    return eProduct(product, index, -1);
  }

  /**
   * E-receipt flavour of the per-product map. Unlike product(), it always writes an "index" entry,
   * uses e_receipt_ prefixed description and number keys, "full_price" and "uom", writes both
   * prices even when they are -1, and has no discounted flag. The result is a HashMap, so the
   * order of one product's keys inside the caller's LinkedHashMap follows HashMap iteration, not
   * this method's order.
   */
  private Map<String, String> eProduct(@NonNull Product product, int index, int subProductIndex) {
    Map<String, String> map = new HashMap<>();

    map.put(productKey(index, subProductIndex, "index"), String.valueOf(index));
    String description = TypeValueUtils.value(product.description());
    if (!StringUtils.isNullOrEmpty(description)) {
      map.put(productKey(index, subProductIndex, "e_receipt_short_description"), description);
    }
    map.put(productKey(index, subProductIndex, "is_sensitive"), product.sensitive() ? "1" : "0");
    String upc = product.upc();
    if (!StringUtils.isNullOrEmpty(upc)) {
      map.put(productKey(index, subProductIndex, "upc"), upc);
    }
    String productNumber = TypeValueUtils.value(product.productNumber());
    if (!StringUtils.isNullOrEmpty(productNumber)) {
      map.put(productKey(index, subProductIndex, "e_receipt_product_number"), productNumber);
    }
    // Both prices are written unconditionally here, including -1, the value product() treats as
    // absent and skips.
    map.put(productKey(index, subProductIndex, "purchased_price"), String.valueOf(product.totalPrice()));
    map.put(productKey(index, subProductIndex, "full_price"), String.valueOf(product.fullPrice()));
    String unitOfMeasure = TypeValueUtils.value(product.unitOfMeasure());
    if (!StringUtils.isNullOrEmpty(unitOfMeasure)) {
      map.put(productKey(index, subProductIndex, "uom"), unitOfMeasure);
    }
    // Quantity and unit price are always present, since they come from TypeValueUtils.value rather
    // than an emptiness check.
    map.put(productKey(index, subProductIndex, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
    map.put(productKey(index, subProductIndex, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));
    String brand = product.brand();
    if (!StringUtils.isNullOrEmpty(brand)) {
      map.put(productKey(index, subProductIndex, "brand"), brand);
    }
    String productName = product.productName();
    if (!StringUtils.isNullOrEmpty(productName)) {
      map.put(productKey(index, subProductIndex, "product_name"), productName);
    }
    String size = product.size();
    if (!StringUtils.isNullOrEmpty(size)) {
      map.put(productKey(index, subProductIndex, "size"), size);
    }
    String competitorRewardsGroup = product.competitorRewardsGroup();
    if (!StringUtils.isNullOrEmpty(competitorRewardsGroup)) {
      map.put(productKey(index, subProductIndex, "fetch_competitor_rewards_group"), competitorRewardsGroup);
    }
    String rewardsGroup = product.rewardsGroup();
    if (!StringUtils.isNullOrEmpty(rewardsGroup)) {
      map.put(productKey(index, subProductIndex, "fetch_rewards_group"), rewardsGroup);
    }
    String category = product.category();
    if (!StringUtils.isNullOrEmpty(category)) {
      map.put(productKey(index, subProductIndex, "category"), category);
    }

    return map;
  }

  /**
   * Example: "order_number" becomes "e_receipt[order_number]"; a null or empty key gives
   * "e_receipt[]".
   */
  private String eReceiptKey(@Nullable String key) {
    return String.format(Locale.US, "e_receipt[%s]", StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  /**
   * Returns the first non-null payment that has a non-empty card type or card issuer, or null for
   * a null or empty list or when no entry qualifies. Example: for [cash with no card data, card
   * with type "Visa"], the second entry is returned.
   */
  @Nullable
  private PaymentMethod findPaymentWithCardInfo(@Nullable List<PaymentMethod> payments) {
    if (!CollectionUtils.isNullOrEmpty(payments)) {
      for (PaymentMethod payment : payments) {
        if (payment == null) {
          continue;
        }
        String cardType = TypeValueUtils.value(payment.cardType());
        String cardIssuer = TypeValueUtils.value(payment.cardIssuer());
        if (StringUtils.isNullOrEmpty(cardType) && StringUtils.isNullOrEmpty(cardIssuer)) {
          continue;
        }
        return payment;
      }
    }

    return null;
  }

  /**
   * Example: "phone_match" becomes "merchant_detection[phone_match]".
   */
  private String merchantDetectKey(String key) {
    return String.format(Locale.US, "merchant_detection[%s]", StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  private String merchantKey(String key) {
    return String.format(Locale.US, "merchant[%s]", StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  private String ocrsKey(int index, String key) {
    return String.format(Locale.US, "ocrs[%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  /**
   * Payment entries nest under the receipt prefix, for example index 1 and "card_type" give
   * "receipt[payment][1][card_type]".
   */
  private String paymentKey(int index, String key) {
    return String.format(Locale.US, "receipt[payment][%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  private Map<String, String> product(@NonNull Product product, int index) {
    return product(product, index, -1);
  }

  /**
   * Scanned-receipt flavour of the per-product map, keyed through productKey so the same code
   * serves top-level products (subProductIndex -1) and subproducts. Prices equal to -1 are
   * skipped, and a derived discounted flag is added.
   */
  private Map<String, String> product(@NonNull Product product, int index, int subProductIndex) {
    Map<String, String> map = new HashMap<>();

    map.put(productKey(index, subProductIndex, "is_sensitive"), product.sensitive() ? "1" : "0");
    String description = TypeValueUtils.value(product.description());
    if (!StringUtils.isNullOrEmpty(description)) {
      map.put(productKey(index, subProductIndex, "receipt_short_description"), description);
    }
    String upc = product.upc();
    if (!StringUtils.isNullOrEmpty(upc)) {
      map.put(productKey(index, subProductIndex, "upc"), upc);
    }
    String productNumber = TypeValueUtils.value(product.productNumber());
    if (!StringUtils.isNullOrEmpty(productNumber)) {
      map.put(productKey(index, subProductIndex, "receipt_product_number"), productNumber);
    }

    // A total of -1 leaves purchased_price out, and it also forces discounted to false below.
    float totalPrice = product.totalPrice();
    if (totalPrice != -1f) {
      map.put(productKey(index, subProductIndex, "purchased_price"), String.valueOf(totalPrice));
    }

    float fullPrice = product.fullPrice();
    if (fullPrice != -1f) {
      map.put(productKey(index, subProductIndex, "regular_price"), String.valueOf(fullPrice));
    }

    try {
      // Discounted only when the total is known and the full price exceeds it by more than 0.001.
      // Example: full 3.99 and total 2.99 gives 1.00 > 0.001, so "true"; full -1 with total 2.99
      // gives -3.99, so "false". If anything throws, the exception is logged and the key is left
      // out.
      boolean discounted = totalPrice != -1f && (fullPrice - totalPrice) > 0.001;
      map.put(productKey(index, subProductIndex, "discounted"), String.valueOf(discounted));
    } catch (Exception e) {
      Timberland.e(e);
    }

    String unitOfMeasure = TypeValueUtils.value(product.unitOfMeasure());
    if (!StringUtils.isNullOrEmpty(unitOfMeasure)) {
      map.put(productKey(index, subProductIndex, "unit_of_measure"), unitOfMeasure);
    }

    map.put(productKey(index, subProductIndex, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
    // unit_quantity repeats the same quantity value that was written under quantity.
    map.put(productKey(index, subProductIndex, "unit_quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
    map.put(productKey(index, subProductIndex, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));
    String brand = product.brand();
    if (!StringUtils.isNullOrEmpty(brand)) {
      map.put(productKey(index, subProductIndex, "brand"), brand);
    }
    String productName = product.productName();
    if (!StringUtils.isNullOrEmpty(productName)) {
      map.put(productKey(index, subProductIndex, "product_name"), productName);
    }
    String size = product.size();
    if (!StringUtils.isNullOrEmpty(size)) {
      map.put(productKey(index, subProductIndex, "size"), size);
    }
    String competitorRewardsGroup = product.competitorRewardsGroup();
    if (!StringUtils.isNullOrEmpty(competitorRewardsGroup)) {
      map.put(productKey(index, subProductIndex, "fetch_competitor_rewards_group"), competitorRewardsGroup);
    }
    String rewardsGroup = product.rewardsGroup();
    if (!StringUtils.isNullOrEmpty(rewardsGroup)) {
      map.put(productKey(index, subProductIndex, "fetch_rewards_group"), rewardsGroup);
    }
    String category = product.category();
    if (!StringUtils.isNullOrEmpty(category)) {
      map.put(productKey(index, subProductIndex, "category"), category);
    }

    return map;
  }

  /**
   * Example: index 3 with key "upc" gives "products[3][upc]" when subProductIndex is -1, and
   * "products[3][subproducts][1][upc]" when it is 1.
   */
  private String productKey(int index, int subProductIndex, String key) {
    if (subProductIndex == -1) {
      return String.format(
        Locale.US, "products[%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
    } else {
      return String.format(
        Locale.US,
        "products[%d][subproducts][%d][%s]",
        index,
        subProductIndex,
        StringUtils.isNullOrEmpty(key) ? "" : key);
    }
  }

  private String productKey(int index, String key) {
    return productKey(index, -1, key);
  }

  /**
   * Example: index 0 with key "slug" gives "qualified_promotions[0][slug]"; summary() appends a
   * further "[j]" for qualification lists.
   */
  private String qualifiedPromotionKey(int index, String key) {
    return String.format(
      Locale.US, "qualified_promotions[%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  private String receiptKey(@Nullable String key) {
    return String.format(Locale.US, "receipt[%s]", StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  private String storeKey(String key) {
    return String.format(Locale.US, "store[%s]", StringUtils.isNullOrEmpty(key) ? "" : key);
  }

  @Nullable
  public MerchantResult backupPhoneMerchant() {
    return backupPhoneMerchant;
  }

  @NonNull
  public SummaryModel backupPhoneMerchant(@Nullable MerchantResult backupPhoneMerchant) {
    this.backupPhoneMerchant = backupPhoneMerchant;
    return this;
  }

  @NonNull
  public SummaryModel bannerId(int bannerId) {
    this.bannerId = bannerId;
    return this;
  }

  @Nullable
  public MerchantResult countryMerchant() {
    return countryMerchant;
  }

  @NonNull
  public SummaryModel countryMerchant(@Nullable MerchantResult countryMerchant) {
    this.countryMerchant = countryMerchant;
    return this;
  }

  @NonNull
  public SummaryModel duplicates(@Nullable List<String> duplicates) {
    this.duplicates = duplicates;
    return this;
  }

  @Nullable
  public List<String> duplicates() {
    return duplicates;
  }

  /**
   * Creates e receipt summary object from provided receipt.
   *
   * @return summary object populated from provided objects
   */
  @NonNull
  public Map<String, String> eReceipt() {
    // LinkedHashMap keeps the e_receipt keys in the order they are put, and the product keys
    // follow after the header fields.
    Map<String, String> map = new LinkedHashMap<>();

    // The date is written twice, as a plain day-month-year date and as a date-time with zone; if
    // no date is known, or either format comes back empty, that key is left out.
    Date receiptDateTime = results.receiptDateTime();
    if (receiptDateTime != null) {
      String receiptDate = DateUtils.dateToString("dd-MM-yyyy", receiptDateTime);
      if (!StringUtils.isNullOrEmpty(receiptDate)) {
        map.put(eReceiptKey("purchased_date"), receiptDate);
      }
      String receiptTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", receiptDateTime);
      if (!StringUtils.isNullOrEmpty(receiptTime)) {
        map.put(eReceiptKey("purchased_time"), receiptTime);
      }
    }
    // These e-receipt string fields are always present and use an empty string when the result has
    // no value, unlike the optional keys elsewhere.
    String shippingAddress = results.eReceiptShippingAddress();
    map.put(
      eReceiptKey("shipping_address"), StringUtils.isNullOrEmpty(shippingAddress) ? "" : shippingAddress);
    String emailId = results.eReceiptEmailId();
    map.put(eReceiptKey("email_id"), StringUtils.isNullOrEmpty(emailId) ? "" : emailId);
    String emailProvider = results.eReceiptEmailProvider();
    map.put(eReceiptKey("email_provider"), StringUtils.isNullOrEmpty(emailProvider) ? "" : emailProvider);
    String orderNumber = results.eReceiptOrderNumber();
    map.put(eReceiptKey("order_number"), StringUtils.isNullOrEmpty(orderNumber) ? "" : orderNumber);
    String purchaseType = results.purchaseType();
    map.put(eReceiptKey("purchase_type"), StringUtils.isNullOrEmpty(purchaseType) ? "" : purchaseType);
    String html = results.eReceiptRawHtml();
    map.put(eReceiptKey("html_body"), StringUtils.isNullOrEmpty(html) ? "" : html);

    // When any shipments exist, products are flattened across all of them in order and
    // results.products() is ignored. So indexes keep counting across shipments: two products in
    // the first shipment and three in the second give indexes 0 to 4. Shipments that are non-empty
    // but hold no products give no product keys at all.
    List<Product> products;
    List<Shipment> shipments = results.shipments();
    if (!CollectionUtils.isNullOrEmpty(shipments)) {
      products = CollectionUtils.newArrayList(new Product[0]);
      for (Shipment shipment : shipments) {
        List<Product> shipmentProducts = shipment.products();
        if (!CollectionUtils.isNullOrEmpty(shipmentProducts)) {
          products.addAll(shipmentProducts);
        }
      }
    } else {
      products = results.products();
    }
    if (!CollectionUtils.isNullOrEmpty(products)) {
      // The count is the list size including null entries, which are skipped below, so a null at
      // position 1 of three products gives product_count "3" but keys only for indexes 0 and 2.
      map.put(eReceiptKey("product_count"), String.valueOf(products.size()));
      for (int i = 0; i < products.size(); i++) {
        Product product = products.get(i);
        if (product  == null) {
          continue;
        }

        Map<String, String> productMap = eProduct(product, i);
        if (!CollectionUtils.isNullOrEmpty(productMap)) {
          map.putAll(productMap);
        }

        List<Product> subProducts = product.subProducts();
        if (!CollectionUtils.isNullOrEmpty(subProducts)) {
          for (int j = 0; j < subProducts.size(); j++) {
            Product subProduct = subProducts.get(j);
            if (subProduct == null) {
              continue;
            }

            // Subproduct keys nest under the parent's index i, with j counting within that
            // parent's subproduct list.
            Map<String, String> subProductMap = eProduct(subProduct, i, j);
            if (!CollectionUtils.isNullOrEmpty(subProductMap)) {
              map.putAll(subProductMap);
            }
          }
        }
      }
    }

    // Subtotal and total are written only when their FloatType is non-null, while tax is written
    // every time.
    FloatType subtotal = results.subtotal();
    if (subtotal != null) {
      map.put(eReceiptKey("subtotal"), String.valueOf(TypeValueUtils.value(subtotal)));
    }
    map.put(eReceiptKey("tax"), String.valueOf(TypeValueUtils.value(results.taxes())));
    String merchantName = TypeValueUtils.value(results.merchantName());
    if (!StringUtils.isNullOrEmpty(merchantName)) {
      map.put(eReceiptKey("merchant_name"), merchantName);
    }
    // The receipt id and SDK version are written on every call, whatever else is missing.
    map.put(eReceiptKey("blink_receipt_id"), results.blinkReceiptId());
    map.put(eReceiptKey("sdk_version"), BlinkReceiptSdk.versionName(context));
    FloatType total = results.total();
    if (total != null) {
      map.put(eReceiptKey("total"), String.valueOf(TypeValueUtils.value(total)));
    }

    return map;
  }


  @Nullable
  public MerchantResult logoMerchant() {
    return logoMerchant;
  }

  @NonNull
  public SummaryModel logoMerchant(@Nullable MerchantResult merchant) {
    this.logoMerchant = merchant;
    return this;
  }

  @NonNull
  public SummaryModel merchant(@Nullable MerchantResult merchant) {
    this.merchant = merchant;
    return this;
  }

  @NonNull
  public SummaryModel ocrProducts(@NonNull List<OcrProduct> ocrProducts) {
    this.ocrProducts = ocrProducts;
    return this;
  }

  @Nullable
  public List<OcrProduct> ocrProducts() {
    return this.ocrProducts;
  }

  @NonNull
  public ScanOptions options() {
    return options;
  }

  @Nullable
  public MerchantResult phoneMerchant() {
    return phoneMerchant;
  }

  @NonNull
  public SummaryModel phoneMerchant(@Nullable MerchantResult pMerchant) {
    this.phoneMerchant = pMerchant;
    return this;
  }

  public int productsPendingLookup() {
    return productsPendingLookup;
  }

  @NonNull
  public SummaryModel productsPendingLookup(int productsPendingLookup) {
    this.productsPendingLookup = productsPendingLookup;
    return this;
  }

  @NonNull
  public SummaryModel pvpCallSucceeded(@Nullable Boolean pvpCallSucceeded) {
    this.pvpCallSucceeded = pvpCallSucceeded;
    return this;
  }

  @Nullable
  public Boolean pvpCallSucceeded() {
    return pvpCallSucceeded;
  }

  @NonNull
  public SummaryModel qualifiedPromotions(@Nullable List<Promotion> qualifiedPromotions) {
    this.qualifiedPromotions = qualifiedPromotions;
    return this;
  }

  @Nullable
  public List<Promotion> qualifiedPromotions() {
    return qualifiedPromotions;
  }

  @NonNull
  public ScanResults results() {
    return this.results;
  }

  @NonNull
  public SummaryModel stats(@Nullable SummaryStats stats) {
    this.stats = stats;
    return this;
  }

  @Nullable
  public SummaryStats stats() {
    return this.stats;
  }

  /**
   * Creates simple summary object from provided objects.
   *
   * @return summary object populated from provided objects
   */
  @NonNull
  public Map<String, String> summary() {
    // Sections are written in a fixed order: receipt header, payments, card info, products,
    // totals, store, merchant, coupons, duplicates, qualified promotions, OCR candidates and
    // finally merchant detection. Order matters only for iteration, since each key is unique.
    Map<String, String> map = new LinkedHashMap<>();

    // These locals read the same objects as the fields through their getters; the later sections
    // still read merchant directly through the field.
    ScanResults results = results();
    SummaryStats stats = stats();
    ScanOptions options = options();

    String taxId = TypeValueUtils.value(results.taxId());
    if (!StringUtils.isNullOrEmpty(taxId)) {
      map.put(receiptKey("tax_id"), taxId);
    }
    Date receiptDateTime = results.receiptDateTime();
    if (receiptDateTime != null) {
      String receiptDate = DateUtils.dateToString("dd-MM-yyyy", receiptDateTime);
      if (!StringUtils.isNullOrEmpty(receiptDate)) {
        map.put(receiptKey("purchased_date"), receiptDate);
      }
      String receiptTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", receiptDateTime);
      if (!StringUtils.isNullOrEmpty(receiptTime)) {
        map.put(receiptKey("purchased_time"), receiptTime);
      }
    }
    Boolean pvpCallSucceeded = pvpCallSucceeded();
    if (pvpCallSucceeded != null) {
      map.put(receiptKey("pvp_call_succeeded"), String.valueOf(pvpCallSucceeded));
    }
    // client_user_id falls back to an empty string, and scan_settings is "user_device" when
    // on-device OCR is enabled and "user_api" otherwise.
    String userId = BlinkReceiptSdk.clientUserId();
    map.put(receiptKey("client_user_id"), StringUtils.isNullOrEmpty(userId) ? "" : userId);
    map.put(receiptKey("scan_settings"), BlinkReceiptSdk.onDeviceOcr() ? "user_device" : "user_api");
    map.put(receiptKey("products_pending_lookup"), String.valueOf(productsPendingLookup()));
    map.put(receiptKey("banner_id"), String.valueOf(bannerId));
    // These three receipt keys are always written with fixed values: an empty barcode and "0" for
    // latitude and longitude.
    map.put(receiptKey("barcode"), "");
    map.put(receiptKey("latitude"), String.valueOf(0));
    map.put(receiptKey("longitude"), String.valueOf(0));
    map.put(receiptKey("country_code"), options.countryCode());
    map.put(receiptKey("sum_prices_equal_subtotal"), String.valueOf(results.subtotalMatches()));
    String merchantSource = results.merchantSource();
    if (!StringUtils.isNullOrEmpty(merchantSource)) {
      map.put(receiptKey("merchant_source"), merchantSource);
    }
    String storeNumber = TypeValueUtils.value(results.storeNumber());
    if (!StringUtils.isNullOrEmpty(storeNumber)) {
      map.put(receiptKey("store_location_number"), storeNumber);
    }
    // Timing statistics come only from a set SummaryStats, and all three keys are written together
    // or not at all.
    if (stats != null) {
      map.put(receiptKey("ocr_speed"), Long.toString(stats.averageOcrTime()));
      map.put(receiptKey("frame_count"), Integer.toString(stats.frameCount()));
      map.put(receiptKey("session_length"), Long.toString(stats.duration()));
    }
    // Each payment gets payment_price every time and method, card type and issuer when non-empty.
    // Non-empty methods are also joined with commas into receipt[payment_method], for example
    // "Cash,Credit" for two payments.
    List<PaymentMethod> payments = results.paymentMethods();
    if (!CollectionUtils.isNullOrEmpty(payments)) {
      List<String> methods = new ArrayList<>();
      for (int i = 0; i < payments.size(); i++) {
        PaymentMethod paymentMethod = payments.get(i);
        map.put(paymentKey(i, "payment_price"), String.valueOf(TypeValueUtils.value(paymentMethod.amount())));
        String method = TypeValueUtils.value(paymentMethod.paymentMethod());
        if (!StringUtils.isNullOrEmpty(method)) {
          map.put(paymentKey(i, "payment_method"), method);
          methods.add(method);
        }
        String paymentCardType = TypeValueUtils.value(paymentMethod.cardType());
        if (!StringUtils.isNullOrEmpty(paymentCardType)) {
          map.put(paymentKey(i, "card_type"), paymentCardType);
        }
        String paymentIssuer = TypeValueUtils.value(paymentMethod.cardIssuer());
        if (!StringUtils.isNullOrEmpty(paymentIssuer)) {
          map.put(paymentKey(i, "card_issuer"), paymentIssuer);
        }
      }
      if (!CollectionUtils.isNullOrEmpty(methods)) {
        map.put(receiptKey("payment_method"), TextUtils.join(",", methods));
      }
    }
    // Receipt-level card_type and card_issuer come from the first payment that carries card data,
    // so a card payment listed after a cash payment still fills them.
    PaymentMethod paymentWithCardInfo = findPaymentWithCardInfo(payments);
    if (paymentWithCardInfo != null) {
      String cardType = TypeValueUtils.value(paymentWithCardInfo.cardType());
      if (!StringUtils.isNullOrEmpty(cardType)) {
        map.put(receiptKey("card_type"), cardType);
      }
      String cardIssuer = TypeValueUtils.value(paymentWithCardInfo.cardIssuer());
      if (!StringUtils.isNullOrEmpty(cardIssuer)) {
        map.put(receiptKey("card_issuer"), cardIssuer);
      }
    }
    String cashierId = TypeValueUtils.value(results.cashierId());
    if (!StringUtils.isNullOrEmpty(cashierId)) {
      map.put(receiptKey("cashier_id"), cashierId);
    }
    String registerId = TypeValueUtils.value(results.registerId());
    if (!StringUtils.isNullOrEmpty(registerId)) {
      map.put(receiptKey("register_id"), registerId);
    }
    String last4cc = TypeValueUtils.value(results.last4cc());
    if (!StringUtils.isNullOrEmpty(last4cc)) {
      map.put(receiptKey("last_4_cc"), last4cc);
    }
    // Same traversal as in eReceipt(), but it reads only results.products(), never the shipments,
    // and builds each map through product() rather than eProduct().
    List<Product> products = results.products();
    if (!CollectionUtils.isNullOrEmpty(products)) {
      map.put(receiptKey("product_count"), String.valueOf(products.size()));
      for (int i = 0; i < products.size(); i++) {
        Product product = products.get(i);
        if (product  == null) {
          continue;
        }

        Map<String, String> productMap = product(product, i);
        if (!CollectionUtils.isNullOrEmpty(productMap)) {
          map.putAll(productMap);
        }

        List<Product> subProducts = product.subProducts();
        if (!CollectionUtils.isNullOrEmpty(subProducts)) {
          for (int j = 0; j < subProducts.size(); j++) {
            Product subProduct = subProducts.get(j);
            if (subProduct == null) {
              continue;
            }

            Map<String, String> subProductMap = product(subProduct, i, j);
            if (!CollectionUtils.isNullOrEmpty(subProductMap)) {
              map.putAll(subProductMap);
            }
          }
        }
      }
    }
    // Subtotal and total are optional here too, while taxes are written on every call.
    FloatType receiptSubtotal = results.subtotal();
    if (receiptSubtotal != null) {
      map.put(receiptKey("subtotal"), String.valueOf(TypeValueUtils.value(receiptSubtotal)));
    }
    // taxes are always returned
    map.put(receiptKey("taxes"), String.valueOf(TypeValueUtils.value(results.taxes())));
    String transactionId = TypeValueUtils.value(results.transactionId());
    if (!StringUtils.isNullOrEmpty(transactionId)) {
      map.put(receiptKey("transaction_id"), transactionId);
    }
    // The raw merchant StringType is kept because the merchant_detection section later writes its
    // value and confidence, even when the value is empty.
    StringType merchantTypeValue = results.merchantName();
    String merchantName = TypeValueUtils.value(merchantTypeValue);
    if (!StringUtils.isNullOrEmpty(merchantName)) {
      map.put(receiptKey("merchant_name"), merchantName);
      map.put(storeKey("merchant_name"), merchantName);
    }
    map.put(receiptKey("blink_receipt_id"), results.blinkReceiptId());
    map.put(receiptKey("sdk_version"), BlinkReceiptSdk.versionName(context));
    FloatType total = results.total();
    if (total != null) {
      map.put(receiptKey("total"), String.valueOf(TypeValueUtils.value(total)));
    }
    // Each store field that is present is written under both store[...] and receipt[...] with
    // different key names; country is written only under store[store_country].
    String address = TypeValueUtils.value(results.storeAddress());
    if (!StringUtils.isNullOrEmpty(address)) {
      map.put(storeKey("store_address"), address);
      map.put(receiptKey("address"), address);
    }
    String city = TypeValueUtils.value(results.storeCity());
    if (!StringUtils.isNullOrEmpty(city)) {
      map.put(storeKey("store_city"), city);
      map.put(receiptKey("city"), city);
    }
    String state = TypeValueUtils.value(results.storeState());
    if (!StringUtils.isNullOrEmpty(state)) {
      map.put(storeKey("store_state"), state);
      map.put(receiptKey("state"), state);
    }
    String zip = TypeValueUtils.value(results.storeZip());
    if (!StringUtils.isNullOrEmpty(zip)) {
      map.put(storeKey("store_zip_code"), zip);
      map.put(receiptKey("zip_code"), zip);
    }
    String country = TypeValueUtils.value(results.storeCountry());
    if (!StringUtils.isNullOrEmpty(country)) {
      map.put(storeKey("store_country"), country);
    }
    String storePhone = TypeValueUtils.value(results.storePhone());
    if (!StringUtils.isNullOrEmpty(storePhone)) {
      map.put(storeKey("store_phone_number"), storePhone);
      map.put(receiptKey("phone_number"), storePhone);
    }

    // These store keys are always written with fixed values: "0" for latitude and longitude and an
    // empty store_types.
    map.put(storeKey("store_latitude"), String.valueOf(0));
    map.put(storeKey("store_longitude"), String.valueOf(0));
    map.put(storeKey("store_types"), "");

    // When a merchant is set, merchant_accepted is always "true" and confidence is always written,
    // while the location, source, place ids and name are each written only when non-empty.
    if (merchant != null) {
      String loc = merchant.address();
      if (!StringUtils.isNullOrEmpty(loc)) {
        map.put(merchantKey("merchant_location_lookup"), loc);
      }
      map.put(merchantKey("blink_receipt_id"), results.blinkReceiptId());
      String merchantSrc = this.merchant.source;
      if (!StringUtils.isNullOrEmpty(merchantSrc)) {
        map.put(merchantKey("source"), merchantSrc);
      }
      String placeId = this.merchant.googlePlaceId;
      if (!StringUtils.isNullOrEmpty(placeId)) {
        map.put(merchantKey("google_place_id"), placeId);
      }
      String merchantName2 = this.merchant.name;
      if (!StringUtils.isNullOrEmpty(merchantName2)) {
        map.put(merchantKey("merchant_name"), merchantName2);
      }
      String yelpId = this.merchant.yelpId;
      if (!StringUtils.isNullOrEmpty(yelpId)) {
        map.put(merchantKey("yelp_place_id"), yelpId);
      }
      map.put(merchantKey("merchant_accepted"), String.valueOf(true));
      map.put(merchantKey("confidence"), String.valueOf(this.merchant.confidence));
    }
    map.put(merchantKey("got_results"), Boolean.toString(merchant != null));
    // Coupons are written per list position. Amount and product_index are always written, SKU and
    // description only when non-empty, and coupon_type is the enum's toString when a type is set.
    List<Coupon> coupons = results.coupons();
    if (!CollectionUtils.isNullOrEmpty(coupons)) {
      for (int i = 0; i < coupons.size(); i++) {
        Coupon coupon = coupons.get(i);
        String sku = TypeValueUtils.value(coupon.sku());
        if (!StringUtils.isNullOrEmpty(sku)) {
          map.put(couponKey(i, "coupon_sku"), sku);
        }
        String description = TypeValueUtils.value(coupon.description());
        if (!StringUtils.isNullOrEmpty(description)) {
          map.put(couponKey(i, "coupon_description"), description);
        }
        map.put(couponKey(i, "coupon_amount"), String.valueOf(coupon.amount()));
        map.put(couponKey(i, "product_index"), String.valueOf(coupon.relatedProductIndex()));
        Enum type = coupon.type();
        if (type != null) {
          map.put(couponKey(i, "coupon_type"), type.toString());
        }
      }
    }
    // Duplicate ids keep their list position as the index, so an empty id at position 1 leaves a
    // gap between duplicate_blink_receipt_ids[0] and [2].
    if (options.detectDuplicates()) {
      List<String> duplicates = duplicates();
      if (!CollectionUtils.isNullOrEmpty(duplicates)) {
        for (int i = 0; i < duplicates.size(); i++) {
          String duplicateId = duplicates.get(i);
          if (!StringUtils.isNullOrEmpty(duplicateId)) {
            map.put(String.format(Locale.US, "duplicate_blink_receipt_ids[%d]", i), duplicateId);
          }
        }
      }
    }
    // Promotions are keyed by list position, and null entries are skipped but still use up an
    // index. A reward is written as a float, and an exception while reading it is logged and the
    // key is left out.
    List<Promotion> promotions = qualifiedPromotions();
    if (!CollectionUtils.isNullOrEmpty(promotions)) {
      for (int i = 0; i < promotions.size(); i++) {
        Promotion promotion = promotions.get(i);
        if (promotion != null) {
          String slug = promotion.slug();
          if (!StringUtils.isNullOrEmpty(slug)) {
            map.put(qualifiedPromotionKey(i, "slug"), slug);
          }
          try {
            BigDecimal reward = promotion.reward();
            if (reward != null) {
              map.put(qualifiedPromotionKey(i, "total_reward_value"), String.valueOf(reward.floatValue()));
            }
          } catch (Exception e) {
            Timberland.e(e);
          }
          // Each non-empty qualification list becomes one comma-joined value. Example:
          // qualifications [[0, 2], [5]] on promotion 0 give
          // "qualified_promotions[0][qualifications][0]" = "0,2" and
          // "qualified_promotions[0][qualifications][1]" = "5".
          List<List<Integer>> qualifications = promotion.qualifications();
          if (!CollectionUtils.isNullOrEmpty(qualifications)) {
            for (int j = 0; j < qualifications.size(); j++) {
              List<Integer> qualification = qualifications.get(j);
              if (!CollectionUtils.isNullOrEmpty(qualification)) {
                map.put(
                  String.format(Locale.US, qualifiedPromotionKey(i, "qualifications") + "[%d]", j),
                  TextUtils.join(",", qualification));
              }
            }
          }
        }
      }
    }

    // Each OCR product can carry up to three ranked SKU and description candidates, and every
    // non-empty candidate is written together with its count and confidence.
    List<OcrProduct> ocrProducts = ocrProducts();
    if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
      for (int i = 0; i < ocrProducts.size(); i++) {
        OcrProduct product = ocrProducts.get(i);
        if (product != null) {
          String rpn1 = product.sku;
          if (!StringUtils.isNullOrEmpty(rpn1)) {
            map.put(ocrsKey(i, "rpn_1"), rpn1);
            map.put(ocrsKey(i, "rpn_1_count"), String.valueOf(product.count));
            map.put(ocrsKey(i, "rpn_1_confidence"), String.valueOf(product.skuConfidence));
          }
          String rpn2 = product.sku2;
          if (!StringUtils.isNullOrEmpty(rpn2)) {
            map.put(ocrsKey(i, "rpn_2"), rpn2);
            map.put(ocrsKey(i, "rpn_2_count"), String.valueOf(product.count2));
            map.put(ocrsKey(i, "rpn_2_confidence"), String.valueOf(product.skuConfidence2));
          }
          String rpn3 = product.sku3;
          if (!StringUtils.isNullOrEmpty(rpn3)) {
            map.put(ocrsKey(i, "rpn_3"), rpn3);
            map.put(ocrsKey(i, "rpn_3_count"), String.valueOf(product.count3));
            map.put(ocrsKey(i, "rpn_3_confidence"), String.valueOf(product.skuConfidence3));
          }
          String rsd1 = product.description;
          if (!StringUtils.isNullOrEmpty(rsd1)) {
            map.put(ocrsKey(i, "rsd_1"), rsd1);
            map.put(ocrsKey(i, "rsd_1_confidence"), String.valueOf(product.descriptionConfidence));
            map.put(ocrsKey(i, "rsd_1_count"), String.valueOf(product.descriptionCount));
          }
          String rsd2 = product.description2;
          if (!StringUtils.isNullOrEmpty(rsd2)) {
            map.put(ocrsKey(i, "rsd_2"), rsd2);
            map.put(ocrsKey(i, "rsd_2_confidence"), String.valueOf(product.descriptionConfidence2));
            map.put(ocrsKey(i, "rsd_2_count"), String.valueOf(product.descriptionCount2));
          }
          String rsd3 = product.description3;
          if (!StringUtils.isNullOrEmpty(rsd3)) {
            map.put(ocrsKey(i, "rsd_3"), rsd3);
            map.put(ocrsKey(i, "rsd_3_confidence"), String.valueOf(product.descriptionConfidence3));
            map.put(ocrsKey(i, "rsd_3_count"), String.valueOf(product.descriptionCount3));
          }
          String fuzzyRpn = product.fuzzyRpn;
          if (!StringUtils.isNullOrEmpty(fuzzyRpn)) {
            map.put(ocrsKey(i, "fuzzy_search_rpn"), fuzzyRpn);
          }
          // The saved value prefers the fuzzy-search result and falls back to the first candidate,
          // then to an empty string. Example: fuzzyRpn empty and sku "123" give saved_rpn "123";
          // fuzzyRpn "124" gives "124". saved_rsd follows the same rule.
          String savedRpn = StringUtils.isNullOrEmpty(fuzzyRpn) ? rpn1 : fuzzyRpn;
          map.put(ocrsKey(i, "saved_rpn"), StringUtils.isNullOrEmpty(savedRpn) ? "" : savedRpn);
          String fuzzyRsd = product.fuzzyRsd;
          if (!StringUtils.isNullOrEmpty(fuzzyRsd)) {
            map.put(ocrsKey(i, "fuzzy_search_rsd"), fuzzyRsd);
          }
          String savedRsd = StringUtils.isNullOrEmpty(fuzzyRsd) ? rsd1 : fuzzyRsd;
          map.put(ocrsKey(i, "saved_rsd"), StringUtils.isNullOrEmpty(savedRsd) ? "" : savedRsd);
        }
      }
    }
    // The receipt id and banner id are written every time. Merchant name and confidence are
    // written whenever the StringType exists, using "" when its value is empty.
    map.put(merchantDetectKey("blink_receipt_id"), results.blinkReceiptId());
    map.put(merchantDetectKey("banner_id"), String.valueOf(bannerId));
    if (merchantTypeValue != null) {
      map.put(merchantDetectKey("merchant_name"), TypeValueUtils.value(merchantTypeValue, ""));
      map.put(
        merchantDetectKey("merchant_confidence"), String.valueOf(TypeValueUtils.confidence(merchantTypeValue)));
    }
    // The phone match writes its banner every time, its name when non-empty, and the receipt's
    // store phone under phone_number only inside this branch.
    MerchantResult phoneMerchant = phoneMerchant();
    if (phoneMerchant != null) {
      String merchantName2 = phoneMerchant.name;
      if (!StringUtils.isNullOrEmpty(merchantName2)) {
        map.put(merchantDetectKey("phone_match"), merchantName2);
      }
      map.put(merchantDetectKey("phone_banner"), String.valueOf(phoneMerchant.bannerId));
      String storePhone2 = TypeValueUtils.value(results.storePhone());
      if (!StringUtils.isNullOrEmpty(storePhone2)) {
        map.put(merchantDetectKey("phone_number"), storePhone2);
      }
      // source of the phone match: Yelp when a Yelp id is present, otherwise DB
      String yelpId = phoneMerchant.yelpId;
      String addressSource = StringUtils.isNullOrEmpty(yelpId) ? "DB" : "Yelp";
      map.put(merchantDetectKey("phone_source"), addressSource);
    }
    // The backup phone match writes only its name and banner, with no phone number or source.
    MerchantResult phoneMerchant2 = backupPhoneMerchant();
    if (phoneMerchant2 != null) {
      String merchantName2 = phoneMerchant2.name;
      if (!StringUtils.isNullOrEmpty(merchantName2)) {
        map.put(merchantDetectKey("phone_match_2"), merchantName2);
      }
      map.put(merchantDetectKey("phone_banner_2"), String.valueOf(phoneMerchant2.bannerId));
    }
    MerchantResult taxIdMerchant = taxIdRetailerMerchant();
    if (taxIdMerchant != null) {
      String merchantName2 = taxIdMerchant.name;
      if (!StringUtils.isNullOrEmpty(merchantName2)) {
        map.put(merchantDetectKey("tax_id_match"), merchantName2);
      }
      map.put(merchantDetectKey("tax_id_banner"), String.valueOf(taxIdMerchant.bannerId));
    }
    // The country-based match is written under the csv_match and csv_banner keys.
    MerchantResult countryMerchant = countryMerchant();
    if (countryMerchant != null) {
      String merchantName2 = countryMerchant.name;
      if (!StringUtils.isNullOrEmpty(merchantName2)) {
        map.put(merchantDetectKey("csv_match"), merchantName2);
      }
      map.put(merchantDetectKey("csv_banner"), String.valueOf(countryMerchant.bannerId));
    }
    MerchantResult logoMerchant = logoMerchant();
    // Whenever a logo match exists, merchant_from_google is fixed to "false" and
    // logo_match_user_image to "true", and the logo's banner and confidence are always written.
    if (logoMerchant != null) {
      map.put(merchantDetectKey("merchant_from_google"), "false");
      map.put(merchantDetectKey("logo_match_user_image"), "true");
      String merchantName2 = logoMerchant.name;
      if (!StringUtils.isNullOrEmpty(merchantName2)) {
        map.put(merchantDetectKey("logo_match"), merchantName2);
      }
      map.put(merchantDetectKey("logo_banner"), String.valueOf(logoMerchant.bannerId));
      map.put(merchantDetectKey("logo_confidence"), String.valueOf(logoMerchant.confidence));
    }

    return map;
  }

  @Nullable
  public MerchantResult taxIdRetailerMerchant() {
    return taxIdRetailerMatch;
  }

  @NonNull
  public SummaryModel taxIdRetailerMerchant(@Nullable MerchantResult taxIdRetailerMatch) {
    this.taxIdRetailerMatch = taxIdRetailerMatch;
    return this;
  }

  @Override
  public String toString() {
    // Lists every field except context.
    return "SummaryModel{" +
      "options=" + options +
      ", stats=" + stats +
      ", results=" + results +
      ", merchant=" + merchant +
      ", duplicates=" + duplicates +
      ", qualifiedPromotions=" + qualifiedPromotions +
      ", ocrProducts=" + ocrProducts +
      ", productsPendingLookup=" + productsPendingLookup +
      ", phoneMerchant=" +
      phoneMerchant +
      ", pvpCallSucceeded=" +
      pvpCallSucceeded +
      ", backupPhoneMerchant=" +
      backupPhoneMerchant +
      ", taxIdRetailerMatch=" +
      taxIdRetailerMatch +
      ", countryMerchant=" +
      countryMerchant +
      ", logoMerchant=" +
      logoMerchant +
      ", bannerId=" +
      bannerId +
      '}';
  }
}
