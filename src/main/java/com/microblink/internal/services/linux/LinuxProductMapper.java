/*
 * Converts a Product from the service response into an OcrProduct. It first copies the price,
 * quantity, sku, description and unit-of-measure values with their confidences, then the info
 * lines through LinuxInfoLinesMapper, then the sub-products by calling transform recursively. Each
 * present value is copied, and an absent one keeps OcrProduct's initial value, except sku, which
 * is always set.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrAdditionalLine;
import com.microblink.internal.OcrProduct;

import java.util.ArrayList;
import java.util.List;

public final class LinuxProductMapper implements Mapper<OcrProduct, Product> {
    @Override
    @NonNull
    public OcrProduct transform(@NonNull final Product product) {
        final OcrProduct result = new OcrProduct();

        FloatType floatType;
        StringType stringType;

        floatType = product.fullPrice();
        if (floatType != null) {
            result.fullPrice = TypeValueUtils.value(floatType);
            result.fullPriceConfidence = TypeValueUtils.confidence(floatType);
        }

        floatType = product.price();
        if (floatType != null) {
            result.price = TypeValueUtils.value(floatType);
            result.priceConfidence = TypeValueUtils.confidence(floatType);
        }

        floatType = product.quantity();
        if (floatType != null) {
            result.quantity = TypeValueUtils.value(floatType);
            result.quantityConfidence = TypeValueUtils.confidence(floatType);
        }

        // rpn feeds sku and rsd below feeds description. When rpn is absent, sku is set to the
        // empty string instead of keeping its initial value, so result.sku is assigned on every
        // path.
        stringType = product.rpn();
        if (stringType != null) {
            result.sku = TypeValueUtils.value(stringType);
            result.skuConfidence = TypeValueUtils.confidence(stringType);
        } else {
            result.sku = "";
        }

        stringType = product.rsd();
        if (stringType != null) {
            result.description = TypeValueUtils.value(stringType);
            result.descriptionConfidence = TypeValueUtils.confidence(stringType);
        }

        floatType = product.totalPrice();
        if (floatType != null) {
            result.totalPrice = TypeValueUtils.value(floatType);
            result.totalPriceConfidence = TypeValueUtils.confidence(floatType);
        }

        stringType = product.uom();
        if (stringType != null) {
            result.uom = TypeValueUtils.value(stringType);
            result.uomConfidence = TypeValueUtils.confidence(stringType);
        }

        floatType = product.uomPrice();
        if (floatType != null) {
            result.uomPrice = TypeValueUtils.value(floatType);
            result.uomPriceConfidence = TypeValueUtils.confidence(floatType);
        }

        // line is a primitive, so it is copied without a check; an omitted key gives 0.
        result.line = product.line();

        List<InfoLine> infoLines = product.infoLines();
        // With no info lines, result.infoLines is never assigned, so it keeps OcrProduct's initial
        // value rather than becoming an empty list.
        if (!CollectionUtils.isNullOrEmpty(infoLines)) {
            ArrayList<OcrAdditionalLine> ocrInfoLines = new LinuxInfoLinesMapper().transform(infoLines);
            result.infoLines = ocrInfoLines;
        }

        // subProducts is assigned on every path: null when the product has none, otherwise a fresh
        // list. Each child goes through this same method, so the tree shape is kept and a
        // sub-product's own children land in its own OcrProduct.
        ArrayList<OcrProduct> ocrProducts = null;
        List<Product> subProducts = product.subProducts();
        if (!CollectionUtils.isNullOrEmpty(subProducts)) {
            ocrProducts = new ArrayList<>();
            for (Product subProduct : subProducts) {
                OcrProduct ocrProduct = transform(subProduct);
                if (ocrProduct != null) {
                    ocrProducts.add(ocrProduct);
                }
            }
        }
        result.subProducts = ocrProducts;

        return result;
    }
}
