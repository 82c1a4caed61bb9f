package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What one merchant lookup found: the merchant, the candidates worth a phone lookup and the
 * merchants found per phone number. Filled by the native matchers.
 */
public final class MerchantDetection {

    @Nullable public MerchantResult merchantResult;

    @Nullable public ArrayList<MerchantResult> candidateForPhoneLookup;

    @Nullable public HashMap<String, MerchantResult> phoneLookupMap;
}
