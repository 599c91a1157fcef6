package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for AndroidX Toolbar: the framework Toolbar under the AndroidX name (the library is not served here). */
public class Toolbar extends android.widget.Toolbar {

    /**
     * A framework Toolbar here, unlike AndroidX, whose Toolbar is a separate ViewGroup.
     */
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
