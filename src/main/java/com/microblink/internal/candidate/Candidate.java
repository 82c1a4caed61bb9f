/*
 * Holds one merchant-name candidate: its name, how many reads were merged into it, its confidence
 * and the line it came from, all in public mutable fields.
 */
package com.microblink.internal.candidate;

public class Candidate {

    public String name;
    public int count;
    public float confidence;
    public int line;

    public Candidate(String name, int count, float confidence, int line) {
        this.name = name;
        this.count = count;
        this.confidence = confidence;
        this.line = line;
    }

    public float confidence() {
        return confidence;
    }

    public int count() {
        return count;
    }

    public int line() {
        return line;
    }

    public String name() {
        return name;
    }
}
