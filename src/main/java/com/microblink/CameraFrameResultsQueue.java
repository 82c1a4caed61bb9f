/*
 * Keeps at most one camera result, preferring the one with the highest blur score above a
 * threshold. The outer class forwards every call to one inner implementation chosen at
 * construction by Android SDK level. Both inner classes guard all queue access with their own lock
 * object, while the threshold lives in an AtomicInteger, defaulting to 70, that is read and
 * written without that lock. enqueue drops results below the threshold unless they are a
 * TakePictureResult. An accepted result fills an empty queue, or replaces the held result only
 * when its score is strictly higher. dequeue returns null instead of throwing when nothing is
 * held.
 */
package com.microblink;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.microblink.core.internal.Timberland;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link CameraFrameQueue} implementation chosen by {@link android.os.Build.VERSION#SDK_INT}
 * <p>
 * <b>Note</b>: the queue holds at most one result. A result is accepted when its blur score
 * reaches the threshold (or when it is a {@link TakePictureResult}), and it replaces the held
 * result only when its blur score is higher.
 * </p>
 */
public final class CameraFrameResultsQueue implements CameraFrameQueue<BitmapResult> {
    /**
     * Capacity cap checked before any add that is not a replacement.
     */
    public final static int MAX_QUEUE_CAPACITY = 1;
    public CameraFrameQueue<BitmapResult> queue;

    public CameraFrameResultsQueue() {
        // ConcurrentLinkedDeque exists only from API 21, so older devices get the linked-queue
        // variant.
        queue = android.os.Build.VERSION.SDK_INT >= 21 ? new ConcurrentCameraFrameLinkedDeque() :
                new ConcurrentCameraFrameLinkedQueue();
    }

    @Override
    public int blurScore() {
        return queue.blurScore();
    }

    @Override
    public void blurScore(int blurScore) {
        queue.blurScore(blurScore);
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Nullable
    @Override
    public BitmapResult dequeue() {
        return queue.dequeue();
    }

    @Override
    public void enqueue(@NonNull BitmapResult bitmapResult) {
        queue.enqueue(bitmapResult);
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public String toString() {
        return "CameraFrameResultsQueue{" +
                "queue=" + queue +
                '}';
    }

    public static final class ConcurrentCameraFrameLinkedQueue implements CameraFrameQueue<BitmapResult> {
        public final Object lock = new Object();
        public ConcurrentLinkedQueue<BitmapResult> queue = new ConcurrentLinkedQueue<>();
        /**
         * Atomic so the threshold can change while another thread is enqueuing, without taking the
         * lock.
         */
        public AtomicInteger blurScore = new AtomicInteger(70);

        private ConcurrentCameraFrameLinkedQueue() {
        }

        @Override
        public int blurScore() {
            return blurScore.get();
        }

        @Override
        public void blurScore(int blurScore) {
            this.blurScore.set(blurScore);
        }

        @Override
        public void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Nullable
        @Override
        public BitmapResult dequeue() {
            synchronized (lock) {
                // The emptiness check and remove run under one lock, so another thread cannot
                // empty the queue between them and make remove throw.
                return !queue.isEmpty() ? queue.remove() : null;
            }
        }

        @Override
        public void enqueue(@NonNull BitmapResult bitmapResult) {
            synchronized (lock) {
                try {
                    int blur = bitmapResult.blurScore();
                    // A TakePictureResult skips the threshold but still has to beat the held
                    // result's score to replace it.
                    if (blur >= blurScore() || bitmapResult instanceof TakePictureResult) {
                        if (!queue.isEmpty()) {
                            BitmapResult oldResult = getLast();//It has only one item in queue
                            // Traced: held score 80, new 85 replaces it; new 80 is not higher, so
                            // the held result stays.
                            if (oldResult != null && blur > oldResult.blurScore()) {
                                queue.remove(oldResult);
                                queue.add(bitmapResult);
                                return;
                            }
                            if (queue.size() < MAX_QUEUE_CAPACITY) {
                                queue.add(bitmapResult);
                            }
                            return;
                        }
                        queue.add(bitmapResult);
                    }
                } catch (Exception ex) {
                    // Any exception, for example from the result's blurScore(), is logged and the
                    // result is silently dropped.
                    Timberland.e(ex);
                }
            }
        }

        /**
         * Walks to the tail because ConcurrentLinkedQueue has no tail accessor; returns null on an
         * empty queue and is called only while the lock is held.
         */
        private BitmapResult getLast() {
            BitmapResult last = null;
            for (BitmapResult bitmapResult : queue) {
                last = bitmapResult;
            }
            return last;
        }

        @Override
        public boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }

    /**
     * Marked for API 21 and above, matching the SDK check in the outer constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static final class ConcurrentCameraFrameLinkedDeque implements CameraFrameQueue<BitmapResult> {
        public final Object lock = new Object();
        public ConcurrentLinkedDeque<BitmapResult> queue = new ConcurrentLinkedDeque<>();
        public AtomicInteger atomicBlurScore = new AtomicInteger(70);

        private ConcurrentCameraFrameLinkedDeque() {
        }

        @Override
        public int blurScore() {
            return atomicBlurScore.get();
        }

        @Override
        public void blurScore(int blurScore) {
            atomicBlurScore.set(blurScore);
        }

        @Override
        public void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Nullable
        @Override
        public BitmapResult dequeue() {
            synchronized (lock) {
                return !queue.isEmpty() ? queue.remove() : null;
            }
        }

        @Override
        public void enqueue(@NonNull BitmapResult bitmapResult) {
            synchronized (lock) {
                try {
                    int blur = bitmapResult.blurScore();
                    if (blur >= blurScore() || bitmapResult instanceof TakePictureResult) {
                        if (!queue.isEmpty()) {
                            // The deque reads its tail directly instead of iterating.
                            BitmapResult oldResult = queue.getLast();//It has only one item in queue
                            if (oldResult != null && blur > oldResult.blurScore()) {
                                // Removes the same tail element that was just compared, so the
                                // queue still holds one item after the add.
                                queue.removeLast();
                                queue.add(bitmapResult);
                                return;
                            }
                            if (queue.size() < MAX_QUEUE_CAPACITY) {
                                queue.add(bitmapResult);
                            }
                            return;
                        }
                        queue.add(bitmapResult);
                    }
                } catch (Exception ex) {
                    // Logged and swallowed, so a failed enqueue leaves the held result unchanged.
                    Timberland.e(ex);
                }
            }
        }

        @Override
        public boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }
}
