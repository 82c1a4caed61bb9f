/*
 * Mutable holder for one bitmap and the per-frame settings that recognition reads: OCR mode flags,
 * country code, receipt id, frame index, retailer and banner ids, and optional CSV rows. Each
 * setter returns this so calls can be chained. bannerId starts as the banner id of
 * Retailer.UNKNOWN, and the other fields start as false, zero or null.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Retailer;

import java.util.ArrayList;

/**
 * Container class that holds data relevant to the recognizer.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class RecognizerDataItem {

  public boolean ocrCorrections = false;
  public boolean walmartOcr = false;
  public boolean invertedOcr = false;
  // The only value required at construction; it has no setter, so it is fixed for the item's
  // lifetime.
  @NonNull public Bitmap bitmap;
  public String countryCode;
  public String blinkReceiptId;
  public int frameIndex;
  public int retailerId;
  public int bannerId = Retailer.UNKNOWN.bannerId();
  // Rows of string cells; the setter keeps the list reference it is given rather than a copy.
  public ArrayList<ArrayList<String>> csv;

  public RecognizerDataItem(@NonNull Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public int bannerId() {
    return bannerId;
  }

  @NonNull
  public RecognizerDataItem bannerId(int bannerId) {
    this.bannerId = bannerId;
    return this;
  }

  @NonNull
  public Bitmap bitmap() {
    return bitmap;
  }

  @NonNull
  public RecognizerDataItem blinkReceiptId(@Nullable String blinkReceiptId) {
    this.blinkReceiptId = blinkReceiptId;
    return this;
  }

  @Nullable
  public String blinkReceiptId() {
    return blinkReceiptId;
  }

  @NonNull
  public RecognizerDataItem countryCode(@Nullable String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  @Nullable
  public String countryCode() {
    return countryCode;
  }

  // Accepts null, so csv() may return null even after this call.
  @NonNull
  public RecognizerDataItem csv(@Nullable ArrayList<ArrayList<String>> csv) {
    this.csv = csv;
    return this;
  }

  @Nullable
  public ArrayList<ArrayList<String>> csv() {
    return csv;
  }

  public int frameIndex() {
    return frameIndex;
  }

  @NonNull
  public RecognizerDataItem frameIndex(int frameIndex) {
    this.frameIndex = frameIndex;
    return this;
  }

  @NonNull
  public RecognizerDataItem invertedOcr(boolean invertedOcr) {
    this.invertedOcr = invertedOcr;
    return this;
  }

  public boolean invertedOcr() {
    return invertedOcr;
  }

  @NonNull
  public RecognizerDataItem ocrCorrections(boolean ocrCorrections) {
    this.ocrCorrections = ocrCorrections;
    return this;
  }

  public boolean ocrCorrections() {
    return ocrCorrections;
  }

  public int retailerId() {
    return retailerId;
  }

  @NonNull
  public RecognizerDataItem retailerId(int retailerId) {
    this.retailerId = retailerId;
    return this;
  }

  // Includes the bitmap's own toString rather than any pixel data.
  @Override
  public String toString() {
    return "RecognizerDataItem{"
        + "retailerId=" + retailerId
        + ", ocrCorrections=" + ocrCorrections
        + ", walmartOcr=" + walmartOcr
        + ", invertedOcr=" + invertedOcr
        + ", bitmap=" + bitmap
        + ", countryCode='" + countryCode + '\''
        + ", blinkReceiptId='" + blinkReceiptId + '\''
        + ", frameIndex=" + frameIndex
        + ", bannerId=" + bannerId
        + ", csv=" + csv
        + '}';
  }

  @NonNull
  public RecognizerDataItem walmartOcr(boolean walmartOcr) {
    this.walmartOcr = walmartOcr;
    return this;
  }

  public boolean walmartOcr() {
    return walmartOcr;
  }

}
