package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. The stand-in ads never load, so nothing calls these.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
