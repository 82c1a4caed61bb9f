/*
 * Runs each task asynchronously on the Android main thread by posting it to a Handler bound to the
 * main Looper.
 */
package com.microblink.core.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

	@NonNull
	public final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(@NonNull Runnable runnable) {
		handler.post(runnable);
	}
}
