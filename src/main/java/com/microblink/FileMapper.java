/*
 * Filters an array of files into a list, keeping each non-null file that IOUtils.contains matches
 * against the pattern. A null or empty pattern keeps every non-null file.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileMapper implements Mapper<List<File>, File[]> {

    public final static String TAG = "FileMapper";

    public final String pattern;

    public FileMapper(@Nullable String pattern) {
        this.pattern = pattern;
    }

    @Nullable
    @Override
    public List<File> transform(@NonNull File[] input) {
        // An empty array returns null, not an empty list. If anything in the loop throws, the
        // exception is logged and null is returned, and files collected so far are dropped.
        if (input.length > 0) {
            try {
                final List<File> files = new ArrayList<>();
                for (File file : input) {
                    if (file == null) {
                        continue;
                    }
                    // For each file, the pattern test is skipped when the pattern is null or
                    // empty.
                    if (StringUtils.isNullOrEmpty(pattern) ? true : IOUtils.contains(file, pattern)) {
                        files.add(file);
                    }
                }
                return files;
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        return null;
    }
}
