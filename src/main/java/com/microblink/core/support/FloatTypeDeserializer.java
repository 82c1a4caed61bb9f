/*
 * Builds a FloatType from a JSON object with optional confidence and value members, using -1 and 0
 * when they are absent.
 */
package com.microblink.core.support;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.microblink.core.FloatType;

import java.lang.reflect.Type;

public final class FloatTypeDeserializer implements JsonDeserializer<FloatType> {
    @NonNull
    @Override
    public FloatType deserialize(@NonNull JsonElement jsonElement, @NonNull Type typeOfT, @NonNull JsonDeserializationContext context) throws JsonParseException {

        // Gson throws if the element is not a JSON object; for example {"value": 2.5} yields value
        // 2.5 with confidence -1.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        float confidence = -1f;
        if (jsonObject.has("confidence")) {
            confidence = jsonObject.get("confidence").getAsFloat();
        }
        float value = 0;
        if (jsonObject.has("value")) {
            value = jsonObject.get("value").getAsFloat();
        }

        return new FloatType(value, confidence);
    }
}
