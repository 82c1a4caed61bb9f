package com.microblink.internal.candidate;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

/**
 * Weighs the merchant candidates read across frames.
 */
public interface CandidateCalculator {

    @NonNull CandidateResult result();

    void update(@NonNull Candidate candidate, @NonNull OnCompleteListener<Candidate> listener);
}
