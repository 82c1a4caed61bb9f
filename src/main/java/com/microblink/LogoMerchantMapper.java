/*
 * Turns a logo detection result into a merchant result by looking up a banner id and a friendly
 * name in a LogoRepository. Both lookups are keyed on the detected merchant name together with its
 * score. A result is returned only when the friendly name is non-empty. Otherwise, and on any
 * exception, it returns null.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Objects;

public final class LogoMerchantMapper implements Mapper<MerchantResult, LogoResult> {

    // -- properties

    @NonNull
    public final LogoRepository repository;

    // -- initialization

    public LogoMerchantMapper(@NonNull LogoRepository repository) {
        this.repository = Objects.requireNonNull(repository);
    }

    // -- interface implementations

    @Nullable
    @Override
    public MerchantResult transform(@NonNull LogoResult logoResult) {
        try {
            // The logo score serves as the StringType confidence for both repository lookups.
            StringType type = new StringType(logoResult.merchant, logoResult.score);

            int bannerId = repository.bannerId(type);
            StringType friendlyName = repository.friendlyName(type);
            String merchant = TypeValueUtils.value(friendlyName);

            if (!StringUtils.isNullOrEmpty(merchant)) {
                MerchantResult result = new MerchantResult();
                // The source is always LOGO and the confidence is the raw logo score. Only the
                // name decides whether a result is returned, and bannerId is copied exactly as
                // looked up.
                result.source = "LOGO";
                result.bannerId = bannerId;
                result.name = merchant;
                result.confidence = logoResult.score;
                return result;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }
}
