// Stand-in for Facebook Audience Network (not served): only the members the app calls; an ad loads at once, shows, completes and closes.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
