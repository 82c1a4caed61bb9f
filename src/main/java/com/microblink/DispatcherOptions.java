/*
 * Holds dispatcher settings: a queue type chosen from two int constants, plus two boolean flags.
 * The flags are set through chained setters that return this. queue() turns the stored type into a
 * new queue instance on every call.
 */
package com.microblink;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Camera Frame Dispatcher Options
 */
public final class DispatcherOptions {

    /**
     * Queue Type {@link CameraFrameQueue}
     */
    @IntDef({
            BITMAP_QUEUE,
            CONTINUOUS_FRAME_QUEUE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Type
    public int type;

    /**
     * BITMAP options {@link BitmapQueue}
     */
    public static final int BITMAP_QUEUE = 0;

    /**
     * Continuous Frame Analysis Options {@link CameraFrameResultsQueue}
     */
    public static final int CONTINUOUS_FRAME_QUEUE = 1;

    public boolean async = false;

    public boolean walmartOcr = false;

    public DispatcherOptions(final @Type int type) {
        this.type = type;
    }

    /**
     * Returns this so calls can chain, e.g. new DispatcherOptions(BITMAP_QUEUE).async(true).
     */
    public DispatcherOptions async(final boolean should) {
        this.async = should;
        return this;
    }

    public boolean async(){
        return async;
    }

    /**
     * The literals 0 and 1 match BITMAP_QUEUE and CONTINUOUS_FRAME_QUEUE. Any other type, e.g. 2,
     * falls out of the switch and throws IllegalArgumentException. Each call builds a new queue,
     * so repeated calls do not share one.
     */
    public CameraFrameQueue<BitmapResult> queue() {
        switch (type) {
            case 0:
                return new BitmapQueue();
            case 1:
                return new CameraFrameResultsQueue();
        }
        throw new IllegalArgumentException("Type not recognized");
    }

    @Override
    public String toString() {
        // Prints all three fields, including the second flag.
        return "DispatcherOptions{" +
                "type=" + type +
                ", async=" + async +
                ", walmartOcr=" + walmartOcr +
                '}';
    }
    public DispatcherOptions walmartOcr(final boolean should) {
        walmartOcr = should;
        return this;
    }
    public boolean walmartOcr(){
        return walmartOcr;
    }
}
