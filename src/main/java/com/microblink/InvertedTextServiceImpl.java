/*
 * Sends each existing image file to its own executor task and joins all of them into one task that
 * yields a map from frame index to response. Both methods follow the same steps. They drop missing
 * files, submit one callable per file, wait with Tasks.whenAllComplete, copy the results in index
 * order into a LinkedHashMap, and complete a TaskCompletionSource. The remote path uses the
 * injected LinuxService. The OCR path builds one DeepOcrRecognizer that all its callables share.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class InvertedTextServiceImpl implements InvertedTextService {

    // -- properties

    @NonNull
    public final LinuxService linuxService;

    // -- initialization

    public InvertedTextServiceImpl(@NonNull LinuxService linuxService) {
        this.linuxService = linuxService;
    }

    // -- interface implementations

    @Nullable
    @Override
    public Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor,
                                                                           @NonNull List<File> files,
                                                                           @Nullable String countryCode,
                                                                           @NonNull String receiptId,
                                                                           int bannerId) {
        // This source's task is returned at the end on every path. Each branch below must
        // therefore set either a result or an exception on it, or the returned task never
        // completes.
        TaskCompletionSource<Map<Integer, LinuxResponse>> tcs = new TaskCompletionSource<>();
        try {
            // Frame indices are assigned after this filtering. Example: for files [a, missing, c],
            // the keys are 0 for a and 1 for c, not 2.
            List<File> deepScanFiles = IOUtils.filterFilesThatDontExist(files);
            if (!CollectionUtils.isNullOrEmpty(deepScanFiles)) {
                // Insertion order is ascending index, so both the result map and the transformers
                // that read it walk frames from 0 upward.
                final Map<Integer, Task<LinuxResponse>> map = new LinkedHashMap<>();
                for (int i = 0; i < deepScanFiles.size(); i++) {
                    // Tasks.call submits each callable to the executor at once. Frames may run
                    // concurrently and finish in any order, but each result stays tied to its
                    // index through this map.
                    Task<LinuxResponse> task = Tasks.call(executor, new InvertedTextLinuxCallable(linuxService,
                            deepScanFiles.get(i), countryCode, receiptId, i, bannerId));
                    map.put(i, task);
                }
                // whenAllComplete succeeds once every task has finished, whether that task
                // succeeded or failed.
                Tasks.whenAllComplete(map.values()).addOnSuccessListener(tasks -> {
                    try {
                        Map<Integer, LinuxResponse> topScanResponses = new LinkedHashMap<>();
                        Set<Map.Entry<Integer, Task<LinuxResponse>>> entries = map.entrySet();
                        for (Map.Entry<Integer, Task<LinuxResponse>> entry : entries) {
                            Task<LinuxResponse> t = entry.getValue();
                            if (t != null) {
                                // getResult throws for a frame task that failed, which sends
                                // control to the catch below and fails the whole map. A null
                                // response is replaced by LinuxService.EMPTY, so every index that
                                // is present maps to a non-null value.
                                LinuxResponse response = t.getResult();
                                topScanResponses.put(entry.getKey(), response == null ? LinuxService.EMPTY : response);
                            }
                        }
                        tcs.setResult(topScanResponses);
                    } catch (Exception e) {
                        Timberland.e(e);
                        tcs.setException(e);
                    }
                }).addOnFailureListener(e -> {
                    // Reached only when the combined task itself fails. The error is logged and
                    // passed on to the returned task.
                    try {
                        Timberland.e(e);
                        tcs.setException(e);
                    } catch (Exception e1) {
                        Timberland.e(e);
                        tcs.setException(e1);
                    }
                });
            } else {
                // With no file on disk, the task fails with IllegalStateException instead of
                // succeeding with an empty map.
                tcs.setException(new IllegalStateException("Bitmaps couldn't be found on disk!"));
            }
        } catch (Exception e) {
            // Catches exceptions thrown synchronously, for example while filtering files or
            // submitting to the executor. The method then returns a failed task instead of
            // throwing.
            Timberland.e(e);
            tcs.setException(e);
        }
        return tcs.getTask();
    }

    @Nullable
    @Override
    public Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor,
                                                                     @NonNull List<File> files,
                                                                     @Nullable String countryCode,
                                                                     @NonNull String receiptId,
                                                                     int bannerId,
                                                                     int retailerId,
                                                                     boolean ocrCorrections) {
        // Follows the same flow as checkLinuxForMissingDateTotal, with OcrResult values and OCR
        // callables.
        TaskCompletionSource<Map<Integer, OcrResult>> tcs = new TaskCompletionSource<>();
        try {
            List<File> deepScanFiles = IOUtils.filterFilesThatDontExist(files);
            if (!CollectionUtils.isNullOrEmpty(deepScanFiles)) {
                final Map<Integer, Task<OcrResult>> map = new LinkedHashMap<>();
                // A single recognizer instance is shared by every frame task, so its perform
                // method can be called from several executor threads at once.
                OcrRecognizer recognizer = new DeepOcrRecognizer();
                for (int i = 0; i < deepScanFiles.size(); i++) {
                    Task<OcrResult> task = Tasks.call(executor, new InvertedTextOcrCallable(recognizer,
                            deepScanFiles.get(i), countryCode, receiptId, i, bannerId, retailerId, ocrCorrections));
                    map.put(i, task);
                }
                Tasks.whenAllComplete(map.values()).addOnSuccessListener(tasks -> {
                    try {
                        Map<Integer, OcrResult> topScanResponses = new LinkedHashMap<>();
                        Set<Map.Entry<Integer, Task<OcrResult>>> entries = map.entrySet();
                        for (Map.Entry<Integer, Task<OcrResult>> entry : entries) {
                            Task<OcrResult> t = entry.getValue();
                            if (t != null) {
                                OcrResult response = t.getResult();
                                // A null result is replaced by an empty OcrResult, which is the
                                // same value the callable returns on failure.
                                topScanResponses.put(entry.getKey(), response == null ? new OcrResult() : response);
                            }
                        }
                        tcs.setResult(topScanResponses);
                    } catch (Exception e) {
                        Timberland.e(e);
                        tcs.setException(e);
                    }
                }).addOnFailureListener(e -> {
                    try {
                        Timberland.e(e);
                        tcs.setException(e);
                    } catch (Exception e1) {
                        Timberland.e(e);
                        tcs.setException(e1);
                    }
                });
            } else {
                tcs.setException(new IllegalStateException("Bitmaps couldn't be found on disk!"));
            }
        } catch (Exception e) {
            Timberland.e(e);
            tcs.setException(e);
        }
        return tcs.getTask();
    }
}
