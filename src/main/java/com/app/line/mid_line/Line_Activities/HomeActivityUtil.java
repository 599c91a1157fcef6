package com.app.line.mid_line.Line_Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Messages to the user, and the check that lets a channel open when no ad could be loaded.
 */
public class HomeActivityUtil {

    /**
     * An AlertDialog needs a context that can show a window, such as an Activity.
     */
    public static void showMessage(Context context, String text) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * True where Google Play services is installed; otherwise asks the user to update it.
     */
    public static boolean canOpenWithoutAd(Context context) {
        try {
            // Only presence is checked, not the installed version. When the package is missing,
            // the user also sees the dialog.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            showMessage(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
            return false;
        }
    }
}
