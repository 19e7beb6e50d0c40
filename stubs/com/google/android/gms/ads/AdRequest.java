/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads SDK, not served here): an empty request and
 * the error code a load with an empty unit id fails with.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
