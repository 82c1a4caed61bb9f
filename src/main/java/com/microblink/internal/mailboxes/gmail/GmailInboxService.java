package com.microblink.internal.mailboxes.gmail;

import com.google.android.gms.tasks.Task;

/**
 * Persists when the Gmail inbox was last checked, in epoch milliseconds.
 */
public interface GmailInboxService {

	/**
	 * Returns the default initial value for last checked time. 
	 * This value is returned by the {@link GmailInboxService#lastCheckedTime()} 
	 * method if last checked time is not set so far.
	 */
	int LAST_TIME_CHECKED_DEFAULT = -1;

	/**
	 * Returns the number of milliseconds since January 1, 1970, 00:00:00 GMT
	 * represented by either unix epoch time counted from last time Gmail inbox was
	 * checked, or "-1" if last checked time is not set yet.
	 **/
	long lastCheckedTime();

	/**
	 * Stores time in milliseconds by counting unix epoch time containing time when Gmail
	 * inbox was checked last time.
	 *
	 * @param millis Number of milliseconds since January 1, 1970, 00:00:00 GMT.
	 */
	Task<Boolean> lastCheckedTime(long millis);

	/**
	 * Removes last checked time from storage and resets it to the default value.
	 *
	 * @see GmailInboxService#LAST_TIME_CHECKED_DEFAULT
	 */
	Task<Boolean> removeLastCheckedTime();
}
