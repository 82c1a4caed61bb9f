package com.microblink.pool;

import androidx.annotation.NonNull;

/**
 * Creates the objects of an {@link ObjectPool} when it has no free one.
 */
public interface PoolObjectFactory {

    @NonNull
    PoolObject createPoolObject();
}
