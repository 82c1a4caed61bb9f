/*
 * Plain holder for a retailer's id and name, both null until assigned.
 */
package com.renbenia.standalone.models.model;

public class Retailer {
    public String id;
    public String name;

    public Retailer() {
    }
}
