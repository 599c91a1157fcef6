package com.google.android.gms.ads;

/** Stand-in for the AdMob AdListener: ad events, all ignored by default (the library is not served here). */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
