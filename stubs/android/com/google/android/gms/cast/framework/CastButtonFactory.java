/*
 * Unlike Cast, which opens a device chooser from the button, a tap here connects at once with no
 * device chosen.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/** Stand-in for the Cast CastButtonFactory: tapping the media route item connects the shared CastContext (the library is not served here). */
public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CastContext.getSharedInstance(appContext).connect();
                return true;
            }
        });
        return item;
    }
}
