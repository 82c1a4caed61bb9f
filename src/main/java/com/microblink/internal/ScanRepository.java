/*
 * Stores each finished scan in its own folder under the app's files directory. The folder is named
 * by the receipt id, or by the current time in milliseconds when there is none, and holds
 * results.json plus copies of the frame files. Retention days are kept in private shared
 * preferences. deletePastDaysToStore removes whole scan folders older than that, judged by their
 * modification time. Work runs on executors and reports through Tasks.
 */
package com.microblink.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps finished scans (results and frames) on the device for a number of days.
 */
public final class ScanRepository {

    public static final String PREFERENCES = "com.microblink.SCANS";

    public static final String DAYS_TO_STORE = "DAYS_TO_STORE";

    public static final String DIRECTORY = "microblink/scans";

    @NonNull private final Context context;

    public ScanRepository(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The saved retention days, or null when none were saved.
     */
    @Nullable
    public Integer daysToStore() {
        SharedPreferences preferences = preferences();
        // The -1 default is never returned because the key is checked first; callers detect
        // "unset" by null.
        return preferences.contains(DAYS_TO_STORE) ? preferences.getInt(DAYS_TO_STORE, -1) : null;
    }

    @NonNull
    public Task<Boolean> daysToStore(final int days) {
        // Runs on the IO executor because commit writes synchronously; the task result is commit's
        // success flag.
        return Tasks.call(ExecutorSupplier.getInstance().io(),
                () -> preferences().edit().putInt(DAYS_TO_STORE, days).commit());
    }

    /**
     * Deletes the stored scans last written more than the given number of days ago.
     */
    @NonNull
    public Task<Boolean> deletePastDaysToStore(@NonNull Executor executor, final int days) {
        return Tasks.call(executor, () -> {
            File[] scans = directory().listFiles();
            // listFiles returns null when the directory is missing or unreadable; that counts as
            // nothing to delete.
            if (scans == null) {
                return true;
            }
            // Example: 7 days sets the cutoff to now minus 604,800,000 ms.
            long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
            boolean deleted = true;
            for (File scan : scans) {
                if (scan.lastModified() < cutoff) {
                    // The &= keeps deleting after a failure and reports false if any deletion
                    // failed.
                    deleted &= IOUtils.deleteContentsWithDirectory(scan);
                }
            }
            return deleted;
        });
    }

    /**
     * Writes the results as JSON and copies the frames into the scan's own directory, which is returned.
     */
    @NonNull
    public Task<File> store(@NonNull final ScanResults results, @Nullable final List<File> frames) {
        return Tasks.call(ExecutorSupplier.getInstance().io(), () -> {
            // An existing folder with the same id is reused, so its results.json is overwritten.
            String id = StringUtils.isNullOrEmpty(results.blinkReceiptId())
                    ? Long.toString(System.currentTimeMillis()) : results.blinkReceiptId();
            File scan = new File(directory(), id);
            if (!scan.exists() && !scan.mkdirs()) {
                // When the folder can't be created, the task succeeds with null rather than
                // failing.
                return null;
            }
            try (OutputStream out = new FileOutputStream(new File(scan, "results.json"))) {
                out.write(SerializationUtils.gson.toJson(results).getBytes(StandardCharsets.UTF_8));
            }
            if (frames != null) {
                for (File frame : frames) {
                    if (frame != null && frame.exists()) {
                        // Each copy keeps the frame's file name; null or missing frames are
                        // skipped.
                        IOUtils.copy(frame, new File(scan, frame.getName()));
                    }
                }
            }
            return scan;
        });
    }

    @NonNull
    File directory() {
        return new File(context.getFilesDir(), DIRECTORY);
    }

    @NonNull
    SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
