/*
 * Adapts a generic ObjectPool into a pool of camera2 frames: the given factory makes frames on
 * demand, maxPoolSize caps the pool, obtain hands frames out and recycle takes them back.
 */
package com.microblink.hardware.camera.camera2.frame;

import androidx.annotation.NonNull;

import com.microblink.pool.ObjectPool;
import com.microblink.pool.PoolObject;
import com.microblink.pool.PoolObjectFactory;
import com.microblink.hardware.camera.frame.CameraFrameFactory;

public class Camera2FramePool {

    public ObjectPool objectPool = null;

    public Camera2FramePool(int maxPoolSize, @NonNull final CameraFrameFactory factory) {
        objectPool = new ObjectPool(new PoolObjectFactory() {
            @NonNull
            @Override
            public PoolObject createPoolObject() {
                // Giving each frame this pool lets the frame's own recycle call return it here.
                return factory.createCamera2Frame(Camera2FramePool.this);
            }
        }, maxPoolSize);
    }

    @NonNull
    public BaseCamera2Frame obtain() {
        return ((BaseCamera2Frame)objectPool.newObject());
    }

    public void recycle(@NonNull BaseCamera2Frame frame) {
        objectPool.freeObject(frame);
    }
}
