/*
 * Collects scan statistics: a frame counter, an overall StatsResults timer driven by start and
 * stop, and an OCR timer whose durations are summed and averaged. Callers pair startOcrTimer with
 * endOcrTimer. reset clears the counters and replaces the overall timer.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.Nullable;

import com.microblink.StatsResults;

public final class SummaryStats implements StatsTimer {

    public int frameCount;
    public StatsResults stats;
    public long totalOcrTimings;
    public int ocrTimingCount;


    @Nullable public StatsResults ocrTimer;

    public SummaryStats() {
        reset();
    }

    public long averageOcrTime() {
        // Integer average that returns 0 before any OCR run; for example, a total of 250 over 3
        // runs gives 83.
        return ocrTimingCount != 0 ? totalOcrTimings / ocrTimingCount : 0;
    }

    @Override
    public long duration() {
        return stats.duration();
    }

    public void endOcrTimer() {
        if(ocrTimer != null) {
            ocrTimer.end();
            // Only a started timer adds to the total, and clearing it afterwards makes the next
            // startOcrTimer create a fresh timer.
            totalOcrTimings += ocrTimer.duration();
        }
        ocrTimer        = null;
    }

    public int frameCount() {
        return frameCount;
    }

    public void incrementFrameCount() {
        frameCount++;
    }

    public void reset() {
        frameCount      = 0;
        stats           = StatsResults.create();
        ocrTimingCount  = 0;
        totalOcrTimings = 0;
    }

    @Override
    public void start() {
        stats.start();
    }

    public void startOcrTimer() {
        if(ocrTimer == null) {
            ocrTimer = new StatsResults();
        }
        ocrTimingCount++;
        ocrTimer.start();
    }

    @Override
    public void stop() {
        stats.end();
    }

    @Override
    public String toString() {
        return "SummaryStats" +
            "{frameCount=" + frameCount +
            ", stats=" + stats +
            ", totalOcrTimings=" + totalOcrTimings +
            ", ocrTimingCount=" + ocrTimingCount +
            '}';
    }
}
