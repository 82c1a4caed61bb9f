/*
 * Maps product lookup results to Product objects, copying the descriptive fields such as name,
 * brand, category, size, UPC, image URL, reward groups and probability.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.services.product.LookedUpProduct;

import java.util.List;

public final class LookedUpToProductMapper implements Mapper<List<Product>, List<LookedUpProduct>> {

  @NonNull
  @Override
  public List<Product> transform(@NonNull List<LookedUpProduct> lookedUpProducts) {
    final List<Product> products = CollectionUtils.newArrayList(new Product[0]);

    // Items are copied only when CollectionUtils reports the input as non-empty; otherwise the new
    // list comes back with nothing added.
    if (!CollectionUtils.isNullOrEmpty(lookedUpProducts)) {
      for (LookedUpProduct item : lookedUpProducts) {
        // Receipt values such as code, price, quantity, discount, tax, department and deal stay
        // null; the two float slots get -1.0, the int slot -1 and the flag false.
        products.add(new Product(
            null, // productCode
            null, // price
            null, // quantity
            null, // totalDiscount
            null, // tax
            -1.0F,
            -1.0F,
            -1,
            item.productName(), // productName
            item.brand(), // brand
            item.category(), // category
            item.size(), // size
            item.rewardsGroup(), // rewardsGroup
            item.competitorRewardsGroup(), // competitorRewardsGroup
            item.upc(), // upc
            item.imageUrl(), // imgUrl
            null, // department
            null, // deal
            null,
            false,
						item.probability(),
            null, // productCodeType
            null // domain
        ));
      }
    }

    return products;
  }
}
