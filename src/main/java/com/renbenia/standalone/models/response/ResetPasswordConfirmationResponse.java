/*
 * Holds whether a password reset confirmation succeeded.
 */
package com.renbenia.standalone.models.response;

public class ResetPasswordConfirmationResponse{
    public boolean successful;

    public ResetPasswordConfirmationResponse(boolean successful) {
        this.successful = successful;
    }
}
