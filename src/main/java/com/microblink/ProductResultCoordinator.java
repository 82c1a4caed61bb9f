/*
 * Tracks one ProductDetected per key of type T: add registers a key, put records its lookup result
 * and marks it COMPLETED, getStatusForSearch reports its progress, and products collects the
 * stored products. Every method locks on one static object shared by all instances, so calls on
 * different coordinators also wait for each other.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.microblink.internal.ProductSummary;
import com.microblink.internal.services.LookupStatus;
import com.microblink.internal.services.ProductDetected;

import java.util.ArrayList;
import java.util.List;

public class ProductResultCoordinator<T> {
    public static final Object lock = new Object();

    public ArrayMap<T, ProductDetected> lookUp = new ArrayMap<>();

    public void add(@NonNull T t) {
        synchronized (lock) {
            // A repeated add keeps the existing entry, so a result that put already stored is not
            // reset.
            if (!lookUp.containsKey(t)) {
                lookUp.put(t, new ProductDetected());
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            lookUp.clear();
        }
    }

    public LookupStatus getStatusForSearch(T t) {
        synchronized (lock) {
            if (lookUp.containsKey(t)) {
                final ProductDetected productDetected = lookUp.get(t);
                return productDetected != null ? productDetected.lookupStatus : LookupStatus.UNKNOWN;
            }
        }
        // Keys never added, and keys removed by clear, report UNKNOWN.
        return LookupStatus.UNKNOWN;
    }

    @NonNull
    public List<ProductSummary> products() {
        synchronized (lock) {
            final List<ProductSummary> products = new ArrayList<>();
            for (ProductDetected productDetected : lookUp.values()) {
                products.add(productDetected.product);
            }
            return products;
        }
    }

    public void put(@NonNull T t, @Nullable ProductSummary productSummary) {
        synchronized (lock) {
            // Results for keys that were never added are dropped. With a null summary the entry is
            // still marked COMPLETED but keeps its earlier product.
            if (lookUp.containsKey(t)) {
                final ProductDetected productDetected = lookUp.get(t);
                if (productDetected != null) {
                    if (productSummary != null) {
                        productDetected.product = productSummary;
                    }

                    productDetected.lookupStatus = LookupStatus.COMPLETED;
                }
            }
        }
    }

}
