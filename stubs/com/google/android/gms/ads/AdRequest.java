package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad SDK is not served here). It carries nothing: no ad
 * is ever fetched with it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
