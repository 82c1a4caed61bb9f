/*
 * Writes the text passed to execute as UTF-8 into a private app file whose name is fixed at
 * construction, on AsyncTask's background thread, then reports true or false to a listener on the
 * main thread. Text that StringUtils.isNullOrEmpty flags, cancellation before the work starts and
 * any exception all give false.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.io.FileOutputStream;

import okio.BufferedSink;
import okio.Okio;

/**
 * Use this asynctask for writing files to /files/ folder.
 */
public final class WriteToFileOutPutTask extends AsyncTask<String, Void, Boolean> {
    public @NonNull
    @SuppressLint("StaticFieldLeak") // We are allowed to leak the context here
    final Context context;
    /**
     * Called from onPostExecute; after cancellation AsyncTask calls onCancelled instead, so this
     * listener is skipped.
     */
    public @NonNull
    final OnCompleteListener<Boolean> listener;
    /**
     * Target name in the app's private files directory; openFileOutput rejects names that contain
     * a path separator.
     */
    public final String name;

    public WriteToFileOutPutTask(@NonNull Context context, @NonNull String name, @NonNull OnCompleteListener<Boolean> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.name = name;
    }

    @Override
    public @NonNull
    Boolean doInBackground(@NonNull String... params) {
        if (isCancelled()) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            String text = params[0];
            // Checked before the file is opened, so rejected text leaves any existing file
            // untouched.
            if (StringUtils.isNullOrEmpty(text)) {
                return false;
            }
            // MODE_PRIVATE replaces the existing contents instead of appending.
            outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);

            final BufferedSink sink = Okio.buffer(Okio.sink(outputStream));
            sink.writeUtf8(text);
            // Closing the Okio sink flushes its buffer and closes the file stream, so the close in
            // finally only matters when an exception skipped this line.
            sink.close();
            return true;

        } catch (Exception e) {
            Timberland.e(e);
        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e){
                    //ignored
                }
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // doInBackground returns only true or false, so result is never null here.
        listener.onComplete(result);
    }
}
