package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX ContextCompat: resource look-ups through the framework Context (the library is not served here). */
public class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
