/*
 * Pairs the ranked list of accepted candidates with the list of those whose names contain
 * cafeteria or food court, as CandidateCalculatorImpl builds them.
 */
package com.microblink.internal.candidate;

import androidx.annotation.NonNull;

import java.util.List;

public class CandidateResult {

    public final List<Candidate> acceptedCandidates;
    public final List<Candidate> acceptedIfNoMatch;

    /**
     * Both lists are stored as given, not copied, and the accessors return them directly, so a
     * caller's changes are visible through this object.
     */
    public CandidateResult(@NonNull List<Candidate> acceptedCandidates, @NonNull List<Candidate> acceptedIfNoMatch) {
        this.acceptedCandidates = acceptedCandidates;
        this.acceptedIfNoMatch = acceptedIfNoMatch;
    }

    public List<Candidate> acceptedCandidates() {
        return acceptedCandidates;
    }

    public List<Candidate> acceptedIfNoMatch() {
        return acceptedIfNoMatch;
    }

    @NonNull
    @Override
    public String toString() {
        return "CandidateResult{" +
                "acceptedCandidates=" + acceptedCandidates +
                ", acceptedIfNoMatch=" + acceptedIfNoMatch +
                '}';
    }
}
