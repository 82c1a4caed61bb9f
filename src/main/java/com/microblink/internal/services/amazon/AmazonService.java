/*
 * Fetches the scrape script asynchronously for the last saved mod time and reports an
 * AmazonJavaScript to the listener.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public interface AmazonService {

    void javaScript(int modTime, @NonNull OnCompleteListener<AmazonJavaScript> listener);
}
