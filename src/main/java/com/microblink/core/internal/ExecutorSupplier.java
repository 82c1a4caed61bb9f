/*
 * Provides one process-wide pair of executors: tasks posted to the Android main thread, and a
 * cached thread pool for blocking I/O.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** @suppress */
public final class ExecutorSupplier {

	public static volatile ExecutorSupplier instance = null;

	private static final int NUMBER_OF_CPUS = Runtime.getRuntime().availableProcessors();

	public final Executor mainExecutor;
	public final Executor ioExecutor;

	public static final Object lock = new Object();

	@NonNull
	public static ExecutorSupplier getInstance() {
		// Double-checked locking: the volatile field is read once into a local, and the lock is
		// taken only while no instance exists yet.
		ExecutorSupplier localInstance = instance;
		if (localInstance == null) {
			synchronized (lock) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new ExecutorSupplier();
				}
			}
		}
		return localInstance;
	}

	/**
	 * constructor for singleton
	 */
	public ExecutorSupplier() {
		mainExecutor = new MainThreadExecutor();
		ioExecutor = Executors.newCachedThreadPool();
	}

	@NonNull
	public Executor main() {
		return mainExecutor;
	}

	@NonNull
	public Executor io() {
		return ioExecutor;
	}
}
