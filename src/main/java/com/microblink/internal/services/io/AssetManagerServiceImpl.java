/*
 * Runs asset and private-file I/O through AsyncTask subclasses, keeping the latest task of each
 * kind in its own field. Each enqueue method passes the previous task of its kind to
 * ServiceUtils.cancel before starting and storing a new one, so reads from assets, reads from
 * private files and writes do not affect each other. A task that fails to start is logged and
 * reported at once with EMPTY or false. executeReadFileFromAssets repeats the asset read on the
 * calling thread, and cancel hands all three fields to ServiceUtils.cancel.
 */
package com.microblink.internal.services.io;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.ServiceUtils;

import java.io.InputStream;

public final class AssetManagerServiceImpl implements AssetManagerService {

    /**
     * Result for reads that fail, so listeners and callers get a string instead of an exception.
     */
    public static final String EMPTY = "";

    public @NonNull
    Context context;
    /**
     * Latest asset read started by enqueueReadFileFromAssets; null until the first call.
     */
    public AsyncTask<String, Void, String> readerFromAssets;
    public AsyncTask<String, Void, Boolean> writerOutPut;
    public AsyncTask<String, Void, String> readerOutPut;


    public AssetManagerServiceImpl(@NonNull Context context) {
        // Stored as the application context because the background tasks capture it and may
        // outlive the caller.
        this.context = context.getApplicationContext();
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(readerFromAssets, writerOutPut, readerOutPut);
    }


    @Override
    public void enqueueReadFileFromAssets(@NonNull String fileName, @NonNull final OnCompleteListener<String> onCompleteListener) {
        try {
            // Runs before the field is overwritten, while the earlier task is still reachable.
            ServiceUtils.cancel(readerFromAssets);
            readerFromAssets = new ReadFromAssetsTask(context, new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull String result) {
                    onCompleteListener.onComplete(result);
                }
            }).execute(fileName);
        } catch (Exception e) {
            // If creating or starting the task throws, the error is logged and the listener is
            // called at once on the calling thread with EMPTY, so it still gets a result.
            Timberland.e(e);
            onCompleteListener.onComplete(EMPTY);
        }

    }


    @Override
    public void enqueueReadFileFromInput(@NonNull String inputName, @NonNull final OnCompleteListener<String> onCompleteListener) {

        try {
            // Uses its own task field, so a private-file read never cancels an asset read.
            ServiceUtils.cancel(readerOutPut);

            readerOutPut = new ReadFromFileInputTask(context, new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull String result) {
                    onCompleteListener.onComplete(result);
                }
            }).execute(inputName);
        } catch (Exception e) {
            Timberland.e(e);
            onCompleteListener.onComplete(EMPTY);
        }

    }

    @Override
    public void enqueueWriteFileToOutput(@NonNull String outputName, @NonNull String textFileBody, @NonNull final OnCompleteListener<Boolean> onCompleteListener) {

        try {
            ServiceUtils.cancel(writerOutPut);

            // The file name goes to the constructor and the text goes through execute as the
            // task's single String parameter.
            writerOutPut = new WriteToFileOutPutTask(context, outputName, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Boolean result) {
                    onCompleteListener.onComplete(result);
                }
            }).execute(textFileBody);
        } catch (Exception e) {
            Timberland.e(e);
            // A write that cannot start reports false, the same value the task returns on failure.
            onCompleteListener.onComplete(false);
        }

    }

    @Override
    @NonNull
    public String executeReadFileFromAssets(@NonNull String fileName) {
        // Cancels a pending asynchronous asset read, then reads the asset with the same steps as
        // ReadFromAssetsTask but on the calling thread.
        ServiceUtils.cancel(readerFromAssets);

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            String result = IOUtils.tryReadFile(inputStream);
            // Results that StringUtils.isNullOrEmpty flags are replaced by EMPTY.
            if (StringUtils.isNullOrEmpty(result)) {
                return EMPTY;
            } else {
                return result;
            }
        } catch (Exception e) {
            Timberland.e(e);
        } finally {
            // The stream is null when open threw, for example for a missing asset; close errors
            // are dropped so they cannot replace the value being returned.
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e){
                    //ignored
                }
            }
        }

        // Reached only after an exception, which has already been logged.
        return EMPTY;
    }
}
