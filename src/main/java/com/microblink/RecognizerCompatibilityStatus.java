package com.microblink;

/**
 * Possible recognizer compatibility statuses, telling whether some scanning feature is or is not
 * supported.
 */
public enum RecognizerCompatibilityStatus {
  /**
   * Used CPU architecture is not supported
   */
  PROCESSOR_ARCHITECTURE_NOT_SUPPORTED,

  /**
   * The current device is blacklisted for the given feature.
   */
  DEVICE_BLACKLISTED,

  /**
   * The Android version of the current device is not supported.
   */
  UNSUPPORTED_ANDROID_VERSION,

  /**
   * The scanning feature on current device is supported by the SDK
   */
  RECOGNIZER_SUPPORTED,

  /**
   * The scanning feature on current device cannot be used since the device lacks camera
   */
  NO_CAMERA
}
