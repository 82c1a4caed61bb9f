package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.EdgeDetection;
import com.microblink.EdgeDetectionConfiguration;
import com.microblink.EdgeDetectionResult;
import com.microblink.EdgeDetectionState;

/**
 * Processes {@link EdgeDetection} results and produces the correct {@link EdgeDetectionState}
 * and {@link EdgeDetectionResult}.
 * <p>
 * This class should *only* be interacted with when determining whether an edge detection should be ran,
 * and only by calling edge detection.
 */
public final class EdgeDetectionProcessor {

	/**
	 * Counters carry over between frames, so results depend on the order in which process is
	 * called.
	 */
	public final EdgeDetectionConfiguration configuration;
	public int frameCount;
	public int framesAboveThreshold;
	public int framesBelowThreshold;

	public EdgeDetectionProcessor(@NonNull final EdgeDetectionConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Whether the count of frames above the edge content threshold has reached the configured limit.
	 */
	public boolean aboveThresholdCountAtLimit() {
		// Equality, not at-least: the count is at the limit only while it equals the configured
		// value.
		return framesAboveThreshold == configuration.framesAboveThresholdLimit();
	}

	public void incrementFrameCount() {
		frameCount++;
	}

	/**
	 * Whether this frame is the Nth which was configured.
	 */
	public boolean isNthFrame() {
		// A frameFrequency of 0 throws ArithmeticException. With frequency 3, frame counts 0, 3
		// and 6 qualify.
		return frameCount % configuration.frameFrequency() == 0;
	}

	/**
	 * The configured minimum edge blur score.
	 */
	public int minimumEdgeBlurScore() {
		return configuration.minimumBlurScore();
	}

	/**
	 * Processes an {@link EdgeDetection} result.
	 * <ol>
	 * <li>Determines if we should go back to searching (the edge content is below the configured threshold for the configured limit)</li>
	 * <li>Determines if we should steady edges (the edge content is above the configured threshold for the configured limit)</li>
	 * <li>Otherwise the state depends on whether the edge content is below or above the threshold</li>
	 * </ol>
	 *
	 * @param detection the input edge detection
	 * @return the resulting edge detection
	 */
	@NonNull
	public EdgeDetectionResult process(@NonNull final EdgeDetection detection) {
		// contentPercent is scaled by 100 first, e.g. 0.42 becomes 42, which is below a threshold
		// of 50.
		if (detection.contentPercent * 100 < configuration.edgeContentThreshold()) {
			framesBelowThreshold += 1;
			// A low frame resets the above count unless it already reached the limit, so the limit
			// stays latched.
			if (!aboveThresholdCountAtLimit()) {
				framesAboveThreshold = 0;
			}
			// After framesWithNoEdgesLimit consecutive low frames, state 3 is returned and the
			// count starts over.
			if (framesBelowThreshold == configuration.framesWithNoEdgesLimit()) {
				framesBelowThreshold = 0;
				return new EdgeDetectionResult(new EdgeDetectionState(3), detection.rect(),
						detection.contentPercent, detection.foundTopEdge, detection.foundBottomEdge);
			}
			return new EdgeDetectionResult(new EdgeDetectionState(1), detection.rect(),
					detection.contentPercent, detection.foundTopEdge, detection.foundBottomEdge);
		} else {
			// Any frame at or above the threshold breaks a run of low frames.
			framesBelowThreshold = 0;
			framesAboveThreshold += 1;
			if (aboveThresholdCountAtLimit()) {
				return new EdgeDetectionResult(new EdgeDetectionState(2), detection.rect(),
						detection.contentPercent, detection.foundTopEdge, detection.foundBottomEdge);
			}
			return new EdgeDetectionResult(new EdgeDetectionState(0), detection.rect(),
					detection.contentPercent, detection.foundTopEdge, detection.foundBottomEdge);
		}
	}

	/**
	 * Whether edge detection should be ran on this frame.
	 */
	public boolean shouldRunEdgeDetection() {
		// Once the above count has reached its limit, detection is no longer run.
		return isNthFrame() && !aboveThresholdCountAtLimit();
	}

}
