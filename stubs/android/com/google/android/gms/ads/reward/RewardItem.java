package com.google.android.gms.ads.reward;

/** Stand-in for AdMob's RewardItem: what a rewarded ad grants (never granted here; the library is not served here). */
public interface RewardItem {

    String getType();

    int getAmount();
}
