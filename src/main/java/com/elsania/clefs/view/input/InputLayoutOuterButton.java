/*
 * A button whose look follows a three-way state. setState records Normal, Right or Wrong and
 * refreshes the drawable state. onCreateDrawableState then merges NoteValue.STATE_RIGHT or
 * NoteValue.STATE_WRONG into the base states, so state-list drawables can style correct and
 * incorrect answers.
 */
package com.elsania.clefs.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.NoteValue;
import unnamed.NoteButton;
import androidx.appcompat.widget.AppCompatButton;

public final class InputLayoutOuterButton extends AppCompatButton implements NoteButton {
    public InputLayoutButton$State state;

    public InputLayoutOuterButton(Context context) {
        // The value 6 includes bit 2, so attrs is replaced with null in the three-argument
        // constructor.
        this(context, null, 6);
    }

    public InputLayoutOuterButton(Context context, AttributeSet attrs) {
        // The value 4 leaves bit 2 clear, so the given attrs are kept.
        this(context, attrs, 4);
    }

    public InputLayoutOuterButton(Context context, AttributeSet attrs, int i) {
        super(context, (i & 2) != 0 ? null : attrs, 0);
        // New buttons begin as Normal and merge no custom state.
        this.state = InputLayoutButton$State.Normal;
    }

    @Override // android.view.View
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asks for two extra entries so the merged custom state has room.
        int[] onCreateDrawableState = super.onCreateDrawableState(extraSpace + 2);
        if (this.state == InputLayoutButton$State.Right) {
            View.mergeDrawableStates(onCreateDrawableState, NoteValue.STATE_RIGHT);
        }
        if (this.state == InputLayoutButton$State.Wrong) {
            View.mergeDrawableStates(onCreateDrawableState, NoteValue.STATE_WRONG);
        }
        onCreateDrawableState.getClass();
        return onCreateDrawableState;
    }

    @Override // unnamed.NoteButton
    public void setState(InputLayoutButton$State state) {
        // A null argument throws NullPointerException and leaves the old state in place.
        state.getClass();
        this.state = state;
        refreshDrawableState();
    }
}
