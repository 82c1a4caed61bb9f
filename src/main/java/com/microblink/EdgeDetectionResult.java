package com.microblink;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * The Rect is kept exactly as passed in, not copied, so later changes to the caller's Rect show
 * through edges().
 */
public final class EdgeDetectionResult implements RecognizerResult {
    @NonNull
    public final EdgeDetectionState state;
    public final float contentPercent;
    @NonNull
    public final Rect edges;
    public final boolean foundBottomEdge;
    public final boolean foundTopEdge;

    /**
     * Top comes before bottom in the parameters but after it in the assignments. Callers must pass
     * foundTopEdge fourth and foundBottomEdge fifth.
     */
    public EdgeDetectionResult(
            @NonNull EdgeDetectionState state,
            @NonNull Rect edges,
            float contentPercent,
            boolean foundTopEdge,
            boolean foundBottomEdge
    ) {
        this.state = state;
        this.contentPercent = contentPercent;
        this.foundBottomEdge = foundBottomEdge;
        this.foundTopEdge = foundTopEdge;
        this.edges = edges;
    }

    /**
     * The Percentage of the image that contains content
     *
     * @return the percentage of the image that contains content
     */
    public float contentPercent() {
        return contentPercent;
    }

    /**
     * The [x, y, width, height] of the edges detected
     *
     * @return the [x, y, width, height] edges detected
     */
    @NonNull
    public Rect edges() {
        return edges;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    @NonNull
    public EdgeDetectionState state() {
        return state;
    }

    @Override
    public String toString() {
        return "EdgeDetectionResult{" +
                "state=" + state +
                ", contentPercent=" + contentPercent +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", edges=" + edges +
                '}';
    }
}
