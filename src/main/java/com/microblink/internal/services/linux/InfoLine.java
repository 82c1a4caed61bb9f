/*
 * Holds one informational receipt line that Gson reads from the service JSON: its line number,
 * text and type. LinuxInfoLineMapper turns each one into an OcrAdditionalLine.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.StringType;

public final class InfoLine {
    /**
     * Primitive, so it reads as 0 when the JSON omits "line".
     */
    @SerializedName("line")
    public int line;
    @Nullable
    @SerializedName("text")
    public StringType text;
    @Nullable
    @SerializedName("type")
    public StringType type;

    public int line() {
        return line;
    }

    @Nullable
    public StringType text() {
        return text;
    }

    @Nullable
    public StringType type() {
        return type;
    }

    @Override
    public String toString() {
        return "InfoLine{" +
                "line=" + line +
                ", text=" + text +
                ", type=" + type +
                '}';
    }
}
