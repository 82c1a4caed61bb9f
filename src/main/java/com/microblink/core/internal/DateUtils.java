/*
 * Converts between strings and java.util.Date with US-locale SimpleDateFormat patterns, and builds
 * a DateTime from separately recognized date and time strings. parseDateTime either tries the
 * fixed pattern list in order or uses one pattern chosen by the caller. dateTimeFromSources parses
 * with the list, then re-formats through shortDate and shortTime so each part is stored as
 * normalized text with its confidence. Errors are logged through Timberland and returned as null
 * instead of being thrown.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** @suppress */
public final class DateUtils {
	public static final String SHORT_DATE_FORMATTER = "MM/dd/yyyy";
	public static final String LONG_DATE_TIME_FORMATTER = "dd-MM-yyyy'T'HH:mm:ssZZZ";

	/**
	 * Computed in int arithmetic before widening to long; 86,400,000 fits within int range.
	 */
	public static final long DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

	public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat(SHORT_DATE_FORMATTER, Locale.US);
	public static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);

	/**
	 * Order matters: parseDateTime returns the first pattern that parses, and
	 * DateFormat.parse(String) only needs to match a prefix of the input. The slash date-with-time
	 * pattern comes before the date-only one so a trailing time is not dropped. A bare HH:mm
	 * string fails the three date patterns at the colon and falls through to the time-only
	 * pattern.
	 */
	public static final SimpleDateFormat[] parseFormats = new SimpleDateFormat[] {
		new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US),
		new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US),
		shortDateFormat,
		shortTimeFormat,
		new SimpleDateFormat(LONG_DATE_TIME_FORMATTER, Locale.US),
	};

	@NonNull
	public static Date now() {
		return new Date();
	}

	public static long nowInMilliseconds() {
		return System.currentTimeMillis();
	}

	/**
	 * Just like it says. Combines strings for date and time into a Date() object
	 *
	 * @return Date() object from combination of date and time
	 */
	@Nullable
	public static Date datePlusTime(@Nullable String date, @Nullable String time) {
		// The combined pattern is chosen only when a time is present, because the three-argument
		// overload joins date and time with one space, as in that pattern.
		String format = !StringUtils.isNullOrEmpty(time) ? "MM/dd/yyyy HH:mm" : "MM/dd/yyyy";
        return datePlusTime(date, time, format);
    }

	/**
	 * Combines strings for date and time with their confidences into a DateTime object
	 *
	 * @return DateTime object from combination of date and time, or null if neither could be parsed
	 */
	@Nullable
	public static DateTime dateTimeFromSources(@Nullable String date, float dateConfidence, @Nullable String time, float timeConfidence) {
		DateTime dateTime = null;

        // predict date, if exists
		if (!StringUtils.isNullOrEmpty(date)) {
			try {
				Date dateObject = parseDateTime(date);
				// A date is kept only if it parses and lies strictly before the current moment, so
				// future dates are dropped; both the Date and its MM/dd/yyyy text with
				// dateConfidence are stored.
				if (dateObject != null && dateObject.before(now())) {
					final String shortDate = shortDate(dateObject);
					dateTime = new DateTime()
						.dateTime(dateObject)
						.date(TypeValueUtils.valueOf(shortDate, dateConfidence));
				}
			} catch (Exception e) {
				Timberland.e(e);
			}
		}

        // predict time, if exists
		if (!StringUtils.isNullOrEmpty(time)) {
			try {
				Date timeObject = parseDateTime(time);
				if (timeObject != null) {
					// The time is kept whenever it parses, even if the date was missing or
					// rejected, so the result may carry a time with no date.
					if (dateTime == null) {
					    dateTime = new DateTime();
					}
					final String shortTime = shortTime(timeObject);
					dateTime.time(TypeValueUtils.valueOf(shortTime, timeConfidence));
				}
			} catch (Exception e) {
				Timberland.e(e);
			}
        }

		return dateTime;
	}

	@Nullable
    public static Date parseDateTime(@NonNull final String dateTimeStr) {
		for (SimpleDateFormat format : parseFormats) {
			try {
				Date date = format.parse(dateTimeStr);
				if (date != null) {
					return date;
				}
			} catch (Exception ignored) { }
		}
		return null;
    }

	@Nullable
	public static String dateToString(@NonNull String format, @NonNull Date date) {
        try {
			// Builds a new formatter per call so any pattern works; an invalid pattern throws
			// IllegalArgumentException, which is logged and yields null.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
			return dateFormat.format(date);
        } catch (Exception e) {
	        Timberland.e(e);
	        return null;
        }
    }

    @Nullable
	public static Date parseDateTime(@NonNull final String dateTimeStr, @NonNull String format) {
		try {
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat(format, Locale.US);
			Date retDateTime = dateTimeFormat.parse(dateTimeStr);
			if (retDateTime != null) {
				return retDateTime;
			}
		} catch (Exception e) {
			Timberland.e(e);
		}
		return null;
	}

    @Nullable
	public static Date datePlusTime(@Nullable String date, @Nullable String time, @NonNull String format) {
		try {
			String dateTime = null;
			// A time with an empty date leaves dateTime null, so null is returned rather than
			// parsing the time alone; a date without a time is parsed by itself with the same
			// pattern.
			if (!StringUtils.isNullOrEmpty(time)) {
				if (!StringUtils.isNullOrEmpty(date)) {
					dateTime = date.concat(" ").concat(time);
				}

				if (!StringUtils.isNullOrEmpty(dateTime)){
					return parseDateTime(dateTime, format);
				}
			} else if (!StringUtils.isNullOrEmpty(date)) {
				return parseDateTime(date, format);
			}
		} catch (Throwable throwable) {
			Timberland.e(throwable);
		}

		return null;
	}

	@Nullable
	public static String shortDate(@NonNull Date date) {
		try {
			return shortDateFormat.format(date);
		} catch (Exception e) {
			Timberland.e(e);
			return null;
		}
	}

	@Nullable
	public static String shortTime(@NonNull Date date) {
		try {
			return shortTimeFormat.format(date);
		} catch (Exception e) {
			Timberland.e(e);
			return null;
		}
	}
}
