/*
 * Times one interval for the whole process on elapsed realtime: start and stop store static
 * stamps, and getDuration gives the gap in seconds. For example, stamps of 2000 and 3500 ms give
 * 1.5, and a gap that is not positive gives -1.
 */
package com.renbenia.standalone.managers;

import android.os.SystemClock;

public class SurveyDurationManager {

    private static long startTimeMillis;
    private static long stopTimeMillis;

    public static void start() {
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    public static void stop() {
        stopTimeMillis = SystemClock.elapsedRealtime();
    }

    public static float getDuration() {
        float totalDuration = (stopTimeMillis - startTimeMillis) / 1000.0f;
        return totalDuration > 0 ? totalDuration : -1;
    }

    public static float getStart() {
        return startTimeMillis;
    }

    public static float getStop() {
        return stopTimeMillis;
    }
}
