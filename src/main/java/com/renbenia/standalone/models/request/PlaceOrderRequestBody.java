/*
 * Order request with sku, amount and buyer details. The constructor takes email before familyName,
 * unlike the field order, so positional arguments must follow that order.
 */
package com.renbenia.standalone.models.request;

public class PlaceOrderRequestBody {
    String sku;
    String amount;
    String givenName;
    String familyName;
    String email;

    public PlaceOrderRequestBody(String sku, String amount, String givenName, String email, String familyName){
        this.sku = sku;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
        this.amount = amount;
    }
}
