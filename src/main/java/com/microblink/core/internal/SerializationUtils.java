/*
 * Holds one shared Gson with custom deserializers registered for the FloatType, StringType and
 * IntType wrappers, so JSON parsed through it can produce those types.
 */
package com.microblink.core.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microblink.core.FloatType;
import com.microblink.core.IntType;
import com.microblink.core.StringType;
import com.microblink.core.support.FloatTypeDeserializer;
import com.microblink.core.support.IntTypeDeserializer;
import com.microblink.core.support.StringTypeDeserializer;

public final class SerializationUtils {

    /**
     * Always throws, so the class is only used through its static field.
     */
    public SerializationUtils() {
        super();

        throw new InstantiationError("ServiceGenerator constructor can't be called!");
    }

    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FloatType.class, new FloatTypeDeserializer())
            .registerTypeAdapter(StringType.class, new StringTypeDeserializer())
            .registerTypeAdapter(IntType.class, new IntTypeDeserializer())
            .create();
}
