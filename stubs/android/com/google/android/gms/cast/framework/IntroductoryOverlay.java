/*
 * The menu item is kept but never used, so nothing is highlighted, and the dismissed listener
 * fires only through remove(), not when the Toast times out; Cast instead spotlights the item and
 * reports the user's dismissal.
 */
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

/** Stand-in for the Cast IntroductoryOverlay: shown as a Toast with the title text (the library is not served here). */
public class IntroductoryOverlay {

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    private static final String PREFS_NAME = "cast_introductory_overlay";
    private static final String KEY_SHOWN = "shown";

    private final Activity activity;
    private final int titleTextId;
    private final boolean singleTime;
    private final OnOverlayDismissedListener dismissedListener;
    private Toast toast;
    private boolean removed;

    private IntroductoryOverlay(Builder builder) {
        activity = builder.activity;
        titleTextId = builder.titleTextId;
        singleTime = builder.singleTime;
        dismissedListener = builder.dismissedListener;
    }

    /** Shows the title as a Toast; with setSingleTime, only the first overlay ever shown appears. */
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (singleTime && prefs.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        CharSequence title = titleTextId != 0 ? activity.getText(titleTextId) : "";
        toast = Toast.makeText(activity, title, Toast.LENGTH_LONG);
        toast.show();
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (toast != null) {
            toast.cancel();
        }
        if (dismissedListener != null) {
            dismissedListener.onOverlayDismissed();
        }
    }

    public static class Builder {

        private final Activity activity;
        private final MenuItem menuItem;
        private int titleTextId;
        private boolean singleTime;
        private OnOverlayDismissedListener dismissedListener;

        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
            this.menuItem = menuItem;
        }

        public Builder setTitleText(int stringResource) {
            titleTextId = stringResource;
            return this;
        }

        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            dismissedListener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}
