/*
 * A plain button that only routes its constructors to AppCompatButton with no default style
 * attribute. Flag 6 drops attrs and flag 4 keeps them.
 */
package com.elsania.clefs.view.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public final class PianoKey extends AppCompatButton {
    public PianoKey(Context context) {
        this(context, null, 6);
    }

    public PianoKey(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public PianoKey(Context context, AttributeSet attrs, int i) {
        super(context, (i & 2) != 0 ? null : attrs, 0);
    }
}
