/*
 * A settings row that pairs a title and subtitle with a switch. The constructor inflates the row's
 * layout into itself and finds the three views, stopping with an error naming the first missing
 * one. It then reads the title, subtitle and initial checked value from XML attributes and hides
 * whichever label is empty. A click anywhere on the row toggles the switch.
 */
package com.elsania.clefs.view.rows;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsania.clefs.R;

import unnamed.ComponentHandler;
import unnamed.ViewBindingUtils;

public final class EditorSwitchRow extends ConstraintLayout {
    /**
     * Set once in the constructor, only after all three views were found, so its fields are never
     * null afterwards.
     */
    public final EditorSwitchRowBinding binding;

    public EditorSwitchRow(Context context) {
        this(context, null, 6);
    }

    public EditorSwitchRow(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public EditorSwitchRow(Context context, AttributeSet attrs, int i) {
        // Bit 2 of the flag, set by the one-argument constructor's 6, makes the superclass receive
        // null attributes.
        super(context, (i & 2) != 0 ? null : attrs, 0);
        if ((i & 2) != 0) {
            // The local is cleared too, so obtainStyledAttributes below sees the same null attrs
            // as the superclass.
            attrs = null;
        }
        // attachToRoot is true, so the inflated views become children of this row, which is where
        // the lookups below search.
        LayoutInflater.from(context).inflate(R.layout.editor_switch_row, this, true);
        // missingId is always moved to the view about to be looked up, so on failure it names the
        // first one not found.
        int missingId = R.id.subtitle_label;
        TextView textView = (TextView) ViewBindingUtils.findRequiredView(this, R.id.subtitle_label);
        if (textView != null) {
            missingId = R.id.switch_view;
            Switch switchView = (Switch) ViewBindingUtils.findRequiredView(this, R.id.switch_view);
            if (switchView != null) {
                missingId = R.id.title_label;
                TextView textView2 = (TextView) ViewBindingUtils.findRequiredView(this, R.id.title_label);
                if (textView2 != null) {
                    EditorSwitchRowBinding clefStatisticsComponent = new EditorSwitchRowBinding(textView, switchView, textView2);
                    this.binding = clefStatisticsComponent;
                    // Defaults are 0, so no theme style supplies values, and only attributes set
                    // on the element take effect.
                    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EditorSwitchRow, 0, 0);
                    obtainStyledAttributes.getClass();
                    try {
                        // Index 2 is read as the title, index 1 as the subtitle and index 0 as the
                        // checked flag, which defaults to false.
                        String title = obtainStyledAttributes.getString(2);
                        String subtitle = obtainStyledAttributes.getString(1);
                        boolean checked = obtainStyledAttributes.getBoolean(0, false);
                        textView2.setText(title);
                        textView.setText(subtitle);
                        switchView.setChecked(checked);
                        if (TextUtils.isEmpty(title)) {
                            // A null or empty title sets visibility 8 (GONE), so the label takes
                            // no space. Otherwise it gets 0 (VISIBLE).
                            textView2.setVisibility(8);
                        } else {
                            textView2.setVisibility(0);
                        }
                        if (TextUtils.isEmpty(subtitle)) {
                            textView.setVisibility(8);
                        } else {
                            textView.setVisibility(0);
                        }
                    } finally {
                        // Recycling in finally returns the TypedArray even if a setter above
                        // throws.
                        obtainStyledAttributes.recycle();
                    }
                    // Clickable and focusable make the whole row respond to touch and to
                    // focus-based input.
                    setClickable(true);
                    setFocusable(true);
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. The throw after it means the constructor never
        // finishes without a binding.
        ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    public final Switch getSwitchView() {
        return (Switch) this.binding.switchView;
    }

    @Override // android.view.View
    public final boolean performClick() {
        // The superclass runs any click listener before the toggle, so a listener still sees the
        // switch's old checked value.
        boolean performClick = super.performClick();
        ((Switch) this.binding.switchView).toggle();
        return performClick;
    }

    /**
     * Changes the switch directly, without performClick, so the row's click listener is not run.
     */
    public final void setChecked(boolean checked) {
        ((Switch) this.binding.switchView).setChecked(checked);
    }

    /** The row's title, set by a list row that makes it in code. */
    public final void setTitle(int titleRes) {
        ((TextView) this.binding.titleLabel).setText(titleRes);
        ((TextView) this.binding.titleLabel).setVisibility(0);
    }

    /** The row's views: subtitle, switch and title. */
    public static final class EditorSwitchRowBinding {
        public final TextView subtitleLabel;
        public final Switch switchView;
        public final TextView titleLabel;

        public EditorSwitchRowBinding(TextView subtitleLabel, Switch switchView, TextView titleLabel) {
            this.subtitleLabel = subtitleLabel;
            this.switchView = switchView;
            this.titleLabel = titleLabel;
        }
    }
}
