/*
 * Merges repeated reads of named candidates and ranks them. update folds each read into
 * candidateMap by name, keeps a running average confidence, and calls the listener when a name's
 * read count reaches threshHoldCount. result filters that map by confidence, sorts it with
 * candidateComparator and moves one candidate to the front. Both methods read and write the shared
 * candidateMap without synchronization.
 */
package com.microblink.internal.candidate;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CandidateCalculatorImpl  implements CandidateCalculator {

    public static final String CAFETERIA = "cafeteria";
    public static final String FOOD_COURT = "food court";
    public static final int MINIMUM_CONFIDENCE_THRESHOLD = 85;

    /**
     * Exact read count at which update notifies its listener.
     */
    public final int threshHoldCount;

    // key is the candidate name
    public Map<String, Candidate> candidateMap = new HashMap<>();

    /**
     * Sorts by count ascending, then confidence descending, then line descending. For example,
     * counts 2 and 3 put the count-2 candidate first, and equal counts with confidences 90 and 88
     * put the 90 first.
     */
    public Comparator<Candidate> candidateComparator = (lhs, rhs) -> {
        if (lhs.count() != rhs.count()) {
            return Integer.compare(lhs.count(), rhs.count());
        } else {
            if (lhs.confidence() != rhs.confidence()) {
                return Float.compare(lhs.confidence(), rhs.confidence()) * -1;
            } else {
                return Integer.compare(rhs.line(), lhs.line());
            }
        }
    };

    public CandidateCalculatorImpl(int threshHoldCount) {
        this.threshHoldCount = threshHoldCount;
    }

    @Override
    @NonNull
    public CandidateResult result() {

        List<Candidate> acceptedCandidates = new ArrayList<>();
        List<Candidate> acceptedIfNoMatch = new ArrayList<>();

        for (String key: candidateMap.keySet()) {
            Candidate candidate = candidateMap.get(key);
            // Only candidates at or above 85 confidence are kept. Names containing cafeteria or
            // food court go into both lists, so acceptedIfNoMatch is a subset of
            // acceptedCandidates.
            if (candidate != null && candidate.confidence() >= MINIMUM_CONFIDENCE_THRESHOLD) {
                String candidateName = candidate.name();
                acceptedCandidates.add(candidate);
                if (candidateName.contains(CAFETERIA) || candidateName.contains(FOOD_COURT)) {
                    acceptedIfNoMatch.add(candidate);
                }
            }
        }

        Collections.sort(acceptedCandidates, candidateComparator);
        Collections.sort(acceptedIfNoMatch, candidateComparator);

        int indexOfLeadingCandidate = 0;
        for (int i = 0; i < acceptedCandidates.size(); i++) {
            Candidate candidate = acceptedCandidates.get(i);
            if (candidate != null && !(candidate.line() >= Integer.MAX_VALUE)) {
                indexOfLeadingCandidate = i;
            }
        }

        if (indexOfLeadingCandidate > 0) {
            Candidate candidate = acceptedCandidates.remove(indexOfLeadingCandidate);
            acceptedCandidates.add(0, candidate);
        }

        return new CandidateResult(acceptedCandidates, acceptedIfNoMatch);
    }

    @Override
    public void update(@NonNull Candidate candidateRead, @NonNull OnCompleteListener<Candidate> listener) {

        String candidateName = candidateRead.name();

        // Reads with a null or empty name are dropped without a listener call.
        if (!StringUtils.isNullOrEmpty(candidateName)) {

            // The read's own count is ignored: a new name is stored with count 1, and each further
            // read adds one.
            Candidate candidateFromMap = candidateMap.get(candidateName);

            if (candidateFromMap != null) {

                String tempCandidateName = candidateFromMap.name();
                int tempCandidateCount = candidateFromMap.count() + 1; // increment
                int tempCandidateLine = candidateFromMap.line();
                // Running average of confidence: a stored 80 over 1 read plus a read of 90 gives
                // (80*1 + 90) / 2 = 85. The line from the first read is kept.
                float tempConfidence = ((candidateFromMap.confidence() * candidateFromMap.count()) + candidateRead.confidence()) / tempCandidateCount;

                Candidate tempCandidate = new Candidate(tempCandidateName, tempCandidateCount, tempConfidence, tempCandidateLine);
                candidateMap.put(candidateName, tempCandidate);

                // Counts grow by one from 1 and this is an equality check, so the listener fires
                // at most once per name. It never fires for a threshold of 1 or less, since the
                // first read takes the other branch.
                if (tempCandidateCount == threshHoldCount) {
                    listener.onComplete(tempCandidate);
                }

            } else {
                candidateMap.put(candidateName, new
                        Candidate(candidateRead.name(), 1, candidateRead.confidence(),
                        candidateRead.line()));
            }
        }
    }
}
