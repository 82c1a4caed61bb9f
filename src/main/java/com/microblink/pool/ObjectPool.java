package com.microblink.pool;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

/**
 * Reuses objects: freed objects are kept, up to the maximum size, and handed out again before new
 * ones are created. Safe to use from several threads.
 */
public class ObjectPool {

    public final PoolObjectFactory factory;
    public final int maxPoolSize;
    public final ArrayDeque<PoolObject> freeObjects = new ArrayDeque<>();

    public ObjectPool(@NonNull PoolObjectFactory factory, int maxPoolSize) {
        this.factory = factory;
        this.maxPoolSize = maxPoolSize;
    }

    @NonNull
    public PoolObject newObject() {
        PoolObject object;
        synchronized (freeObjects) {
            object = freeObjects.poll();
        }
        if (object == null) {
            object = factory.createPoolObject();
        }
        object.initializePoolObject();
        return object;
    }

    public void freeObject(@NonNull PoolObject object) {
        object.finalizePoolObject();
        synchronized (freeObjects) {
            if (freeObjects.size() < maxPoolSize) {
                freeObjects.push(object);
            }
        }
    }
}
