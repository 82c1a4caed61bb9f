/*
 * Rotates, for each of five preference keys, which drawable id from a fixed list is shown, storing
 * the current index in the default shared preferences. The static getValid methods read the index,
 * resetting it to 0 when it is missing or out of range. The instance changeCurrent methods advance
 * the index by one modulo the list size. Those changes are throttled by one per-instance flag that
 * a delayed Handler re-enables, so a change to any list blocks changes to every list on that
 * instance until the delay passes.
 */
package com.renbenia.standalone.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.renbenia.standalone.R;

import java.util.LinkedList;

public class SurveyImageManager {

    public final static String PREF_CURRENT_POLLFISH_SURVEY_IMAGE = "PREF_CURRENT_POLLFISH_SURVEY_IMAGE";
    public final static String PREF_CURRENT_TAP_RESEARCH_SURVEY_IMAGE = " PREF_CURRENT_TAP_RESEARCH_SURVEY_IMAGE";
    public final static String PREF_CURRENT_THEOREM_REACH_SURVEY_IMAGE = "PREF_CURRENT_THEOREM_REACH_SURVEY_IMAGE";
    public final static String PREF_CURRENT_INBRAIN_SURVEY_IMAGE = "PREF_CURRENT_INBRAIN_SURVEY_IMAGE";
    public final static String PREF_CURRENT_TAPJOY_SURVEY_IMAGE = "PREF_CURRENT_TAPJOY_SURVEY_IMAGE";

    /**
     * The lists are filled once in the static block and not changed here, so their sizes are 3, 3,
     * 2, 2 and 2, and every stored index is advanced modulo these sizes.
     */
    private static LinkedList<SurveyImageItem> pollfishImageList = new LinkedList<>();
    private static LinkedList<SurveyImageItem> tapResearchImageList;
    private static LinkedList<SurveyImageItem> theoremReachImageList;
    private static LinkedList<SurveyImageItem> inbrainImageList;
    private static LinkedList<SurveyImageItem> tapJoyImageList;

    private SharedPreferences preferences;
    /**
     * One flag for all five change methods: while it is false, every changeCurrent call on this
     * instance returns without changing anything.
     */
    private boolean changeAvailable = true;

