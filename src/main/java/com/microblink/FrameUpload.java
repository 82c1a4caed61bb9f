/*
 * Immutable holder of one image file, its index and an id, which FrameUploadCallable reads to
 * build a single upload request.
 */
package com.microblink;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * POJO which holds data needed to make {@link FrameUploadCallable} call work.
 */
public final class FrameUpload {
    @NonNull
    public final File file;
    /**
     * FrameUploadCallable sends index + 1, so index 0 goes out as "1".
     */
    public final int index;
    @NonNull
    public final String id;

    public FrameUpload(@NonNull File file, int index, @NonNull String id) {
        this.file = file;
        this.index = index;
        this.id = id;
    }

    @NonNull
    public File file() {
        return file;
    }

    @NonNull
    public String id() {
        return id;
    }

    public int index() {
        return index;
    }

    @Override
    public String toString() {
        return "FrameUpload{" +
                "file=" + file +
                ", index=" + index +
                ", id='" + id + '\'' +
                '}';
    }
}
