package com.microblink.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.intelligence.ProductIntelKey;

import java.util.Date;
import java.util.Locale;

/**
 * An internal util for tokens and key validation.
 * */
public final class KeyUtils {

  /**
   * I am a util class!
   * */
  public KeyUtils() {
    // Utility class; throwing here blocks instances.
    throw new InstantiationError("KeyUtils should not be init!");
  }

  /**
   * @return A fixed 32 character linux token.
   * */
  @NonNull
  public static String linuxToken() {
    String fake = ("brwf"+"wfbr").replaceAll("wfwf", "wf");
    fake = fake + String.format(Locale.US,"%d", fake.length()) + String.format(Locale.US,"%d", fake.length());
    StringBuilder str = new StringBuilder();
    // The loop ends only when the length lands exactly on 32, so the repeated piece's length must
    // divide 32 or it never stops.
    while (str.length() != 32) {
      str.append(fake);
    }
    return str.toString();
  }

  /**
   * @return A fixed 32 character merchants token.
   * */
  @NonNull
  public static String merchantsToken() {
    // Built exactly like productIntelToken, so both return the same string.
    String fake = ("wfbr"+"brwf").replaceAll("brbr", "br");
    fake = fake + String.format(Locale.US,"%d", fake.length()) + String.format(Locale.US,"%d", fake.length());
    StringBuilder str = new StringBuilder();
    while (str.length() != 32) {
      str.append(fake);
    }
    return str.toString();
  }

  /**
   * @param context App Context used to safely interact with the OS.
   * @param packageName The package name we are attempting to validate! THIS package name can
   *                    be different at runtime.
   *
   * @return safely returns true if the package name is not null nor empty and if the package name
   * matches the package of the installed app. False otherwise.
   * */
  public static boolean packageIsTheSame(@NonNull Context context, @Nullable String packageName) {
    try {
      String pkg = BlinkReceiptSdk.packageName(context);
      // Case-insensitive match; a null or empty installed package, a null argument, or any
      // exception gives false.
      return !StringUtils.isNullOrEmpty(pkg) && pkg.equalsIgnoreCase(packageName);
    } catch (Exception ex) {
      Timberland.e(ex);
      return false;
    }
  }

  /**
   * @param context App Context used to safely interact with the OS.
   * @param key The product intel key {@link ProductIntelKey}!
   *
   * @return safely returns true if the product intel key has not expired and if the package name
   * matches the package of the installed app.
   * */
  public static boolean productIntelIsValid(
      @NonNull Context context, @Nullable ProductIntelKey key) {
    try {
      if (key == null) {
        return false;
      }
      // The package check runs first, so a key for another package is rejected before its date is
      // read.
      if (!packageIsTheSame(context, key.packageName())) {
        return false;
      }
      final Date now = new Date();
      // Valid only while now is strictly before the key date; a null date throws inside the try
      // and yields false.
      return now.compareTo(key.date()) < 0;
    } catch (Exception ex) {
      Timberland.e(ex);
      return false;
    }
  }

  /**
   * @return A fixed 32 character product intel token.
   * */
  @NonNull
  public static String productIntelToken() {
    String fake = ("wfbr"+"brwf").replaceAll("brbr", "br");
    fake = fake + String.format(Locale.US,"%d", fake.length()) + String.format(Locale.US,"%d", fake.length());
    StringBuilder str = new StringBuilder();
    while (str.length() != 32) {
      str.append(fake);
    }
    return str.toString();
  }
}
