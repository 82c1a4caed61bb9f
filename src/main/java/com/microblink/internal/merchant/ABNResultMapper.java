/*
 * Turns an ABN lookup response into a merchant detection. It serializes the response to JSON with
 * the shared Gson instance and passes it, with the raw result strings given to the constructor, to
 * the native processABNLookup routine. When the routine returns a detection that has a merchant
 * result, its source is set to "ABN". The static block loads the native library when the class is
 * initialized, before the native method can be called.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.abn.ABNResponse;

import java.util.List;

public class ABNResultMapper implements MerchantDetectionMapper<ABNResponse> {

  public final List<String> rawResults;

  public ABNResultMapper(@NonNull List<String> rawResults) {
    this.rawResults = rawResults;
  }

  @Override
  @Nullable
  public MerchantDetection transform(@NonNull ABNResponse data) {
    try {
      String jsonString = SerializationUtils.gson.toJson(data);
      // A null or empty JSON string skips the native call and the method returns null.
      if (!StringUtils.isNullOrEmpty(jsonString)) {
        MerchantDetection result = processABNLookup(jsonString, rawResults);
        // A detection without a merchant result is returned unchanged, with no source set.
        MerchantResult merchantResult = result == null ? null : result.merchantResult;
        if (merchantResult != null) {
          merchantResult.source = "ABN";
        }
        return result;
      }
    } catch (Exception e) {
      // Serialization or native failures are logged and reported as null, the same as finding no
      // merchant.
      Timberland.e(e);
    }
    return null;
  }

  // JNI method
  @Nullable
  public static native MerchantDetection processABNLookup(@NonNull String data,
                                                          @NonNull List<String> rawResults);

  @Override
  public String toString() {
    return "ABNResultMapper{" +
        "rawResults=" + rawResults +
        '}';
  }

  static {
    NativeLibraryLoader.loadNativeLibrary();
  }
}
