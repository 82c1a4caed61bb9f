/*
 * Recognizer result carrying the products that matched the scan's search targets; the list is
 * stored as given and may be null.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.Product;

import java.util.List;

public final class SearchTargetResult implements RecognizerResult {
    public final List<Product> targetMatches;

    public SearchTargetResult(final List<Product> targetMatches) {
        this.targetMatches = targetMatches;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static SearchTargetResult create(final List<Product> targetMatches) {
        return new SearchTargetResult(targetMatches);
    }

    @Nullable
    public List<Product> targetMatches() {
        return targetMatches;
    }

    @Override
    public String toString() {
        return "SearchTargetResult{" +
                "targetMatches=" + targetMatches +
                '}';
    }
}
