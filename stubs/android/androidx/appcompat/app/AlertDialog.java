package androidx.appcompat.app;

import android.content.Context;

/** Stand-in for AndroidX AlertDialog: only its Builder, which builds framework alert dialogs (the library is not served here). */
public class AlertDialog {

    private AlertDialog() {
    }

    /**
     * Builds framework dialogs, unlike AndroidX, whose Builder builds its own AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
