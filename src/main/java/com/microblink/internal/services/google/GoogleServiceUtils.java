/*
 * Helpers that build query values for the Google lookups from an address, a location and a radius.
 */
package com.microblink.internal.services.google;

import android.text.TextUtils;

import com.microblink.internal.Location;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GoogleServiceUtils {

    public final static String PLUS = "+";

    @SuppressWarnings("Deprecated")
    public static String concatAddress(String street, String city, String state) {
        // For example, "1 Main St", "Springfield" and "IL" give "1 Main St+Springfield+IL"; spaces
        // inside each part are kept.
        return TextUtils.concat(street, PLUS, city, PLUS, state).toString();
    }

    @SuppressWarnings("WeakerAccess")
    public static Map<String, String> createQueryMap(Location location, int radius) {
        Map<String, String> queries = new HashMap<>();

        if (location != null) {
            String coordinates = flattenLocationResultCoordinates(location);
            queries.put("location", coordinates);
        }

        if (radius > 0) {
            queries.put("radius", String.format(Locale.US, "%d", radius));
        }

        return queries;
    }

    public static String flattenLocationResultCoordinates(Location location) {
        if (location == null) {
            // Null gives "0, 0", with a space, while a real location has none; for example 45.5
            // and -73.6 give "45.5,-73.6".
            return "0, 0";
        } else {
            return Double.toString(location.latitude()) + "," + Double.toString(location.longitude());
        }
    }
}
