package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

/** Container for intermediate OCR results. */
public class PreliminaryResult
implements RecognizerResult {

  public @NonNull ScanResults results;
  public @NonNull Media media;
  /**
   * Not final, so the same instance can be flipped when processing ends.
   */
  public boolean processing;

  /**
   * Constructor.
   *
   * @param results {@link ScanResults results} that are used as data source.
   * @param media {@link Media media} of this result.
   *
   */
  public PreliminaryResult(@NonNull ScanResults results, @NonNull Media media) {
    // A result built this way is reported as not processing.
    this(results, media, false);
  }

  /**
   * Constructor.
   *
   * @param results {@link ScanResults results} that are used as data source.
   * @param media {@link Media media} of this result.
   * @param processing If still processing images.
   *
   */
  public PreliminaryResult(@NonNull ScanResults results, @NonNull Media media, boolean processing) {
    this.results = results;
    this.media = media;
    this.processing = processing;
  }

  /**
   * Returns {@link Media} of this result.
   * @return {@link Media}
   */
  public @NonNull Media media() {
    return this.media;
  }

  /**
   * @param processing If still processing images.
   */
  public void processing(boolean processing) {
    this.processing = processing;
  }

  /**
   * @return If still processing images.
   */
  public boolean processing() {
    return processing;
  }

  /**
   * @return {@link ScanResults results} of scanning.
   */
  public @NonNull ScanResults results() {
    return this.results;
  }

  @NonNull
  @Override
  public String toString() {
    return "PreliminaryResult{" +
            "results=" + results +
            ", media=" + media +
            ", processing=" + processing +
            '}';
  }
}
