/*
 * Copies the fields of an OcrResult into a Receipt, checking each value first so that missing
 * values do not overwrite data the receipt already holds. Products, discounts and payments are the
 * only parts that can be emptied first, controlled by clearReceipt. Every other field is
 * overwritten only when the new result has a usable value. Repeated transform calls with
 * clearReceipt false therefore build up products, discounts and payments across several results.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.DateTime;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDateTransformer;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrDiscountMapper;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPaymentMethodMapper;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.OcrProduct;

import java.util.List;

/**
 * Transformer used to convert recognition results (i.e. {@link OcrResult}) to a {@link Receipt}
 */
public final class OcrResultsTransformer {

    /**
     * When true, each transform empties the receipt's OCR products, discounts and payments before
     * adding new ones. When false, they accumulate across calls, while scalar fields are replaced
     * either way.
     */
    public boolean clearReceipt;

    public @NonNull
    Receipt receipt;

    /**
     * Defaults to clearing, so each transform replaces the list data.
     */
    public OcrResultsTransformer(@NonNull Receipt receipt) {
        this(receipt, true);
    }

    public OcrResultsTransformer(@NonNull Receipt receipt, boolean clearReceipt) {
        this.receipt = receipt;
        this.clearReceipt = clearReceipt;
    }

    /**
     * Transfers given {@link OcrResult result} into the {@link Receipt receipt}.
     */
    public void transform(@NonNull OcrResult result) {
        // Clearing must come before adding, or the new products would be removed together with the
        // old ones.
        if (this.clearReceipt) {
            receipt.clearOcrProducts();
        }
        if (result.hasProducts()) {
            for (OcrProduct product : result.products) {
                // Null slots are skipped, which can happen because hasProducts does not check
                // entries.
                if (null != product) {
                    receipt.addOcrProduct(product);
                }
            }
        }
        // Sorts after adding so that products merged from several results end up in line order.
        receipt.sortProductsByLineNumber();

        if (this.clearReceipt) {
            receipt.clearDiscounts();
        }

        // The mapped list is applied only when non-empty, so an empty mapping keeps whatever
        // discounts remain.
        if (result.discounts != null) {
            List<OcrDiscount> discounts =
                    new OcrDiscountMapper()
                            .transform(result.discounts);
            if (!CollectionUtils.isNullOrEmpty(discounts)) {
                receipt.discounts(discounts);
            }
        }
        receipt.sortCouponsByLineNumber();

        DateTime datetime =
            new OcrDateTransformer()
                    .transform(result);
        // If no date can be built, the earlier purchase time stays.
        if (null != datetime) {
            receipt.purchaseDateTime(datetime);
        }

        // An amount the threshold check maps to 0, such as an unset 0 default, is not written, so
        // an earlier total survives.
        if (PricingUtils.checkMinPriceThreshold(result.total) != 0) {
            receipt.total(TypeValueUtils.valueOf(result.total, result.totalConfidence));
        }
        if (PricingUtils.checkMinPriceThreshold(result.subTotal) != 0) {
            receipt.subTotal(TypeValueUtils.valueOf(result.subTotal, result.subTotalConfidence));
        }
        if (PricingUtils.checkMinPriceThreshold(result.taxes) != 0) {
            receipt.taxes(TypeValueUtils.valueOf(result.taxes, result.taxesConfidence));
        }
        // Empty strings are skipped, so earlier values stay even when clearReceipt is true,
        // because that flag clears only the list data.
        if (!StringUtils.isNullOrEmpty(result.cashier)) {
            receipt.cashier(TypeValueUtils.valueOf(result.cashier, result.cashierConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.transaction)) {
            receipt.transaction(TypeValueUtils.valueOf(result.transaction, result.transactionConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.register)) {
            receipt.registerId(TypeValueUtils.valueOf(result.register, result.registerConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.store)) {
            receipt.storeNumber(TypeValueUtils.valueOf(result.store, result.storeConfidence));
        }

        if (this.clearReceipt) {
            receipt.clearPayments();
        }

        if (result.paymentMethods != null) {
            List<OcrPaymentMethod> paymentMethods =
                    new OcrPaymentMethodMapper().transform(result.paymentMethods);
            if (!CollectionUtils.isNullOrEmpty(paymentMethods)) {
                receipt.addPayments(paymentMethods);
            }
        }

        if (result.street != null && !StringUtils.isNullOrEmpty(result.street)) {
            receipt.storeAddress(TypeValueUtils.valueOf(result.street, result.streetConfidence));
        }
        if (result.city != null && !StringUtils.isNullOrEmpty(result.city)) {
            receipt.storeCity(TypeValueUtils.valueOf(result.city, result.cityConfidence));
        }
        if (result.state != null && !StringUtils.isNullOrEmpty(result.state)) {
            receipt.storeState(TypeValueUtils.valueOf(result.state, result.stateConfidence));
        }
        if (result.zip != null && !StringUtils.isNullOrEmpty(result.zip)) {
            receipt.storeZip(TypeValueUtils.valueOf(result.zip, result.zipConfidence));
        }
        if (result.taxId != null && !StringUtils.isNullOrEmpty(result.taxId)) {
            receipt.taxId(TypeValueUtils.valueOf(result.taxId, result.taxIdConfidence));
        }
        if (result.mall != null && !StringUtils.isNullOrEmpty(result.mall)) {
            receipt.mallName(TypeValueUtils.valueOf(result.mall, result.mallConfidence));
        }
        // -1 is the sentinel from detectedBannerId for absent or unparseable ids.
        int bannerId = result.detectedBannerId();
        if (bannerId != -1) {
            receipt.detectedBannerId(bannerId);
        }

        // Only fills an empty merchant name, so across calls the first value wins. The wrapped
        // merchantMatchName may itself be null.
        if (null == receipt.merchantName()) {
            receipt.merchantName(TypeValueUtils.valueOf(result.merchantMatchName,
                    result.merchantMatchNameConfidence));
        }

        OcrPhone[] phones = result.phones;
        // Mapped whenever the array exists, even if it is empty.
        if (phones != null) {
            receipt.storePhone(new OcrPhoneMapper().transform(phones));
        }

        if (result.last4Digits != null && !StringUtils.isNullOrEmpty(result.last4Digits)) {
            receipt.last4Digits(TypeValueUtils.valueOf(result.last4Digits, result.last4DigitsConfidence));
        }
        if (result.longTransactionId != null && !StringUtils.isNullOrEmpty(result.longTransactionId)) {
            receipt.longTransactionId(TypeValueUtils.valueOf(result.longTransactionId, result.longTransactionIdConfidence));
        }

        if (result.subtotalMatches != null && !StringUtils.isNullOrEmpty(result.subtotalMatches)) {
            receipt.subtotalMatches(TypeValueUtils.valueOf(result.subtotalMatches, result.subtotalMatchesConfidence));
        }

        if (result.combinedRaw != null && !StringUtils.isNullOrEmpty(result.combinedRaw)) {
            receipt.combinedRaw(TypeValueUtils.valueOf(result.combinedRaw, result.combinedRawConfidence));
        }
        if (result.merchantMatchGuess != null && !StringUtils.isNullOrEmpty(result.merchantMatchGuess)) {
            receipt.merchantMatchGuess(TypeValueUtils.valueOf(result.merchantMatchGuess, result.merchantMatchGuessConfidence));
        }
        receipt.addRawResult(result.rawResults);
        // -1 means unset; see the defaults in OcrResult: the two totals start at 0 and are copied,
        // while ocrConfidence starts at -1 and is not.
        if (result.confidenceTotal != -1) {
            receipt.confidenceTotal(result.confidenceTotal);
        }
        if (result.charactersTotal != -1) {
            receipt.charactersTotal(result.charactersTotal);
        }
        if (result.ocrConfidence != -1) {
            receipt.ocrConfidence(result.ocrConfidence);
        }
        if (result.loyaltyProgram != null) {
            receipt.loyaltyProgram(result.loyaltyProgram);
        }
        if (result.channel != null && !StringUtils.isNullOrEmpty(result.channel)) {
            receipt.channel(
                    TypeValueUtils.valueOf(result.channel, result.channelConfidence)
            );
        }
    }
}
