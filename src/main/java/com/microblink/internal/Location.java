/*
 * Mutable latitude and longitude pair whose setters return this, so calls chain as in new
 * Location().latitude(1.5).longitude(2.0).
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

/**
 * A basic latitude + longitude.
 * */
public class Location {

  public double lat;

  public double lon;

  public double latitude() {
    return lat;
  }

  public Location latitude(double lat) {
    this.lat = lat;
    return this;
  }

  public double longitude() {
    return lon;
  }

  public Location longitude(double lon) {
    this.lon = lon;
    return this;
  }

  @Override
  public @NonNull String toString() {
    return "Location{" +
        "lat=" + lat +
        ", lon=" + lon +
        '}';
  }
}
