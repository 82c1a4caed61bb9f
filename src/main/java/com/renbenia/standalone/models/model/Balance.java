/*
 * Plain holder for a balance amount, a buffer amount and an expiration string.
 */
package com.renbenia.standalone.models.model;

public class Balance {
    public float balance;
    public float buffer;
    public String expiration;

    public Balance() {
    }
}
