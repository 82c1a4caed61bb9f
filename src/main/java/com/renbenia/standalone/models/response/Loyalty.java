/*
 * Gson model with two string fields, a name and rawPassword.
 */
package com.renbenia.standalone.models.response;

public class Loyalty {

    public String name;
    public String rawPassword;
}
