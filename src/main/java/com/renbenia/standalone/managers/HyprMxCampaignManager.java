/*
 * Picks a random tile name and a random background color from two string-array resources and pairs
 * them into a HyprMxCampaignItem, either kept in the static item field or returned to the caller.
 */
package com.renbenia.standalone.managers;

import android.content.Context;

import com.renbenia.standalone.R;
import com.renbenia.standalone.models.model.HyprMxCampaignItem;

import java.util.Random;

public class HyprMxCampaignManager {

    /**
     * Stays null until randomizeHyprMxItem runs; randomizeItem does not touch it.
     */
    public static HyprMxCampaignItem item;

    public static void randomizeHyprMxItem(Context context) {
        item = new HyprMxCampaignItem(getRandomTileName(context), getRandomBackgroundColor(context));
    }

    public static HyprMxCampaignItem randomizeItem(Context context) {
        return new HyprMxCampaignItem(getRandomTileName(context), getRandomBackgroundColor(context));
    }

    private static String getRandomTileName(Context context) {
        final String[] tileNames = context.getResources().getStringArray(R.array.hyprMxTileNames);
        // nextInt needs a positive bound, so the resource array must not be empty or this throws.
        return tileNames[new Random().nextInt(tileNames.length)];
    }

    public static String getRandomBackgroundColor(Context context) {
        final String[] colors = context.getResources().getStringArray(R.array.hyprMxBackgroundColors);
        return colors[new Random().nextInt(colors.length)];
    }
}
