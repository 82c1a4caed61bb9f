/*
 * Holds one OCR pass over a receipt as mutable public fields, most text or number values paired
 * with a float confidence field of the same stem. Nothing is set by a constructor, so unfilled
 * object fields stay null and unfilled numbers stay 0, except ocrConfidence, which starts at -1.
 * OcrResultsTransformer reads these fields, calls hasProducts and detectedBannerId, and copies
 * only values that pass its empty or sentinel checks into a Receipt.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.Arrays;

/**
 *  Result of OCR operations.
 */
public final class OcrResult
implements RecognizerResult {

    /**
     * Every nullable String here defaults to null; the transformer skips a null or empty value, so
     * an empty string counts as not found.
     */
    @Nullable public String merchantLogo;
    @Nullable public String merchantCsv;
    @Nullable public String merchantSource;
    @Nullable public String longTransactionId;
    /**
     * Confidence floats have no initializer and default to 0. The transformer pairs each one with
     * its value through TypeValueUtils.valueOf, but only when that value is copied.
     */
    public float longTransactionIdConfidence;
    @Nullable public String last4Digits;
    public float last4DigitsConfidence;
    @Nullable public String merchantMatchName;
    public float merchantMatchNameConfidence;
    @Nullable public String merchantMatchBannerId;
    public float merchantMatchBannerIdConfidence;

    /**
     * Amounts default to 0. The transformer copies total, subTotal and taxes only when
     * PricingUtils.checkMinPriceThreshold returns non-zero for them.
     */
    public float      subTotal;
    public float      subTotalConfidence;
    public float      total;
    public float      totalConfidence;
    public float      taxes;
    public float      taxesConfidence;

    /**
     * Date and time stay raw strings here; the transformer hands the whole result to
     * OcrDateTransformer, and a null DateTime from it leaves the receipt's purchase time as it
     * was.
     */
    @Nullable public String    date;
    @Nullable public String    time;
    public float     dateConfidence;
    public float     timeConfidence;

    @Nullable public String    cashier;
    public float     cashierConfidence;
    @Nullable public String    transaction;
    public float     transactionConfidence;
    @Nullable public String    register;
    public float     registerConfidence;
    @Nullable public String    store;
    public float     storeConfidence;

    /**
     * Each array may be null, and entries inside may be null too; the transformer skips null
     * products one by one.
     */
    @Nullable public OcrDiscount[] discounts;
    @Nullable public OcrProduct[]  products;
    @Nullable public OcrPhone[]    phones;
    @Nullable public OcrPaymentMethod[] paymentMethods;
    @Nullable public StatsResults stats;
    /**
     * Passed to receipt.addRawResult on every transform, even when null.
     */
    @Nullable public String rawResults;

    @Nullable public String mall;
    public float     mallConfidence;
    @Nullable public String taxId;
    public float     taxIdConfidence;
    @Nullable public String retailerName;
    public float     retailerNameConfidence;
    @Nullable public String street;
    public float     streetConfidence;
    @Nullable public String city;
    public float     cityConfidence;
    @Nullable public String state;
    public float     stateConfidence;
    @Nullable public String zip;
    public float     zipConfidence;
    @Nullable public String merchantCandidates;
    public float merchantCandidatesConfidence;
    @Nullable public String merchantMatchGuess;
    public float merchantMatchGuessConfidence;
    @Nullable public String subtotalMatches;
    public float subtotalMatchesConfidence;
    @Nullable public String combinedRaw;
    public float combinedRawConfidence;

    /**
     * The transformer treats -1 as not set. Because confidenceTotal and charactersTotal start at
     * 0, they are copied even when never filled. ocrConfidence starts at -1 and is copied only
     * after something assigns it.
     */
    public   float confidenceTotal = 0;
    public     int charactersTotal = 0;
    public   float ocrConfidence   = -1;
    /**
     * Boxed so that null can mean unknown; the transformer copies it only when it is non-null.
     */
    @Nullable public Boolean loyaltyProgram;
    @Nullable public String channel;
    public float channelConfidence;

    /**
     * Helper method that tries to parse {@link #merchantMatchBannerId} as a number.
     *
     * @return id if it is valid value, {@code -1} otherwise
     */
    public int detectedBannerId() {
        // -1 is the result for a missing, empty or unparseable id. For example, "123" gives 123,
        // "12a" makes parseInt throw, and the value stays -1.
        int bannerId = -1;
        if (!StringUtils.isNullOrEmpty(this.merchantMatchBannerId)) {
           try {
                bannerId = Integer.parseInt(this.merchantMatchBannerId);
           } catch (Exception e) {
               Timberland.e(e);
           }
        }
        return bannerId;
    }

    /**
     * True for an array with at least one slot, even if every slot is null. Returns false for null
     * or a zero-length array.
     */
    public boolean hasProducts() {
        return this.products != null && this.products.length > 0;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null arrays as "null", and stats is rendered through its own
        // toString.
        return "OcrResult{" +
                "merchantLogo='" + merchantLogo + '\'' +
                ", merchantCsv='" + merchantCsv + '\'' +
                ", merchantSource='" + merchantSource + '\'' +
                ", longTransactionId='" + longTransactionId + '\'' +
                ", longTransactionIdConfidence=" + longTransactionIdConfidence +
                ", last4Digits='" + last4Digits + '\'' +
                ", last4DigitsConfidence=" + last4DigitsConfidence +
                ", merchantMatchName='" + merchantMatchName + '\'' +
                ", merchantMatchNameConfidence=" + merchantMatchNameConfidence +
                ", merchantMatchBannerId='" + merchantMatchBannerId + '\'' +
                ", merchantMatchBannerIdConfidence=" + merchantMatchBannerIdConfidence +
                ", subTotal=" + subTotal +
                ", subTotalConfidence=" + subTotalConfidence +
                ", total=" + total +
                ", totalConfidence=" + totalConfidence +
                ", taxes=" + taxes +
                ", taxesConfidence=" + taxesConfidence +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", dateConfidence=" + dateConfidence +
                ", timeConfidence=" + timeConfidence +
                ", cashier='" + cashier + '\'' +
                ", cashierConfidence=" + cashierConfidence +
                ", transaction='" + transaction + '\'' +
                ", transactionConfidence=" + transactionConfidence +
                ", register='" + register + '\'' +
                ", registerConfidence=" + registerConfidence +
                ", store='" + store + '\'' +
                ", storeConfidence=" + storeConfidence +
                ", discounts=" + Arrays.toString(discounts) +
                ", products=" + Arrays.toString(products) +
                ", phones=" + Arrays.toString(phones) +
                ", paymentMethods=" + Arrays.toString(paymentMethods) +
                ", stats=" + stats +
                ", rawResults='" + rawResults + '\'' +
                ", mall='" + mall + '\'' +
                ", mallConfidence=" + mallConfidence +
                ", taxId='" + taxId + '\'' +
                ", taxIdConfidence=" + taxIdConfidence +
                ", retailerName='" + retailerName + '\'' +
                ", retailerNameConfidence=" + retailerNameConfidence +
                ", street='" + street + '\'' +
                ", streetConfidence=" + streetConfidence +
                ", city='" + city + '\'' +
                ", cityConfidence=" + cityConfidence +
                ", state='" + state + '\'' +
                ", stateConfidence=" + stateConfidence +
                ", zip='" + zip + '\'' +
                ", zipConfidence=" + zipConfidence +
                ", merchantCandidates='" + merchantCandidates + '\'' +
                ", merchantCandidatesConfidence=" + merchantCandidatesConfidence +
                ", merchantMatchGuess='" + merchantMatchGuess + '\'' +
                ", merchantMatchGuessConfidence=" + merchantMatchGuessConfidence +
                ", subtotalMatches='" + subtotalMatches + '\'' +
                ", subtotalMatchesConfidence=" + subtotalMatchesConfidence +
                ", combinedRaw='" + combinedRaw + '\'' +
                ", combinedRawConfidence=" + combinedRawConfidence +
                ", confidenceTotal=" + confidenceTotal +
                ", charactersTotal=" + charactersTotal +
                ", ocrConfidence=" + ocrConfidence +
                ", loyaltyProgram=" + loyaltyProgram +
                ", channel='" + channel + '\'' +
                ", channelConfidence=" + channelConfidence +
                '}';
    }
}
