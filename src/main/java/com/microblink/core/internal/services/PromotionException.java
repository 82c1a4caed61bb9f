package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Promotion exception response object.
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public final class PromotionException
{
  // This is 0 when the JSON has no "code". unqualify() also uses 0 for a promotion without errors,
  // so 0 reads as no error code.
  @SerializedName("code")
  public int code;

  @SerializedName("message")
  public String message;

  /**
   * Get the int code response code.
   *
   * @return int
   */
  public int code()
  {
    return code;
  }

  /**
   * Get the string message.
   *
   * @return String
   */
  @Nullable
  public String message()
  {
    return message;
  }

  @Override
  public String toString()
  {
    return "PromotionException{" +
        "code=" + code +
        ", message='" + message + '\'' +
        '}';
  }
}
