package com.microblink.internal.services.summary;

/**
 * Something that times itself between start and stop.
 */
public interface StatsTimer {

    void start();

    void stop();

    long duration();
}
