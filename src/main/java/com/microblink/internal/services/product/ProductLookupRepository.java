package com.microblink.internal.services.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.BlinkReceiptSdk;
import com.microblink.OnCompleteListener;
import com.microblink.OnNullableCompleteListener;
import com.microblink.ScanOptions;
import com.microblink.core.AESCrypt;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.KeyUtils;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.intelligence.ProductIntelKey;
import com.microblink.internal.intelligence.ProductIntelServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Product intelligence lookups, made only with a product intelligence key that is valid for this
 * app and not expired; without one, nothing is asked of the service.
 */
public final class ProductLookupRepository {

    @NonNull private final ScanOptions options;
    @NonNull private final Context context;
    @NonNull private final ProductService service;

    public ProductLookupRepository(@NonNull ScanOptions options, @NonNull Context context, @NonNull ProductService service) {
        this.options = options;
        this.context = context;
        this.service = service;
    }

    /**
     * The listener hears null when the key is not valid.
     */
    public void enqueue(@NonNull List<ProductLookupItem> items, int bannerId, @Nullable String phoneNumber,
                        @NonNull OnNullableCompleteListener<LookupResponse> listener, @Nullable String key) {
        if (!valid(key)) {
            listener.onComplete(null);
            return;
        }
        service.enqueue(items, bannerId, phoneNumber, listener::onComplete);
    }

    /**
     * Looks up with the SDK's product intelligence key; when the key is not valid the listener
     * hears an empty response.
     */
    public void enqueue(@NonNull List<ProductLookupItem> items, int bannerId, @Nullable String phoneNumber,
                        @NonNull OnCompleteListener<LookupResponse> listener) {
        enqueue(items, bannerId, phoneNumber,
                response -> listener.onComplete(response != null ? response : new LookupResponse()),
                BlinkReceiptSdk.productIntelligenceKey());
    }

    @WorkerThread
    @NonNull
    public List<ProductSummary> execute(@NonNull List<ProductLookupItem> items, int bannerId, @Nullable String phoneNumber,
                                        @NonNull ProductIntelligenceMapper mapper, @Nullable String key) {
        if (!valid(key)) {
            return new ArrayList<>();
        }
        List<ProductSummary> summaries = mapper.transform(service.execute(items, bannerId, phoneNumber));
        return summaries != null ? summaries : new ArrayList<>();
    }

    public void cancel() {
        service.cancel();
    }

    /**
     * The key is the product intelligence token's encryption of "package|yyyy-MM-dd".
     */
    boolean valid(@Nullable String key) {
        if (StringUtils.isNullOrEmpty(key)) {
            return false;
        }
        try {
            ProductIntelKey intelKey = new ProductIntelServiceImpl(options, context)
                    .parse(AESCrypt.decrypt(KeyUtils.productIntelToken(), key));
            return KeyUtils.productIntelIsValid(context, intelKey);
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }
}
