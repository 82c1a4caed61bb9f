/*
 * Turns a service-layer Receipt into a ScanResults, or returns null when the receipt is null or
 * has no blinkReceiptId. The two private formatters first reshape the date and time strings.
 * Products and qualified promotions then go through their own transformers, and every other field
 * is wrapped by TypeValueUtils.valueOf with confidence 100. Optional string fields are wrapped
 * only when non-empty, so a missing or empty source value reaches the builder as null rather than
 * as an empty StringType.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.PaymentMethod;
import com.microblink.core.Product;
import com.microblink.core.Promotion;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.services.Receipt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.microblink.core.internal.DateUtils.datePlusTime;
import static com.microblink.core.internal.StringUtils.isNullOrEmpty;
import static com.microblink.core.internal.TypeValueUtils.valueOf;

public final class ReceiptInfoTransformer {

    @Nullable
    public ScanResults transform(@NonNull Receipt receipt) {
        // The @NonNull annotation is not enforced at runtime, so a null receipt is still checked
        // here and leads to a null result.
        if (receipt != null) {
            String blinkReceiptId = receipt.blinkReceiptId();
            // Without an id no partial result is built; the method falls through to return null.
            if (! isNullOrEmpty(blinkReceiptId)) {
                String purchaseDate = receipt.date();
                String purchaseTime = receipt.time();

                // Either formatter can itself return null for a string of unexpected shape, so
                // purchaseDate and purchaseTime may be null here even when the source strings were
                // set. That null then reaches datePlusTime, receiptDate and receiptTime.
                purchaseDate = !isNullOrEmpty(purchaseDate) ? formatDate(purchaseDate) : null;
                purchaseTime = !isNullOrEmpty(purchaseTime) ? formatTime(purchaseTime) : null;

                // Each of these lists is null when its source list is null or empty.
                List<Product> products = new ReceiptProductsTransformer().transform(receipt.products());

                List<Promotion> promotions = new ReceiptPromotionsTransformer().transform(receipt.qualifiedPromotions());

                // total, subTotal, taxes and productsPendingLookup are passed without an emptiness
                // check, unlike the optional strings. paymentMethods always holds exactly one
                // PaymentMethod, built from paymentMethod, cardType and cardIssuer, even when all
                // three are empty and wrapped as null.
                ScanResults items = ScanResults.newBuilder()
                        .retailerId(Retailer.fromBannerId(receipt.bannerId()))
                        .products(products)
                        .receiptDateTime(datePlusTime(purchaseDate, purchaseTime))
                        .total(valueOf(receipt.total(), 100f))
                        .subTotal(valueOf(receipt.subtotal(), 100f))
                        .taxes(valueOf(receipt.taxes(), 100f))
                        .productsPendingLookup(receipt.productsPendingLookup())
                        .receiptDate(purchaseDate != null ? valueOf(purchaseDate, 100f) : null)
                        .receiptTime(purchaseTime != null ? valueOf(purchaseTime, 100f) : null)
                        .last4Digits(!isNullOrEmpty(receipt.last4cc()) ? valueOf(receipt.last4cc(), 100f) : null)
                        .storeNumber(!isNullOrEmpty(receipt.storeLocationNumber()) ? valueOf(receipt.storeLocationNumber(), 100f) : null)
                        .merchantName(!isNullOrEmpty(receipt.merchantName()) ? valueOf(receipt.merchantName(), 100f) : null)
                        .storeAddress(!isNullOrEmpty(receipt.address()) ? valueOf(receipt.address(), 100f) : null)
                        .storeCity(!isNullOrEmpty(receipt.city()) ? valueOf(receipt.city(), 100f) : null)
                        .storeState(!isNullOrEmpty(receipt.state()) ? valueOf(receipt.state(), 100f) : null)
                        .storeZip(!isNullOrEmpty(receipt.zipCode()) ? valueOf(receipt.zipCode(), 100f) : null)
                        .storeCountry(!isNullOrEmpty(receipt.countryCode()) ? valueOf(receipt.countryCode(), 100f) : null)
                        .storePhone(!isNullOrEmpty(receipt.phoneNumber()) ? valueOf(receipt.phoneNumber(), 100f) : null)
                        .channel(!isNullOrEmpty(receipt.channel()) ? valueOf(receipt.channel(), 100f) : null)
                        .cashierId(!isNullOrEmpty(receipt.cashierId()) ? valueOf(receipt.cashierId(), 100f) : null)
                        .transactionId(!isNullOrEmpty(receipt.transactionId()) ? valueOf(receipt.transactionId(), 100f) : null)
                        .registerId(!isNullOrEmpty(receipt.registerId()) ? valueOf(receipt.registerId(), 100f) : null)
                        .paymentMethods(Arrays.asList(
                                new PaymentMethod(
                                        !isNullOrEmpty(receipt.paymentMethod()) ? valueOf(receipt.paymentMethod(), 100f) : null,
                                        !isNullOrEmpty(receipt.cardType())? valueOf(receipt.cardType(), 100f) : null,
                                        !isNullOrEmpty(receipt.cardIssuer()) ? valueOf(receipt.cardIssuer(), 100f) : null,
                                        null
                                )
                        ))
                        .blinkReceiptId(blinkReceiptId)
                        .taxId(!isNullOrEmpty(receipt.taxId()) ? valueOf(receipt.taxId(), 100f) : null)
                        .qualifiedPromotions(promotions)
                        .build();

                return items;
            }
        }

        return null;
    }

    @Nullable
    private String formatDate(@NonNull String dateString) {
        String purchaseDate = null;

        // Splitting on "T" leaves everything before the first T in element 0, so date-only strings
        // and full timestamps both work. Only a date with exactly three dash-separated parts is
        // accepted; any other count returns null.
        String[] dateAndTime = dateString.split("T");
        String[] dateParts = dateAndTime!= null ? dateAndTime[0].split("-") : null;
        if (dateParts != null && dateParts.length ==3) {

            // Reorders year-month-day into month/day/year, so "YYYY-MM-DD" becomes "MM/DD/YYYY". A
            // %1s width of one never pads, so each part is copied unchanged.
            purchaseDate = String.format(Locale.US, "%1s/%2s/%3s",
                    dateParts[1], //month
                    dateParts[2], //day
                    dateParts[0]); // year

        }

        return purchaseDate;
    }

    @Nullable
    private String formatTime(@NonNull String timeString) {
        String purchaseTime = null;

        String[] dateAndTime = timeString.split("T");
       // Requires exactly one "T"; a string with no T, or with more than one, gives null.
       if (dateAndTime != null && dateAndTime.length == 2) {
           String[] timeParts = dateAndTime != null ? dateAndTime[1].split(":") : null;
           // The time must have exactly three colon-separated parts. So "14:05:30" gives "14:05"
           // with the seconds dropped, while "14:05" or "14:05:30+01:00" (four parts) gives null.
           if (timeParts != null && timeParts.length == 3) {
               purchaseTime = String.format(Locale.US, "%1s:%2s",
                       timeParts[0], //hour
                       timeParts[1] //minute
               );
           }
       }

        return purchaseTime;
    }
}
