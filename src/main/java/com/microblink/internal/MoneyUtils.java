package com.microblink.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.internal.TypeValueUtils;

/**
 * An (internal) util to abstract all of our methods to parse, validate and handle our types of
 * money.
 * */
public final class MoneyUtils {

  /** @return true if the value is greater than zero. */
  public static boolean nonZero(final float total) {
    // Strictly positive only: negative totals return false despite the name.
    return total > 0;
  }

  /** @return true if the value of the given type is greater than zero. */
  public static boolean nonZero(final @Nullable FloatType total) {
    return nonZero(TypeValueUtils.value(total));
  }
}
