package com.microblink.internal;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.microblink.core.IdGenerator;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Utilities for detecting device information.
 **/
public final class DeviceUtils {

  public static final String UNIQUE_ID_KEY = "com.microblink.device.id.SECURE_DEVICE_ID";

  public static final boolean NEON_REQUIRED = true;

  public static final String TAG = "DeviceUtils";
  /**
   * Evaluated once at class load. Only armeabi-v7a needs NEON; every other ABI counts as
   * compatible.
   */
  public static boolean sProcessorCompatible = !isArm7Processor() || (NEON_REQUIRED && hasNeon());

  public DeviceUtils() {
    throw new InstantiationError("DeviceUtils constructor can't be called!");
  }

  /**
   * Checks /proc/cpuinfo for NEON support.
   *
   * @return true if cpuinfo lists neon, is missing or can't be read, false otherwise
   */
  public static boolean hasNeon() {
    // Starts true, so a missing cpuinfo never marks the device incompatible.
    boolean hasNeon = true;

    if (new File("/proc/cpuinfo").exists()) {
      // cpuinfo is available
      try {
        BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
        String line;
        // Once the file opens, the answer is false unless some line contains "neon".
        hasNeon = false;
        while ((line = br.readLine()) != null) {
          if (line.contains("neon")) {
            hasNeon = true;
            break;
          }
        }
        br.close();
      } catch (IOException e) {
        // A read failure falls back to true, the same as a missing file.
        hasNeon = true;
        Timberland.e(e);
      }
    }

    return hasNeon;
  }

  /**
   * Generates or retrieves the stored device ID.
   *
   * @param ctx application context used to interact with the Android Operating System.
   * @return a non null generated or already stored token.
   * */
  @NonNull
  public static String idfv(@NonNull Context ctx) {
    try {
      String id = PreferenceManager.getDefaultSharedPreferences(ctx).getString(UNIQUE_ID_KEY, null);
      // An empty stored value is treated like a missing one and replaced. The new ID is saved with
      // apply, which writes in the background, and is returned at once.
      if (StringUtils.isNullOrEmpty(id)) {
        id = new IdGenerator().randomId();
        //noinspection ConstantConditions
        PreferenceManager
            .getDefaultSharedPreferences(ctx)
            .edit()
            .putString(UNIQUE_ID_KEY, id)
            .apply();
      }
      return id;
    } catch (Exception e) {
      Timberland.e(e);
      // This fallback ID is not stored, so every failing call returns a different ID.
      return new IdGenerator().randomId();
    }
  }

  /**
   * @return true if the processor ABI is armeabi-v7a, false otherwise
   */
  public static boolean isArm7Processor() {
    return android.os.Build.CPU_ABI.equals("armeabi-v7a");
  }

  /**
   * @return true if the processor is compatible
   */
  public static boolean isProcessorCompatible() {
    return sProcessorCompatible;
  }
}
