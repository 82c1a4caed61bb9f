package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

public final class CollectionUtils {

    /**
     * Capacity with about 10% headroom plus 5, e.g. 20 gives 20 + 5 + 2 = 27. Long arithmetic and
     * saturation keep large sizes from wrapping negative.
     */
    public static int hashArraySize(int expectedSize) {
        checkNonNegative(expectedSize, "arraySize");
        return saturatedInt((long) expectedSize + 5 + (expectedSize / 10));
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Clamps to the int range, e.g. 3000000000L gives 2147483647.
     */
    public static int saturatedInt(long l) {
        return (int) Math.min(Math.max(l, Integer.MIN_VALUE), Integer.MAX_VALUE);
    }

    /**
     * Returns null for a null or empty collection.
     */
    @Nullable
    public static <T> T getFirst(@Nullable Collection<T> list) {
        return getFirst(list, null);
    }

    /**
     * Checks if collection is null or empty
     *
     * @param collection the collection that has to be checked
     * @return true if collection is null or empty, false otherwise
     */
    public static <T> boolean isNullOrEmpty(@Nullable Collection<T> collection) {
        return ((collection == null) || (collection.size() == 0));
    }

    /**
     * Utility method to create ArrayList with minimal allocation overhead
     * @param elements the elements to put in list
     * @param <E> type of elements
     * @return list of elements
     */
    @NonNull
    public static <E> ArrayList<E> newArrayList(@NonNull E... elements) {
        requireNonNull(elements);
        int capacity = hashArraySize(elements.length);
        // With no arguments this yields an empty list of capacity 5.
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * Utility method to create HashSet with minimal allocation overhead
     * @param elements the elements to put into set
     * @param <E> type of elements
     * @return set of elements
     */
    @NonNull
    public static <E> HashSet<E> newHashSet(@NonNull E... elements) {
        requireNonNull(elements);
        int capacity = hashArraySize(elements.length);
        HashSet<E> set = new HashSet<>(capacity);
        Collections.addAll(set, elements);
        return set;
    }

    @Nullable
    public static <T> T getFirst(@Nullable Collection<T> list, @Nullable T defaultValue) {
        // For unordered collections, "first" is whatever the iterator yields first.
        return !isNullOrEmpty(list) ? list.iterator().next() : defaultValue;
    }

    /**
     * Checks if map is null or empty
     *
     * @param map the map that has to be checked
     * @return true if map is null or empty, false otherwise
     */
    public static <T, V> boolean isNullOrEmpty(@Nullable Map<T, V> map) {
        return ((map == null) || (map.size() == 0));
    }
}
