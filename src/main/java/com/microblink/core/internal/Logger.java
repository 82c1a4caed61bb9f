/*
 * Logging contract with six named levels (wtf, d, v, i, w, e) plus a generic log with a numeric
 * priority. Each level comes in three forms: a message with varargs, a throwable alone, or a
 * throwable with a message and varargs. The throwable, if supplied, always comes before the
 * message.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** @suppress */
@SuppressWarnings("unused")
public interface Logger {
	void wtf(@NonNull String message, @Nullable Object... args);

	void wtf(@Nullable Throwable t);

	void wtf(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	void d(@NonNull String message, @Nullable Object... args);

	void d(@Nullable Throwable t);

	void d(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	void v(@NonNull String message, @Nullable Object... args);

	void v(@Nullable Throwable t);

	void v(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	void i(@NonNull String message, @Nullable Object... args);

	void i(@Nullable Throwable t);

	void i(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	void w(@NonNull String message, @Nullable Object... args);

	void w(@Nullable Throwable t);

	void w(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	void e(@NonNull String message, @Nullable Object... args);

	void e(@Nullable Throwable t);

	void e(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	/**
	 * Same three forms as the named levels, but the level is passed as an int priority.
	 */
	void log(int priority, @NonNull String message, @Nullable Object... args);

	void log(int priority, @Nullable Throwable t);

	void log(int priority, @Nullable Throwable t, @NonNull String message, @Nullable Object... args);

	/**
	 * Switches the logger's output on or off.
	 */
	void enable(boolean enabled);
}
