/*
 * Static helpers: a fixed table from key to ad unit id, a hook that sets immersive mode on an
 * interstitial, and a point total kept as the int "score" in the default preferences.
 */
package com.app.line.mid_line.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's ad ids and settings, and the points that watching ads earns.
 */
public class AdConfig {

    /**
     * "1" app id, "2" interstitial, "3" banner, "4" rewarded video.
     */
    public static String getAdId(String key, Context context) {
        // The context is not used, and any key outside "1" to "4" returns empty text.
        switch (key) {
            case "1":
                return "ca-app-pub-3940256099942544~3347511713";
            case "2":
                return "ca-app-pub-3940256099942544/1033173712";
            case "3":
                return "ca-app-pub-3940256099942544/6300978111";
            case "4":
                return "ca-app-pub-3940256099942544/5224354917";
            default:
                return "";
        }
    }

    public static void registerAd(InterstitialAd ad, Context context) {
        ad.setImmersiveMode(true);
    }

    public static void addScore(int points, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the total, adds the points and writes the sum back synchronously. From 5,
        // addScore(10, ctx) stores 15, and negative points lower the total.
        prefs.edit().putInt("score", getScore(context) + points).commit();
    }

    public static int getScore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("score", 0);
    }
}
