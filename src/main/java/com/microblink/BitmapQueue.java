/*
 * First-in first-out holder of camera frame results that forwards every CameraFrameQueue call to a
 * backing concurrent collection chosen once in the constructor. On API 21 and above it uses a
 * ConcurrentLinkedDeque, and below that a ConcurrentLinkedQueue. Both append on enqueue and take
 * from the head on dequeue, so callers see the same order either way.
 */
package com.microblink;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BitmapQueue implements CameraFrameQueue<BitmapResult> {
  public CameraFrameQueue<BitmapResult> queue;

  public BitmapQueue() {
    // The deque class is annotated as needing LOLLIPOP (API 21), so older devices get the queue
    // variant; the wrapper hides which one is in use.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      queue = new BitmapLinkedDeque();
    } else {
      queue = new BitmapLinkedQueue();
    }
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

  /**
   * Throws NoSuchElementException from the backing collection when it is empty, so callers check
   * isEmpty first.
   */
  @Override
  public BitmapResult dequeue() {
    return queue.dequeue();
  }

  @Override
  public void enqueue(@NonNull BitmapResult result) {
    queue.enqueue(result);
  }

  @Override
  public boolean isEmpty() {
    return queue.isEmpty();
  }

  @Override
  public int size() {
    return queue.size();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static class BitmapLinkedDeque implements CameraFrameQueue<BitmapResult> {
    public ConcurrentLinkedDeque<BitmapResult> queue;

    private BitmapLinkedDeque() {
      queue = new ConcurrentLinkedDeque<>();
    }

    @Override public int blurScore() {
      return 0;
    }

    @Override public void blurScore(int blurScore) {

    }

    @Override public void clear() {
      queue.clear();
    }

    @Override public BitmapResult dequeue() {
      // pop removes the head, which is the element that add inserted earliest, giving first-in
      // first-out order; an empty deque throws NoSuchElementException.
      return queue.pop();
    }

    @Override public void enqueue(@NonNull BitmapResult result) {
      queue.add(result);
    }

    @Override public boolean isEmpty() {
      return queue.isEmpty();
    }

    @Override public int size() {
      return queue.size();
    }
  }

  public static class BitmapLinkedQueue implements CameraFrameQueue<BitmapResult> {
    public ConcurrentLinkedQueue<BitmapResult> queue;

    private BitmapLinkedQueue() {
      queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public int blurScore() {
      return 0;
    }

    @Override
    public void blurScore(int blurScore) {

    }

    @Override
    public void clear() {
      queue.clear();
    }

    @Override public BitmapResult dequeue() {
      // remove takes the head and throws NoSuchElementException on an empty queue, matching the
      // deque variant.
      return queue.remove();
    }

    @Override public void enqueue(@NonNull BitmapResult result) {
      queue.add(result);
    }

    @Override public boolean isEmpty() {
      return queue.isEmpty();
    }

    @Override public int size() {
      return queue.size();
    }
  }
}
