/*
 * Holds one filter classification: the reported class name, which may be null, and its confidence.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

public final class FilterResults {

  public @Nullable String className;
  public float confidence;

  @Override
  public String toString() {
    return "FilterResults{" +
        "className='" + className + '\'' +
        ", confidence=" + confidence +
        '}';
  }
}
