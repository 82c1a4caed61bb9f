/*
 * Rotates through a fixed list of five check-back messages with images, keeping the current index
 * in default SharedPreferences so it survives restarts. onNewSessionStarted advances the stored
 * index at most once per 3.5-second window, and the static getValidItem reads that index to pick
 * the item to show, writing 0 when no index has been stored yet.
 */
package com.renbenia.standalone.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.renbenia.standalone.R;
import com.renbenia.standalone.models.model.CheckBackItem;

import java.util.LinkedList;

public class CheckBackSessionManager {

    /**
     * Static and filled once in the static block below; its indexes 0 to 4 are the values
     * changeValidItem cycles through.
     */
    private static LinkedList<CheckBackItem> checkBackList = new LinkedList<>();

    static {
        checkBackList.addLast(new CheckBackItem(R.drawable.check_back,"All caught up! More soon.\nIn the meantime? A good time to hang out with your best friend?"));
        checkBackList.addLast(new CheckBackItem(R.drawable.check_back_copy_2,"All caught up! More soon. \nUntil then? A good time for more family time?"));
        checkBackList.addLast(new CheckBackItem(R.drawable.check_back_copy_3,"All caught up! More soon.\nIn the meantime? A good time to get things done?"));
        checkBackList.addLast(new CheckBackItem(R.drawable.check_back_copy_4,"All caught up! More soon.\nIn the meantime? A good time to learn something new?"));
        checkBackList.addLast(new CheckBackItem(R.drawable.check_back_copy_5,"All caught up! More soon.\nWho deserves your attention next?"));
    }

    private boolean changeAvailable = true;

    private SharedPreferences preferences;

    public static final String PREF_CURRENT_CHECK_BACK = "PREF_CURRENT_CHECK_BACK";

    public CheckBackSessionManager(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void onNewSessionStarted(){
        if (changeAvailable){
            // Cleared before the delayed reset is posted, so further calls within the next 3500 ms
            // do nothing.
            changeAvailable = false;
            changeValidItem();
            System.out.println("CHANGED CURRENT ITEM");
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> changeAvailable = true,3500);
        }
    }

    private void changeValidItem() {
        // Steps the index: unset (-1) or 4 become 0, 0 to 3 become the next index, e.g. 2 becomes
        // 3; any other stored value is left unchanged.
        int currentIndex = preferences.getInt(PREF_CURRENT_CHECK_BACK,-1);
        if (currentIndex!= -1){
            if (currentIndex == 0 || currentIndex == 1 || currentIndex == 2 || currentIndex == 3){
                preferences.edit().putInt(PREF_CURRENT_CHECK_BACK, currentIndex + 1).apply();
                return;
            } else if (currentIndex != 4)
                return;
        }
        preferences.edit().putInt(PREF_CURRENT_CHECK_BACK,0).apply();
    }

    public static CheckBackItem getValidItem(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentIndex = preferences.getInt(PREF_CURRENT_CHECK_BACK,-1);
        // A stored index is used as-is, so it must lie in 0 to 4 for checkBackList.get to succeed.
        if (currentIndex!= -1)
            return checkBackList.get(currentIndex);
        // Seeds the index with 0 on first use so later calls and changeValidItem start from the
        // first item.
        preferences.edit().putInt(PREF_CURRENT_CHECK_BACK,0).apply();
        return checkBackList.get(0);
    }



}
