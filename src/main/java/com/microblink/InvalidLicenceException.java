package com.microblink;

import androidx.annotation.NonNull;

/**
 * Exception that is thrown by the SDK, whenever it has determined that provided licence is not valid.
 */
public class InvalidLicenceException extends RuntimeException {

    /**
     * Fixed serial version; changing it stops instances serialized with the current value from
     * deserializing.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Creates {@code InvalidLicenceException} with no message and no cause.
     */
    public InvalidLicenceException(){
        super();
    }

    /**
     * Creates {@code InvalidLicenceException} with given message and no cause.
     *
     * @param message message that should be used for the exception
     */
    public InvalidLicenceException(@NonNull String message){
        super(message);
    }

    /**
     * Creates {@code InvalidLicenceException} with given message and cause.
     *
     * @param message message that should be used for the exception
     * @param cause cause of the exception
     */
    public InvalidLicenceException(@NonNull String message,
                                   @NonNull Throwable cause){
        super(message, cause);
    }

    /**
     * Creates {@code InvalidLicenceException} with no message and given cause.
     *
     * @param cause cause of the exception
     */
    public InvalidLicenceException(@NonNull Throwable cause){
        // With only a cause, the message becomes the cause's toString, as RuntimeException does by
        // default.
        super(cause);
    }
}
