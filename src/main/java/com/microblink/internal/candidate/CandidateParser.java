package com.microblink.internal.candidate;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Reads the merchant candidates out of their encoded form.
 */
public interface CandidateParser {

    @NonNull List<Candidate> parse(@NonNull String encodedResult);
}
