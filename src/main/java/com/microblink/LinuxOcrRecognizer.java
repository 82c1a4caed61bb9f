/*
 * Implements OcrRecognizer on top of the remote recognition service. It sends the item through a
 * LinuxRepository over a LinuxServiceImpl and converts the LinuxResponse into an OcrResult with
 * LinuxResultsTransformer.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.services.linux.LinuxRepository;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxResultsTransformer;
import com.microblink.internal.services.linux.LinuxServiceImpl;

public final class LinuxOcrRecognizer implements OcrRecognizer {
    // -- properties

    public LinuxRepository repository;

    // -- initialization

    public LinuxOcrRecognizer(@NonNull Context context) {
        super();
        repository = new LinuxRepository(new LinuxServiceImpl(context));
    }

    // -- commands

    @Nullable
    @Override
    public OcrResult perform(@NonNull RecognizerDataItem item) {
        // The repository is created once in the constructor and reused for every call, while a new
        // transformer is made each time.
        LinuxResponse response = repository.recognize(item);
        return new LinuxResultsTransformer().transform(response);
    }
}
