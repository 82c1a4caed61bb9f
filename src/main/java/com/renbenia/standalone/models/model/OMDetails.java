/*
 * Holds a url, vendorKey and parameters. The no-argument constructor sets all three to empty
 * strings rather than null.
 */
package com.renbenia.standalone.models.model;

public class OMDetails {
    public String url;
    public String vendorKey;
    public String parameters;

    public OMDetails() {
        this.url = "";
        this.vendorKey = "";
        this.parameters = "";
    }

    public OMDetails(String url, String vendorKey, String parameters) {
        this.url = url;
        this.vendorKey = vendorKey;
        this.parameters = parameters;
    }
}
