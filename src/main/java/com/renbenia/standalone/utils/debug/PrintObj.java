/*
 * Logs each field declared by the object's own class at debug level as name = value, reading
 * private fields through reflection. Inherited fields are not listed, and null logs only "null".
 */
package com.renbenia.standalone.utils.debug;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Debug output: an object's fields, one line each, to the log.
 */
public final class PrintObj {

    private PrintObj() {
    }

    public static void printFields(Object object) {
        if (object == null) {
            Timber.d("null");
            return;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            // If a read still fails after this, the field is logged as not readable and the loop
            // goes on.
            field.setAccessible(true);
            try {
                Timber.d("%s = %s", field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                Timber.d("%s not readable", field.getName());
            }
        }
    }
}
