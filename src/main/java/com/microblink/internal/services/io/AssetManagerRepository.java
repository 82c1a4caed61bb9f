/*
 * Forwards asset and private-file reads and writes to an AssetManagerService, either one passed in
 * or an AssetManagerServiceImpl built from the application context. Each enqueue method hands the
 * service a fresh listener that relays the result unchanged to the caller's listener.
 * executeReadFileFromAssets skips the listener and returns the service's result on the calling
 * thread.
 */
package com.microblink.internal.services.io;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public final class AssetManagerRepository {

    /**
     * Public and reassignable; every method reads it at call time, so replacing it sends all later
     * calls to the new service.
     */
    @NonNull
    public AssetManagerService service;

    public AssetManagerRepository(@NonNull Context context) {
        // Only the application context reaches the service, so the repository keeps no reference
        // to a shorter-lived context.
        this(new AssetManagerServiceImpl(context.getApplicationContext()));
    }

    public AssetManagerRepository(@NonNull AssetManagerService assetManagerService) {
        service = assetManagerService;
    }

    public void enqueueReadFileFromAssets(@NonNull final String fileName, @NonNull final OnCompleteListener<String> onCompleteListener) {

        service.enqueueReadFileFromAssets(fileName, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String result) {
                onCompleteListener.onComplete(result);
            }
        });

    }

    public void enqueueReadFileFromInput(@NonNull final String fileName, @NonNull final OnCompleteListener<String> onCompleteListener) {


        service.enqueueReadFileFromInput(fileName, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String result) {
                onCompleteListener.onComplete(result);
            }
        });

    }


    public void enqueueWriteFileToOutput(@NonNull final String fileName, @NonNull String text, @NonNull final OnCompleteListener<Boolean> onCompleteListener) {
        service.enqueueWriteFileToOutput(fileName, text, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Boolean result) {
                onCompleteListener.onComplete(result);
            }
        });

    }


    @NonNull
    public String executeReadFileFromAssets(@NonNull String fileName) {
        // Blocks the caller until the whole asset has been read.
        return service.executeReadFileFromAssets(fileName);
    }


}
