// Stand-in for Facebook Audience Network (not served): only the members the app calls; an ad loads at once, shows, completes and closes.
package com.facebook.ads;

public interface Ad {
}
