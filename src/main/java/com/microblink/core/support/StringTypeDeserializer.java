/*
 * Builds a StringType from a JSON object with optional confidence and value members; a missing
 * confidence becomes -1.
 */
package com.microblink.core.support;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.microblink.core.StringType;

import java.lang.reflect.Type;

public final class StringTypeDeserializer implements JsonDeserializer<StringType> {
    @NonNull
    @Override
    public StringType deserialize(@NonNull JsonElement jsonElement, @NonNull Type typeOfT, @NonNull JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        float confidence = -1f;
        if (jsonObject.has("confidence")) {
            confidence = jsonObject.get("confidence").getAsFloat();
        }
        // Stays null when the member is absent, so the resulting StringType reports has() as
        // false.
        String value = null;
        if (jsonObject.has("value")) {
            // A numeric primitive is returned as its text, so 42 becomes "42".
            value = jsonObject.get("value").getAsString();
        }

        return new StringType(value, confidence);
    }
}
