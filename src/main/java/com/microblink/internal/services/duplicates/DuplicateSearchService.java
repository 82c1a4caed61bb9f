package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Searches the stored receipts for duplicates of one receipt.
 */
public interface DuplicateSearchService {

    @WorkerThread
    @NonNull DuplicateSearchResponse execute(@NonNull SearchParameters parameters);
}
