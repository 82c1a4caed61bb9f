package com.microblink.internal;

import java.io.File;
import java.util.Comparator;

/**
 * Orders frame files oldest first; files written at the same moment by name.
 */
public final class TimeStampComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        int byTime = Long.compare(first.lastModified(), second.lastModified());
        return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
    }
}
