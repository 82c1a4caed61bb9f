/*
 * Picks a fallback merchant from a detector's phone-based results and returns it only when the
 * validator approves it.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;

import java.util.Map;

public final class BackupResultHandler implements MerchantHandler {
  @Nullable public MerchantDetector detector;
  /**
   * Public and replaceable; defaults to MerchantResultValidatorImpl, which decides whether the
   * candidate stored under "BLINK" is returned.
   */
  public MerchantResultValidator validator = new MerchantResultValidatorImpl();

  public BackupResultHandler(@Nullable MerchantDetector detector) {
    this.detector = detector;
  }

  @Nullable
  @Override
  public MerchantResult merchant() {
    // Stays null when there is no detector, the map is null, the "BLINK" key is absent or the
    // validator rejects the entry.
    MerchantResult result = null;
    if (null != detector) {
      Map<String, MerchantResult> map = detector.phoneResults();
      if (null != map && map.containsKey("BLINK")) {
        MerchantResult candidate = map.get("BLINK");
        if (validator.valid(candidate)) {
          result = candidate;
        }
      }
    }
    return result;
  }
}
