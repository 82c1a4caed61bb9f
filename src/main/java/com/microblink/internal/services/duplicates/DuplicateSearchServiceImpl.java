/*
 * Sends a receipt's identifying fields to a duplicate-search endpoint and returns the parsed reply
 * synchronously, so execute must run on a worker thread. The private parameters helper turns a
 * SearchParameters object into a flat, insertion-ordered map of string keys. It adds each field
 * only when it has a usable value, then adds a product count and indexed entries for each product.
 * An exception, a non-success status or an empty body all yield the shared EMPTY response rather
 * than null.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

public final class DuplicateSearchServiceImpl implements DuplicateSearchService {

    /**
     * Shared fallback created with default fields: duplicate is false and results is null, so both
     * of its id helpers return null.
     */
    public static final DuplicateSearchResponse EMPTY = new DuplicateSearchResponse();


    public DuplicateSearchServiceImpl() {
    }


    @Override
    @NonNull
    @WorkerThread
    public DuplicateSearchResponse execute(@NonNull SearchParameters parameters) {
        // execute() blocks until the reply arrives. The catch covers network and conversion
        // errors, and also any error thrown while the parameter map is being built.
        try {
            // call service
            Response<DuplicateSearchResponse> response = ServiceGenerator.createService(ReceiptRemoteService.class)
                    .duplicateSearch(parameters(parameters)).execute();

            // is successful?
            if (response.isSuccessful()) {
                DuplicateSearchResponse result = response.body();
                // A successful status with a null body falls through to EMPTY below.
                if (result != null) {
                    return result;
                }
            } else {
                Timberland.e(ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception ex) {
            // handle error
            Timberland.e(ex);
        }

        return EMPTY;
    }


    //
    // private helpers
    //

    private Map<String, String> parameters(@NonNull SearchParameters parameters) {
        // init map with params
        Map<String, String> params = new LinkedHashMap<>();

        // request field names
        final String BAR_CODE = "barcode";
        // These strings are the request keys. Because the map is a LinkedHashMap, it iterates in
        // the order the puts below run: barcode, phone, zip, total, card digits, date, time,
        // transaction, cashier, merchant, register, product count, then products.
        final String LAST_4_CC = "last_4_cc";
        final String PURCHASED_DATE = "purchased_date";
        final String PURCHASED_TIME = "purchased_time_hh_mm";
        final String PRODUCT_COUNT = "product_count";

        final String TRANSACTION_ID = "transaction_id";
        final String CASHIER_ID = "cashier_id";
        final String REGISTER_ID = "register_id";
        final String MERCHANT_NAME = "merchant_name";

        final String PHONE_NUMBER = "phone_number";
        final String ZIP_CODE = "zip_code";
        final String TOTAL = "total";

        // set barcode
        String barcode = parameters.barcode();
        // The barcode is a plain String. The other fields are StringType or FloatType wrappers
        // that are unwrapped through TypeValueUtils.
        if (!StringUtils.isNullOrEmpty(barcode)) {
            params.put(BAR_CODE, barcode);
        }

        // set phone
        StringType phone = parameters.phoneNumber();
        // Each wrapped field gets two checks: a null wrapper and an empty unwrapped value both
        // leave the key out entirely, rather than sending it blank.
        if (phone != null) {
            // get string value
            String value = TypeValueUtils.value(phone);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(PHONE_NUMBER, value);
            }
        }

        // set zip code
        StringType zipCode = parameters.zipCode();
        if (zipCode != null) {
            // get string value
            String value = TypeValueUtils.value(zipCode);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(ZIP_CODE, value);
            }
        }

        // set total
        FloatType total = parameters.total();
        if (total != null) {
            // get float value
            float value = TypeValueUtils.value(total);
            // The total is sent only if PricingUtils accepts it. String.valueOf on a float always
            // shows a fraction, so 12f is sent as 12.0.
            if (PricingUtils.valid(value)) {
                params.put(TOTAL, String.valueOf(value));
            }
        }

        // set last 4 digits of credit card
        StringType last4CC = parameters.last4CreditCard();
        if (last4CC != null) {
            // get string value
            String value = TypeValueUtils.value(last4CC);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(LAST_4_CC, value);
            }
        }

        // set purchased date
        StringType purchasedDate = parameters.date();
        if (purchasedDate != null) {
            // get string value
            String value = TypeValueUtils.value(purchasedDate);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(PURCHASED_DATE, value);
            }
        }

        // set purchased time
        StringType purchasedTime = parameters.time();
        if (purchasedTime != null) {
            // get string value
            String value = TypeValueUtils.value(purchasedTime);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(PURCHASED_TIME, value);
            }
        }

        // set transaction ID
        StringType transactionID = parameters.transactionId();
        if (transactionID != null) {
            // get string value
            String value = TypeValueUtils.value(transactionID);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(TRANSACTION_ID, value);
            }
        }

        // set cashier ID
        StringType cashierId = parameters.cashierId();
        if (cashierId != null) {
            // get string value
            String value = TypeValueUtils.value(cashierId);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(CASHIER_ID, value);
            }
        }

        // set merchant name
        StringType merchantName = parameters.merchantName();
        if (merchantName != null) {
            // get string value
            String value = TypeValueUtils.value(merchantName);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(MERCHANT_NAME, value);
            }
        }

        // set register ID
        StringType registerId = parameters.registerId();
        if (registerId != null) {
            // get string value
            String value = TypeValueUtils.value(registerId);
            if (!StringUtils.isNullOrEmpty(value)) {
                params.put(REGISTER_ID, value);
            }
        }

        // products
        List<Product> products = parameters.products();
        // product_count is put even when there are no products, as 0 for a null or empty list.
        int productCount = CollectionUtils.isNullOrEmpty(products) ? 0 : products.size();
        params.put(PRODUCT_COUNT, String.valueOf(productCount));

        // add products
        if (productCount > 0) {
            for (int i = 0; i < productCount; i++) {
                // Each product has its own try, so a product that throws is logged and skipped
                // while the loop continues. Any keys already put for that product stay in the map.
                try {
                    // get next product
                    Product product = products.get(i);

                    // get, check and add product description
                    String value = TypeValueUtils.value(product.description());
                    if (!StringUtils.isNullOrEmpty(value)) {
                        // Keys follow an indexed pattern; index 0 with field rsd gives
                        // products[0][rsd].
                        params.put(productKey(i, "rsd"), value);
                    }

                    // get, check and add product number
                    value = TypeValueUtils.value(product.productNumber());
                    if (!StringUtils.isNullOrEmpty(value)) {
                        params.put(productKey(i, "rpn"), value);
                    }

                    // add product quantity
                    params.put(productKey(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));

                    // add product total, 0 when invalid
                    value = String.valueOf((PricingUtils.valid(product.totalPrice())) ? product.totalPrice() : 0f);
                    params.put(productKey(i, "price"), value);
                } catch (Exception ex) {
                    Timberland.e(ex);
                }
            }
        }

        return params;
    }

    private String productKey(int productIndex, String fieldName) {
        // Locale.US keeps the index in ASCII digits whatever the device locale is. A null or empty
        // field name with index 2 yields products[2][].
        return String.format(Locale.US, "products[%d][%s]", productIndex,
                (StringUtils.isNullOrEmpty(fieldName)) ? "" : fieldName);
    }

}
