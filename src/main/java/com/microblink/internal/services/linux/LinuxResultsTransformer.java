/*
 * Converts a parsed linux OCR service response into an OcrResult in one pass through transform.
 * Plain fields are copied straight across. Each typed field is split into a value and a confidence
 * with TypeValueUtils, and only when that field is present. Lists of products, payment methods,
 * phones and discounts are passed element by element to their own mapper and collected into
 * arrays. The transformer keeps no state, so one instance can serve any number of responses.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.OcrResult;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every call works only on its input and a new OcrResult, and earlier results
 * are never touched.
 */
public final class LinuxResultsTransformer implements Mapper<OcrResult, LinuxResponse> {

    @Override
    @NonNull
    public OcrResult transform(@NonNull final LinuxResponse input) {
        // The result starts with OcrResult's own defaults, and any field whose source is absent
        // below keeps that default.
        final OcrResult result = new OcrResult();

        result.merchantLogo = input.merchantLogo();
        result.merchantCsv = input.merchantCsv();
        result.merchantSource = input.merchantSource();
        // The response's merchant name is stored as the match name.
        result.merchantMatchName = input.merchantName();

        // This pattern repeats for every typed field: when the response omits the field (null),
        // neither the value nor its confidence is written, so both keep their defaults.
        final StringType timeType = input.time();
        if (timeType != null) {
            result.time = TypeValueUtils.value(timeType);
            result.timeConfidence = TypeValueUtils.confidence(timeType);
        }

        final StringType longTransactionIdType = input.longTransactionId();
        if (longTransactionIdType != null) {
            result.longTransactionId = TypeValueUtils.value(longTransactionIdType);
            result.longTransactionIdConfidence = TypeValueUtils.confidence(longTransactionIdType);
        }

        final StringType dateType = input.date();
        if (dateType != null) {
            result.date = TypeValueUtils.value(dateType);
            result.dateConfidence = TypeValueUtils.confidence(dateType);
        }

        final FloatType subtotalType = input.subtotal();
        if (subtotalType != null) {
            result.subTotal = TypeValueUtils.value(subtotalType);
            result.subTotalConfidence = TypeValueUtils.confidence(subtotalType);
        }

        final FloatType totalType = input.total();
        if (totalType != null) {
            result.total = TypeValueUtils.value(totalType);
            result.totalConfidence = TypeValueUtils.confidence(totalType);
        }

        final FloatType taxesType = input.taxes();
        if (taxesType != null) {
            result.taxes = TypeValueUtils.value(taxesType);
            result.taxesConfidence = TypeValueUtils.confidence(taxesType);
        }

        final StringType cashierType = input.cashier();
        if (cashierType != null) {
            result.cashier = TypeValueUtils.value(cashierType);
            result.cashierConfidence = TypeValueUtils.confidence(cashierType);
        }

        final StringType transactionType = input.transaction();
        if (transactionType != null) {
            result.transaction = TypeValueUtils.value(transactionType);
            result.transactionConfidence = TypeValueUtils.confidence(transactionType);
        }

        final StringType registerType = input.register();
        if (registerType != null) {
            result.register = TypeValueUtils.value(registerType);
            result.registerConfidence = TypeValueUtils.confidence(registerType);
        }

        final StringType taxIdType = input.taxId();
        if (taxIdType != null) {
            result.taxId = TypeValueUtils.value(taxIdType);
            result.taxIdConfidence = TypeValueUtils.confidence(taxIdType);
        }

        final StringType storeType = input.store();
        if (storeType != null) {
            result.store = TypeValueUtils.value(storeType);
            result.storeConfidence = TypeValueUtils.confidence(storeType);
        }

        // A null or empty list leaves result.products unset. Null entries, and entries the mapper
        // turns into null, are dropped, so the array can be shorter than the input: three products
        // with one null entry give an array of two.
        List<Product> products = input.products();
        if (!CollectionUtils.isNullOrEmpty(products)) {
            // A new mapper is created on each call and used only inside this block.
            Mapper<OcrProduct, Product> mapper = new LinuxProductMapper();
            List<OcrProduct> results = new ArrayList<>();
            for(Product product : products){
                if(product != null) {
                    OcrProduct transformedProduct = mapper.transform(product);
                    if (transformedProduct != null) {
                        results.add(transformedProduct);
                    }
                }
            }
            // The array is sized to the filtered count, so toArray fills and returns this same
            // array instead of allocating another.
            OcrProduct[] ocrProducts = new OcrProduct[results.size()];
            ocrProducts = results.toArray(ocrProducts);
            result.products = ocrProducts;
        }

        // Uses the same filtering as products: null methods and null mapping results are skipped,
        // and an empty or null list leaves paymentMethods unset.
        List<PaymentMethod> paymentMethods = input.paymentMethods();
        if(!CollectionUtils.isNullOrEmpty(paymentMethods)){
            Mapper<OcrPaymentMethod, PaymentMethod> mapper = new LinuxPaymentMapper();
            List<OcrPaymentMethod> results = new ArrayList<>();
            for(PaymentMethod method : paymentMethods){
                if(method != null) {
                    OcrPaymentMethod ocrPaymentMethod = mapper.transform(method);
                    if (ocrPaymentMethod != null) {
                        results.add(ocrPaymentMethod);
                    }
                }
            }
            OcrPaymentMethod[] ocrMethods = new OcrPaymentMethod[results.size()];
            ocrMethods = results.toArray(ocrMethods);
            result.paymentMethods = ocrMethods;
        }

        // Phones arrive as plain typed strings rather than objects, and each one becomes an
        // OcrPhone under the same null filtering.
        List<StringType> phonesTypes = input.phones();
        if (!CollectionUtils.isNullOrEmpty(phonesTypes)) {
            Mapper<OcrPhone, StringType> mapper = new LinuxPhoneMapper();
            List<OcrPhone> phones = new ArrayList<>();
            for (StringType phone : phonesTypes) {
                if (phone != null) {
                    OcrPhone ocrPhone = mapper.transform(phone);
                    if (ocrPhone != null) {
                        phones.add(ocrPhone);
                    }
                }
            }
            OcrPhone[] ocrPhones = new OcrPhone[phones.size()];
            ocrPhones = phones.toArray(ocrPhones);
            result.phones = ocrPhones;
        }

        // Discounts follow the same rules. A non-empty list whose entries are all null gives a
        // zero-length array, not an unset field.
        List<Discount> discounts = input.discounts();
        if (!CollectionUtils.isNullOrEmpty(discounts)) {
            Mapper<OcrDiscount, Discount> mapper = new LinuxDiscountMapper();
            List<OcrDiscount> results = new ArrayList<>();
            for (Discount discount : discounts) {
                if (discount != null) {
                    OcrDiscount ocrDiscount = mapper.transform(discount);
                    if (ocrDiscount != null) {
                        results.add(ocrDiscount);
                    }
                }
            }
            OcrDiscount[] ocrDiscounts = new OcrDiscount[results.size()];
            ocrDiscounts = results.toArray(ocrDiscounts);
            result.discounts = ocrDiscounts;
        }

        // Assigned unconditionally, so a response without raw text sets rawResults to null.
        result.rawResults = input.rawText();

        // The store address parts are renamed on the way: storeStreet, storeCity, storeState and
        // storeZip fill street, city, state and zip, each with its confidence.
        final StringType storeStreetType = input.storeStreet();
        if (storeStreetType != null) {
            result.street = TypeValueUtils.value(storeStreetType);
            result.streetConfidence = TypeValueUtils.confidence(storeStreetType);
        }

        final StringType storeCityType = input.storeCity();
        if (storeCityType != null) {
            result.city = TypeValueUtils.value(storeCityType);
            result.cityConfidence = TypeValueUtils.confidence(storeCityType);
        }

        final StringType storeStateType = input.storeState();
        if (storeStateType != null) {
            result.state = TypeValueUtils.value(storeStateType);
            result.stateConfidence = TypeValueUtils.confidence(storeStateType);
        }

        final StringType storeZipType = input.storeZip();
        if (storeZipType != null) {
            result.zip = TypeValueUtils.value(storeZipType);
            result.zipConfidence = TypeValueUtils.confidence(storeZipType);
        }

        // last4cc fills last4Digits and its confidence.
        final StringType last4ccType = input.last4cc();
        if (last4ccType != null) {
            result.last4Digits = TypeValueUtils.value(last4ccType);
            result.last4DigitsConfidence = TypeValueUtils.confidence(last4ccType);
        }

        // Only set to YES when true, otherwise left null.
        if (input.subtotalMatches()) {
            result.subtotalMatches = "YES";
        } else {
            result.subtotalMatches = null;
        }

        final String linuxMerchantMatchGuess = input.merchantMatchGuess();
        if (!StringUtils.isNullOrEmpty(linuxMerchantMatchGuess)) {
            result.merchantMatchGuess = linuxMerchantMatchGuess;
            // The response gives the guess no confidence, so a non-empty guess is given the full
            // 100. A null or empty guess leaves both fields untouched.
            result.merchantMatchGuessConfidence = 100f;
        }

        // Both totals are always zero after this transform, because the response supplies no
        // values for them.
        result.charactersTotal = 0;
        result.confidenceTotal = 0f;

        result.ocrConfidence = input.ocrConfidence();

        result.loyaltyProgram = input.loyaltyProgram();

        // Channel is the last typed field and, like the others, is written only when present.
        final StringType channelType = input.channel();
        if (channelType != null) {
            result.channel = TypeValueUtils.value(channelType);
            result.channelConfidence = TypeValueUtils.confidence(channelType);
        }

        // Never null, even for an empty response: the caller then gets defaults plus the fixed
        // values set above, such as zero totals.
        return result;
    }
}
