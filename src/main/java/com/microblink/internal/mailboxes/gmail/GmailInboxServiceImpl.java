/*
 * Reads and writes the time the Gmail inbox was last checked, stored as a long under one key in a
 * private SharedPreferences file. Reads run synchronously and fall back to -1 on any error. Writes
 * and removal run through Tasks.call, which without an executor runs the callable on the main
 * thread. Their task result is the value of commit(), or false if an exception was thrown.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.Timberland;

import java.util.concurrent.Callable;

public final class GmailInboxServiceImpl implements GmailInboxService {

	public static final String SHARED_PREFERENCES = "com.microblink.INBOX_GMAIL";
	public static final String LAST_TIME_CHECKED = "LAST_TIME_CHECKED";

	@NonNull
	public Context context;

	public GmailInboxServiceImpl(@NonNull Context context) {
		// Only the application context is kept, so the instance does not keep the caller's
		// context.
		this.context = context.getApplicationContext();
	}

	private SharedPreferences sharedPreferences(@NonNull Context context) {
		return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}

	@Override
	public long lastCheckedTime() {
		try {
			// Returns LAST_TIME_CHECKED_DEFAULT (-1) when the key was never written or has been
			// removed.
			return sharedPreferences(context)
					.getLong(LAST_TIME_CHECKED, GmailInboxService.LAST_TIME_CHECKED_DEFAULT);
		} catch (Exception e) {
			Timberland.e(e);
		}
		return GmailInboxService.LAST_TIME_CHECKED_DEFAULT;
	}

	@Override
	public Task<Boolean> lastCheckedTime(final long lastCheckedTime) {
		return Tasks.call(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				try {
					// commit() writes synchronously and returns whether the write succeeded, which
					// becomes the task's result.
					return sharedPreferences(context).edit()
							.putLong(LAST_TIME_CHECKED, lastCheckedTime)
							.commit();
				} catch (Exception e) {
					Timberland.e(e);
				}
				return Boolean.FALSE;
			}
		});
	}

	@Override
	public Task<Boolean> removeLastCheckedTime() {
		return Tasks.call(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				try {
					// After removal, lastCheckedTime() returns -1 again until a new value is
					// written.
					return sharedPreferences(context).edit()
							.remove(LAST_TIME_CHECKED)
							.commit();
				} catch (Exception e) {
					Timberland.e(e);
				}
				return Boolean.FALSE;
			}
		});
	}
}
