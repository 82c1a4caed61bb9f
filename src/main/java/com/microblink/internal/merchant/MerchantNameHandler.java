/*
 * Turns a detected merchant name and banner ID into a MerchantResult with the source "CSV", or
 * into null when the name or banner is missing.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;

public final class MerchantNameHandler implements MerchantHandler {
    public final StringType merchantName;
    public final int detectedBannerId;

    public MerchantNameHandler(@Nullable StringType merchantName, int bannerId) {
        this.merchantName = merchantName;
        this.detectedBannerId = bannerId;
    }

    @Override
    @Nullable
    public MerchantResult merchant() {
        final String name = TypeValueUtils.value(merchantName);
        // -1 matches MerchantDetector.INVALID_BANNER_ID; for example, the name "Deli" with banner
        // 12 gives a result, but with banner -1 it gives null.
        if (!StringUtils.isNullOrEmpty(name) && detectedBannerId != -1) {
            MerchantResult merchant = new MerchantResult();
            merchant.bannerId = detectedBannerId;
            merchant.name = name;
            merchant.source = "CSV";
            return merchant;
        }
        return null;
    }
}
