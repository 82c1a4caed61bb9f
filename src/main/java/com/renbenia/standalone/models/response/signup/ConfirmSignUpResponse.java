/*
 * Gson model for sign-up confirmation, holding the two flags exists and successful.
 */
package com.renbenia.standalone.models.response.signup;

public class ConfirmSignUpResponse {

    public boolean exists;
    public boolean successful;

}