    static {

        pollfishImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_1));
        pollfishImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_2));
        pollfishImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_3));

        tapResearchImageList = new LinkedList<>();
        tapResearchImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_6));
        tapResearchImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_7));
        tapResearchImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_9));

        theoremReachImageList = new LinkedList<>();
        theoremReachImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_11));
        theoremReachImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_14));

        inbrainImageList = new LinkedList<>();
        inbrainImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_10));
        inbrainImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_15));

        tapJoyImageList = new LinkedList<>();
        tapJoyImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_12));
        tapJoyImageList.add(new SurveyImageItem(R.drawable.ic_survey_logo_13));

    }

    public SurveyImageManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * After a change, further changes are ignored for 3500 ms here and for 1500 ms in the other
     * change methods. The Handler posts to the calling thread's looper.
     */
    public void changeCurrentPollfishItem() {
        if (!changeAvailable){
            return;
        }
        changeAvailable = false;
        changeValidPollfishItem();
        new Handler().postDelayed(() -> changeAvailable = true, 3500);
    }

    private void changeValidPollfishItem() {
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_POLLFISH_SURVEY_IMAGE, -1);
        // The default of -1 makes the first advance land on 0, since (-1 + 1) % 3 = 0; from index
        // 2 the index wraps, since (2 + 1) % 3 = 0.
        preferences.edit().putInt(PREF_CURRENT_POLLFISH_SURVEY_IMAGE, (currentSurveyImage + 1) % pollfishImageList.size()).apply();
    }

    /**
     * Uses its own preferences lookup so it works without a manager instance. A missing index, or
     * one that is too large, such as 5 with 3 items, is rewritten to 0 and item 0 is returned.
     */
    public static SurveyImageItem getValidPollfishItem(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_POLLFISH_SURVEY_IMAGE, -1);
        if (currentSurveyImage == -1 || currentSurveyImage >= pollfishImageList.size()) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putInt(PREF_CURRENT_POLLFISH_SURVEY_IMAGE, 0).apply();
            return pollfishImageList.get(0);
        }
        return pollfishImageList.get(currentSurveyImage);
    }

    /**
     * Same pattern as the first list, with a 1500 ms lockout; with 3 items the index cycles 0, 1,
     * 2, 0.
     */
    public void changeCurrentTapResearchItem() {
        if (!changeAvailable){
            return;
        }
        changeAvailable = false;
        changeValidTapResearchItem();
        new Handler().postDelayed(() -> changeAvailable = true, 1500);
    }

    private void changeValidTapResearchItem() {
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_TAP_RESEARCH_SURVEY_IMAGE, -1);
        // With the missing-key default of -1, the first advance stores 0, the same index the
        // getter falls back to.
        preferences.edit().putInt(PREF_CURRENT_TAP_RESEARCH_SURVEY_IMAGE, (currentSurveyImage + 1) % tapResearchImageList.size()).apply();
    }

    public static SurveyImageItem getValidTapResearchItem(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_TAP_RESEARCH_SURVEY_IMAGE, - 1);
        if (currentSurveyImage == -1 || currentSurveyImage >= tapResearchImageList.size()) {
            preferences.edit().putInt(PREF_CURRENT_TAP_RESEARCH_SURVEY_IMAGE, 0).apply();
            return tapResearchImageList.get(0);
        }
        return tapResearchImageList.get(currentSurveyImage);
    }

    /**
     * Two items, so successive accepted changes alternate the index between 0 and 1.
     */
    public void changeCurrentTheoremReachItem() {
        if (!changeAvailable){
            return;
        }
        changeAvailable = false;
        changeValidTheoremReachItem();
        new Handler().postDelayed(() -> changeAvailable = true, 1500);
    }

    private void changeValidTheoremReachItem() {
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_THEOREM_REACH_SURVEY_IMAGE, -1);
        preferences.edit().putInt(PREF_CURRENT_THEOREM_REACH_SURVEY_IMAGE, (currentSurveyImage + 1) % theoremReachImageList.size()).apply();
    }

    public static SurveyImageItem getValidTheoremReachItem(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_THEOREM_REACH_SURVEY_IMAGE, -1);
        // An index left at 2 or more, for example from a longer list, is reset to 0 here.
        if (currentSurveyImage == -1 || currentSurveyImage >= theoremReachImageList.size()) {
            preferences.edit().putInt(PREF_CURRENT_THEOREM_REACH_SURVEY_IMAGE, 0).apply();
            return theoremReachImageList.get(0);
        }
        return theoremReachImageList.get(currentSurveyImage);
    }


    /**
     * Two-item list with a 1500 ms lockout that shares the flag with the other change methods.
     */
    public void changeCurrentInBrainItem() {
        if (!changeAvailable){
            return;
        }
        changeAvailable = false;
        changeValidInBrainItem();
        new Handler().postDelayed(() -> changeAvailable = true, 1500);
    }

    private void changeValidInBrainItem() {
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_INBRAIN_SURVEY_IMAGE, -1);
        preferences.edit().putInt(PREF_CURRENT_INBRAIN_SURVEY_IMAGE, (currentSurveyImage + 1) % inbrainImageList.size()).apply();
    }

    public static SurveyImageItem getValidInBrainItem(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_INBRAIN_SURVEY_IMAGE, -1);
        // Missing or out-of-range indices fall back to item 0, and the fallback is stored so later
        // reads agree.
        if (currentSurveyImage == -1 || currentSurveyImage >= inbrainImageList.size()) {
            preferences.edit().putInt(PREF_CURRENT_INBRAIN_SURVEY_IMAGE, 0).apply();
            return inbrainImageList.get(0);
        }
        return inbrainImageList.get(currentSurveyImage);
    }

    /**
     * Two-item list; a change on any other list within the last lockout period makes this call
     * return without effect.
     */
    public void changeCurrentTapJoyItem() {
        if (!changeAvailable){
            return;
        }
        changeAvailable = false;
        changeValidTapJoyItem();
        new Handler().postDelayed(() -> changeAvailable = true, 1500);
    }

    private void changeValidTapJoyItem() {
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_TAPJOY_SURVEY_IMAGE, -1);
        preferences.edit().putInt(PREF_CURRENT_TAPJOY_SURVEY_IMAGE, (currentSurveyImage + 1) % tapJoyImageList.size()).apply();
    }

    /**
     * Same fallback rule as the other getters, applied to the two-item list.
     */
    public static SurveyImageItem getValidTapJoyItem(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentSurveyImage = preferences.getInt(PREF_CURRENT_TAPJOY_SURVEY_IMAGE, -1);
        if (currentSurveyImage == -1 || currentSurveyImage >= tapJoyImageList.size()) {
            preferences.edit().putInt(PREF_CURRENT_TAPJOY_SURVEY_IMAGE, 0).apply();
            return tapJoyImageList.get(0);
        }
        return tapJoyImageList.get(currentSurveyImage);
    }

    /**
     * Holds one drawable resource id. The getters return the shared list entries themselves, and
     * imageId is public and not final, so a caller that changes it alters what every later getter
     * call returns.
     */
    public static class SurveyImageItem {
        public int imageId;

        public SurveyImageItem(int imageId) {
            this.imageId = imageId;
        }
    }

}
