/*
 * Wraps a phone StringType from the response in an OcrPhone, keeping only its value as itemText
 * and dropping any confidence.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.core.StringType;
import com.microblink.internal.OcrPhone;

public final class LinuxPhoneMapper implements Mapper<OcrPhone, StringType> {
    @Override
    @NonNull
    public OcrPhone transform(@NonNull final StringType phone) {
        final OcrPhone result = new OcrPhone();
        result.itemText = phone.value();
        return result;
    }
}
