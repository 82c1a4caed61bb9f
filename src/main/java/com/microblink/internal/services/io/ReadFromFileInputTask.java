/*
 * Reads one file from the app's private files directory, named by the first execute argument, on
 * AsyncTask's background thread and hands the text to a listener on the main thread. A missing or
 * unreadable file, or content that StringUtils.isNullOrEmpty flags, gives EMPTY.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.io.InputStream;

/**
 * Use this asynctask for reading files from the app's private files folder.
 */
public final class ReadFromFileInputTask extends AsyncTask<String, Void, String> {
    public static final String EMPTY = "";

    public @NonNull
    @SuppressLint("StaticFieldLeak") // We are allowed to leak the context here
    final Context context;
    /**
     * Called from onPostExecute; after cancellation AsyncTask calls onCancelled instead, so this
     * listener is skipped.
     */
    public @NonNull
    final OnCompleteListener<String> listener;

    public ReadFromFileInputTask(@NonNull Context context, @NonNull OnCompleteListener<String> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public @NonNull
    String doInBackground(@NonNull String... params) {
        // A task cancelled before the background work began returns at once without opening the
        // file.
        if (isCancelled()) {
            return EMPTY;
        }
        InputStream inputStream = null;
        try {

            // openFileInput takes a bare name, not a path: a name with a path separator throws
            // IllegalArgumentException and a missing file throws FileNotFoundException, and the
            // catch turns both into EMPTY.
            inputStream = context.openFileInput(params[0]);
            String result = IOUtils.tryReadFile(inputStream);
            if (StringUtils.isNullOrEmpty(result)) {
                return EMPTY;
            } else {
                return result;
            }

        } catch (Exception e) {
            // Logged at warning level, unlike the asset reader, which logs read errors as errors.
            Timberland.w(e);
        } finally {
            // The stream is null when opening failed, so only a stream that was opened is closed.
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e){
                    //ignored
                }
            }
        }
        return EMPTY;
    }

    @Override
    public void onPostExecute(@NonNull String result) {
        // Delivers the text on the main thread, or EMPTY for any failure.
        listener.onComplete(result);
    }
}
