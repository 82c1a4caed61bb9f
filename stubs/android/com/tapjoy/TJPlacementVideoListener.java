// Stand-in for the Tapjoy SDK (not served): only the members the app calls; it needs no connection, content is ready once requested, and shown content plays (video placements to their end) and is dismissed.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);
    void onVideoComplete(TJPlacement placement);
    void onVideoError(TJPlacement placement, String message);
}
