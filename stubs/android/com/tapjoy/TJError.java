// Stand-in for the Tapjoy SDK (not served): only the members the app calls; it needs no connection, content is ready once requested, and shown content plays (video placements to their end) and is dismissed.
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
