package com.microblink.internal.candidate;

import androidx.annotation.NonNull;

import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class CandidateParserImpl implements CandidateParser {

    private static final String MAIN_DELIMITER = "\\|";
    private static final String SECONDARY_DELIMITER = "~";

    @Override
    @NonNull
    @SneakyThrows
    public List<Candidate> parse(@NonNull String encodedResult) {

        try {

            List<Candidate> candidateList = new ArrayList<>();

            String[] candidates = encodedResult.split(MAIN_DELIMITER);
            for (String candidate: candidates) {

                // The -1 limit keeps trailing empty fields, so "Bar~~" splits into three parts
                // instead of one.
                String[] props = candidate.split(SECONDARY_DELIMITER, -1);

                String name = props[0];

                String confidenceProp = props[1];
                float confidence = 0f;
                if (!StringUtils.isNullOrEmpty(confidenceProp)) {
                    confidence = Float.parseFloat(confidenceProp);
                }

                String lineProp = props[2];
                int line = 0;
                if (!StringUtils.isNullOrEmpty(lineProp)) {
                    line = Integer.parseInt(lineProp);
                }

                // Count starts at 0, and CandidateCalculatorImpl.update does not use it.
                candidateList.add(new Candidate(name, 0, confidence, line));
            }

            return candidateList;

        } catch (Exception e) {
            // An entry with fewer than two ~ separators, or a field that is not a number, lands
            // here. It is rethrown wrapped in a checked Exception, which @SneakyThrows lets pass
            // without a throws clause.
            throw new Exception(e);
        }
    }
}
