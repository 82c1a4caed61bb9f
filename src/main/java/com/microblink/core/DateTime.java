package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Date and time
 *
 */
@Keep
public final class DateTime {

    /**
     * Date representation using String
     */
    @Nullable
    public StringType date;

    /**
     * Date and time as datetime object
     */
    @Nullable
    public Date dateTime;

    /**
     * Time representation using String
     */
    @Nullable
    public StringType time;

    @NonNull
    public DateTime date(@Nullable StringType date) {
        this.date = date;

        return this;
    }

    @NonNull
    public DateTime dateTime(@Nullable Date dateTime) {
        this.dateTime = dateTime;

        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DateTime dateTime = (DateTime) o;
        return this.dateTime != null ? this.dateTime.equals(dateTime.dateTime) : dateTime.dateTime == null;
    }

    @Override
    public int hashCode() {
        return dateTime != null ? dateTime.hashCode() : 0;
    }

    @NonNull
    public DateTime time(@Nullable StringType time) {
        this.time = time;

        return this;
    }

    @Override
    public String toString() {
        return "DateTime{" +
            "dateTime=" + dateTime +
            ", date='" + date + '\'' +
            ", time='" + time + '\'' +
            '}';
    }

    /**
     * Date representation using String
     *
     * @return date representation using String
     */
    @Nullable
    public StringType date() {
        return date;
    }

    /**
     * Date and time as Date object
     *
     * @return date and time object
     */
    @Nullable
    public Date dateTime() {
        return dateTime;
    }

    /**
     * Time representation using String
     *
     * @return time as String
     */
    @Nullable
    public StringType time() {
        return time;
    }
}
