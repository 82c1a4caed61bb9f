/*
 * Receives GmailInboxManager's sign-in, sign-out and cancellation events, inbox scan results, and
 * errors.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

import java.util.List;

public interface GmailInboxCallback {

    void onComplete( @NonNull List<ScanResults> scanResults );
    void onException( @NonNull GmailInboxException e );
    void onSignInCancelled();
    void onSignedIn();
    void onSignedOut();

}
