package com.microblink.internal.services.lookup;

import com.microblink.internal.services.store.StoreLookUpResponse;

/**
 * Store lookup in the SDK's own store database.
 */
public interface BlinkStoreLookupService extends StoreLookUpService<StoreLookUpResponse> {
}
