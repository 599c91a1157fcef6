package com.google.android.gms.ads;

/** Stand-in for the AdMob AdSize: only the smart banner size (the library is not served here). */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
