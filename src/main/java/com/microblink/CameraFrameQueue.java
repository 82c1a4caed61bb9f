package com.microblink;

import androidx.annotation.NonNull;

/**
 * Queue for storing {@link BitmapResult} from the camera.
 * <p>
 * This methods are thread safe!
 * </p>
 */
public interface CameraFrameQueue<T> {

    /**
     * Get current blur score used to identify image quality
     *
     * @return blur score
     * */
    int blurScore();

    /**
     * Set blur threshold for image
     *
     * @param blurScore blur score
     */
    void blurScore(int blurScore);

    /**
     * Clear current queue state
     */
    void clear();

    /**
     * Retrieve current bitmap from the queue
     */
    T dequeue();

    /**
     * Add to queue bitmap processed by user
     */
    void enqueue(@NonNull T bitmapResult);

    /**
     * @return true if queue is empty
     */
    boolean isEmpty();

    /**
     * @return current queue size
     */
    int size();
}
