/*
 * Immutable result of one frame upload: the FrameUpload that was sent, whether it succeeded, and
 * an optional message. FrameUploadRepository reads successful() and data().file() to decide
 * whether to delete the file or keep it for a retry.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FrameUploadStatus {

    @NonNull
    public final FrameUpload data;
    public final boolean successful;
    @Nullable
    public final String message;

    public FrameUploadStatus( @NonNull FrameUpload data, boolean successful, @Nullable String message ) {
        this.data = data;
        this.successful = successful;
        this.message = message;
    }

    @NonNull
    public FrameUpload data() {
        return data;
    }

    @Nullable
    public String message() {
        return message;
    }

    public boolean successful() {
        return successful;
    }

    @Override
    public String toString() {
        return "FrameUploadStatus{" + "data=" + data + ", successful=" + successful + ", message='" + message + '\'' + '}';
    }

}
