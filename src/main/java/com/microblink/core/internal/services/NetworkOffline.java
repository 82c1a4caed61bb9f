/*
 * Captures the SDK's network offline flag as a Gson-mapped object with the keys "offline" and
 * "message".
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.BlinkReceiptCoreSdk;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public final class NetworkOffline
{
  @SerializedName("offline")
  public boolean offline;

  @SerializedName("message")
  @NonNull
  public String message;

  public NetworkOffline()
  {
    // The flag is read once here, so a later change in the SDK is not reflected in this object;
    // for true, message becomes "Offline Status: true".
    offline = BlinkReceiptCoreSdk.networkOffline();
    message = "Offline Status: " + offline;
  }

  @Override
  public String toString()
  {
    return "NetworkOffline{" +
        "offline=" + offline +
        ", message='" + message + '\'' +
        '}';
  }
}
