/*
 * Maps Slug objects to their string values and skips any value that is null or empty.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.Slug;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SlugMapper implements Mapper<List<String>, List<Slug>> {

    @Override
    public @Nullable
    List<String> transform(@NonNull List<Slug> slugs) {
        // A null or empty input returns null rather than an empty list, while an input whose slugs
        // are all blank returns an empty list.
        List<String> slugsList = CollectionUtils.isNullOrEmpty(slugs) ?
                null : new ArrayList<String>();

        if (slugsList != null) {
            for (Slug slug : slugs) {
                String slugValue = slug.slug();
                if (!StringUtils.isNullOrEmpty(slugValue)) {
                    slugsList.add(slugValue);
                }
            }
        }

        return slugsList;
    }
}
