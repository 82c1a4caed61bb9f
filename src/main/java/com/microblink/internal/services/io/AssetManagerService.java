/*
 * Queued text file access: reading a bundled asset or a named input file, and writing text to a
 * named output file with a Boolean outcome. There is also one blocking asset read, and pending
 * work can be cancelled.
 */
package com.microblink.internal.services.io;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Reads text files from the assets and the app's files, and writes them.
 */
public interface AssetManagerService extends Cancelable {

    void enqueueReadFileFromAssets(@NonNull String fileName, @NonNull OnCompleteListener<String> onCompleteListener);

    void enqueueReadFileFromInput(@NonNull String inputName, @NonNull OnCompleteListener<String> onCompleteListener);

    void enqueueWriteFileToOutput(@NonNull String outputName, @NonNull String textFileBody, @NonNull OnCompleteListener<Boolean> onCompleteListener);

    @NonNull String executeReadFileFromAssets(@NonNull String fileName);
}
