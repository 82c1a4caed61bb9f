/*
 * Gson model with a single field, generated_pass, matched by that exact key.
 */
package com.renbenia.standalone.models.response;

public class Properties {
    public String generated_pass;

}
