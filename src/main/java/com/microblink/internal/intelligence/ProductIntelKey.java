package com.microblink.internal.intelligence;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Internal representation of the product intel key.
 */
public final class ProductIntelKey {

    public final String packageName;
    public final Date date;

    /**
     * Initialize the product intel package name and date.
     *
     * @param packageName   the product intel package name.
     * @param date          the date of the product intel package.
     */
    public ProductIntelKey(@NonNull String packageName, @NonNull Date date) {
        // Both values are stored as passed; the Date is not copied, so later changes to the
        // caller's Date also show through this key.
        this.packageName = packageName;
        this.date = date;
    }

    /**
     * Retrieve the date of the product intel package.
     *
     * @return the product intel date.
     */
    public @NonNull Date date() {
        return date;
    }

    /**
     * Retrieve the package name of the product intel package.
     *
     * @return the product intel package name.
     */
    public @NonNull String packageName() {
        return packageName;
    }

    @Override
    public String toString() {
        // Renders the date with Date.toString, not in the yyyy-MM-dd form that parse reads.
        return "ProductIntelKey{" +
            "packageName='" + packageName + '\'' +
            ", date=" + date +
            '}';
    }
}
