/*
 * Records two wall-clock timestamps in static fields shared by the whole process and reports the
 * whole seconds between them, so start must be called before stop.
 */
package com.renbenia.standalone.managers;

import java.util.Calendar;

public class DurationManager {

    public static long startTimeMillis = 0;
    public static long stopTimeMillis = 0;

    public static void start() {
        startTimeMillis = Calendar.getInstance().getTimeInMillis();
    }

    public static void stop() {
        stopTimeMillis = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * @return Duration in seconds or -1 if time period is invalid
     */
    public static long getDuration() {
        // Integer division truncates, so 1999 ms gives 1; anything under 1000 ms, or a stop
        // earlier than the start, ends as -1.
        long duration = ((stopTimeMillis - startTimeMillis) / 1000);
        if (duration <= 0) {
            return -1;
        } else {
            return duration;
        }
    }

    public static long getStart() {
        return startTimeMillis;
    }


}
