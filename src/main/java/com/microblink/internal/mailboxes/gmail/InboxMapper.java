/*
 * Converts an InboxProduct into an OcrProduct, copying each field across and setting the
 * confidence of SKU, quantity, price, total price, unit of measure and description to 100.
 * Sub-products are converted by calling transform recursively, so nested products keep their tree
 * shape. A child whose conversion fails is dropped rather than failing its parent. Any exception
 * while mapping a product makes that product map to null instead of a partly filled object.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.services.mailboxes.InboxProduct;

import java.util.ArrayList;
import java.util.List;

public final class InboxMapper implements Mapper<OcrProduct, InboxProduct> {

	@Override
	@Nullable
	public OcrProduct transform(@NonNull InboxProduct value) {
		try {
			OcrProduct ocrProduct = new OcrProduct();
			List<InboxProduct> subProducts = value.subProducts();
			// A null or empty sub-product list leaves ocrProduct.subProducts unassigned.
			if (!CollectionUtils.isNullOrEmpty(subProducts)) {
				ArrayList<OcrProduct> products = new ArrayList<>();
				for (InboxProduct product : subProducts) {
					// A child that throws comes back as null and is skipped. For example, two
					// children with one failing give a list with one product.
					OcrProduct p = transform(product);
					if (p != null) {
						products.add(p);
					}
				}
				ocrProduct.subProducts = products;
			}
			ocrProduct.sku = value.productNumber();
			ocrProduct.skuConfidence = 100.0f;
			ocrProduct.quantity = value.quantity();
			ocrProduct.quantityConfidence = 100.0f;
			ocrProduct.price = value.unitPrice();
			ocrProduct.priceConfidence = 100.0f;
			ocrProduct.totalPrice = value.totalPrice();
			ocrProduct.totalPriceConfidence = 100.0f;
			ocrProduct.uom = value.uom();
			ocrProduct.uomConfidence = 100.0f;
			// Brand, name, image URL, category, UPC, size, the rewards groups and shipping status
			// get no confidence value. Among the remaining fields, only description does.
			ocrProduct.brand = value.brandName();
			ocrProduct.name = value.productName();
			ocrProduct.imageUrl = value.imageUrl();
			ocrProduct.category = value.category();
			ocrProduct.upc = value.upc();
			ocrProduct.size = value.size();
			ocrProduct.rewardsGroup = value.fetchRewardsGroup();
			ocrProduct.competitorRewardsGroup = value.fetchCompetitorRewardsGroup();
			ocrProduct.shippingStatus = value.shippingStatus();
			ocrProduct.description = value.description();
			ocrProduct.descriptionConfidence = 100.0f;
			return ocrProduct;
		} catch (Exception e) {
			Timberland.e(e);
		}
		// Reached only after an exception has been logged.
		return null;
	}
}
