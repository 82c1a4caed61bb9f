package com.microblink.pool;

/**
 * An object an {@link ObjectPool} hands out and takes back.
 */
public interface PoolObject {

    /** Called each time the pool hands the object out. */
    void initializePoolObject();

    /** Called each time the object is given back to the pool. */
    void finalizePoolObject();
}
