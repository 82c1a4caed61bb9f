/*
 * Holds the metadata object that comes with a balance reply.
 */
package com.renbenia.standalone.models.response;

public class BalanceMeta {

    /**
     * Read by Gson from the "meta" object of BalanceResponse.
     */
    public long timestamp;
}
