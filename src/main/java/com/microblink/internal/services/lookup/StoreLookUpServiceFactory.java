/*
 * Turns a source constant into a new store lookup service of that source, creating a fresh
 * instance on every call.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;

import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.yelp.YelpStoreLookupServiceImpl;

/**
 * Creates the store lookup service of one source: {@link #GOOGLE}, {@link #YELP} or
 * {@link #BLINK}.
 */
public final class StoreLookUpServiceFactory {

    public static final int GOOGLE = 0;

    public static final int YELP = 1;

    public static final int BLINK = 2;

    private StoreLookUpServiceFactory() {
    }

    /**
     * The class argument is never read; only source picks the implementation, so T is right only
     * when the caller passes the type that matches that source.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> StoreLookUpService<T> create(int source, @NonNull Class<? extends StoreLookUpService<T>> type) {
        // Any source other than 0, 1 or 2 throws IllegalArgumentException rather than returning
        // null.
        switch (source) {
            case GOOGLE:
                return (StoreLookUpService<T>) new GoogleStoreServiceImpl();
            case YELP:
                return (StoreLookUpService<T>) new YelpStoreLookupServiceImpl();
            case BLINK:
                return (StoreLookUpService<T>) new StoreLookUpServiceImpl();
            default:
                throw new IllegalArgumentException("unknown store lookup source " + source);
        }
    }
}
