/*
 * Measures an elapsed time span: start() and end() stamp the current time in milliseconds, and
 * duration() turns their difference into milliseconds. Only start and end travel through a Parcel,
 * so an unparceled instance always gets the default MILLISECONDS unit.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.core.internal.DateUtils;

import java.util.concurrent.TimeUnit;

public class StatsResults implements Parcelable {

    public long start;

    public long end;

    public TimeUnit unit = TimeUnit.MILLISECONDS;

    public StatsResults() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them: start, then end.
     */
    public StatsResults(@NonNull Parcel in) {
        start = in.readLong();
        end = in.readLong();
    }

    @NonNull
    public static StatsResults create() {
        return new StatsResults();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long duration() {
        long difference = this.end - this.start;
        // A span that is zero or negative yields 0, for example when end() was never called and
        // end is still 0; start 1000 and end 1250 give 250.
        return difference > 0 ? this.unit.toMillis(difference) : 0;
    }

    public void end() {
        this.end = DateUtils.nowInMilliseconds();
    }

    public void start() {
        this.start = DateUtils.nowInMilliseconds();
    }

    @NonNull
    @Override
    public String toString() {
        return "StatsResults{" +
                "start=" + start +
                ", end=" + end +
                ", unit=" + unit +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(end);
    }

    public static final Creator<StatsResults> CREATOR = new Creator<StatsResults>() {
        @Override
        public StatsResults createFromParcel(Parcel in) {
            return new StatsResults(in);
        }

        @Override
        public StatsResults[] newArray(int size) {
            return new StatsResults[size];
        }
    };
}
