package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stand-in for Material FloatingActionButton: an ImageButton that can be shown (the library is not served here). */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows at once, without Material's animation.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}
