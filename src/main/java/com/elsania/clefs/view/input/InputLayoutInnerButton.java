/*
 * A text view whose look follows a three-way state. setState stores the state and asks for a
 * drawable refresh, which makes onCreateDrawableState add NoteValue.STATE_RIGHT or
 * NoteValue.STATE_WRONG. A state-list background can then pick a Right or Wrong look.
 */
package com.elsania.clefs.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import unnamed.NoteValue;
import unnamed.NoteButton;

public final class InputLayoutInnerButton extends AppCompatTextView implements NoteButton {
    public InputLayoutButton$State state;

    public InputLayoutInnerButton(Context context) {
        // Flag 6 has bit 2 set, so the three-argument constructor drops attrs.
        this(context, null, 6);
    }

    public InputLayoutInnerButton(Context context, AttributeSet attrs) {
        // Flag 4 has bit 2 clear, so attrs reach the superclass.
        this(context, attrs, 4);
    }

    public InputLayoutInnerButton(Context context, AttributeSet attrs, int i) {
        super(context, (i & 2) != 0 ? null : attrs, 0);
        // Each button starts in Normal, so no extra drawable state is merged until setState is
        // called.
        this.state = InputLayoutButton$State.Normal;
    }

    @Override // android.view.View
    public final int[] onCreateDrawableState(int extraSpace) {
        // Two slots are reserved beyond the caller's request so that the custom state array can be
        // merged into the result.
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
        // A null state throws NullPointerException before the field changes.
        state.getClass();
        this.state = state;
        refreshDrawableState();
    }
}
