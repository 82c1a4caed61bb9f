/*
 * Wraps a tax identifier as a value type whose equality and hash depend only on taxId. That lets
 * it work as a key in a coordinator map, where any two TaxMatch objects with the same id, or both
 * null, share one entry.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;

public class TaxMatch {

    public String taxId;

    public TaxMatch(String taxId) {
        this.taxId = taxId;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || TaxMatch.class != o.getClass()) {
            return false;
        }

        TaxMatch taxMatch = (TaxMatch) o;

        return taxId != null ? taxId.equals(taxMatch.taxId) : taxMatch.taxId == null;
    }

    @Override
    public int hashCode() {
        return taxId != null ? taxId.hashCode() : 0;
    }

    public String taxId() {
        return taxId;
    }

    @NonNull
    @Override
    public String toString() {
        return "TaxMatch{" +
                "taxId='" + taxId + '\'' +
                '}';
    }
}
