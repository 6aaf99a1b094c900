/*
 * Controls a clear-text end icon, which should show only while the edit text or the icon has focus
 * and the text is non-empty. Text changes and suffix visibility changes go through animateIcon.
 * animateIcon plays a combined show animator or a single hide animator and cancels the other one.
 * setUp creates both animators, so it must run before any call to animateIcon. tearDown posts a
 * cleanup action to the attached edit text.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.elsania.clefs.R;

public final class ClearTextEndIconDelegate extends AnimationTarget {
    /**
     * Set by onEditTextAttached; while it is null, shouldBeVisible always reports hidden.
     */
    public EditText editText;
    /**
     * Show animator, created in setUp. It runs a 0.8-to-1 animation on the long duration with the
     * emphasized interpolator together with a 0-to-1 animation on the short duration with the
     * linear interpolator.
     */
    public AnimatorSet showHideAnimator;
    /**
     * Hide animator, created in setUp: a 1-to-0 animation on the short duration with the linear
     * interpolator.
     */
    public ValueAnimator hideAnimator;
    public final KeyClickListener endIconClickListener = new KeyClickListener(this, (byte) 1);
    public final EndIconFocusListener focusChangeListener = new EndIconFocusListener(this, (byte) 0);
    public final int shortDuration;
    public final int longDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;

    public ClearTextEndIconDelegate(EndIconHost endIconHost) {
        super(endIconHost);
        shortDuration = AndroidCompatHelper.resolveInt(endIconHost.getContext(), R.attr.motionDurationShort3, 100);
        longDuration = AndroidCompatHelper.resolveInt(endIconHost.getContext(), R.attr.motionDurationShort3, 150);
        linearInterpolator = NoteSlotBase.resolveInterpolator(endIconHost.getContext(), R.attr.motionEasingLinearInterpolator, MotionInterpolators.LINEAR);
        emphasizedInterpolator = NoteSlotBase.resolveInterpolator(endIconHost.getContext(), R.attr.motionEasingEmphasizedInterpolator, MotionInterpolators.EMPHASIZED);
    }

    @Override // unnamed.AnimationTarget
    public final void afterTextChanged() {
        // While suffix text is set, the icon is driven by onSuffixVisibilityChanged instead of by
        // text edits.
        if (endLayout.suffixText != null) {
            return;
        }
        animateIcon(shouldBeVisible());
    }

    @Override // unnamed.AnimationTarget
    public final int getContentDescriptionRes() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override // unnamed.AnimationTarget
    public final int getIconRes() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override // unnamed.AnimationTarget
    public final View.OnFocusChangeListener getIconFocusListener() {
        return this.focusChangeListener;
    }

    @Override // unnamed.AnimationTarget
    public final View.OnClickListener getIconClickListener() {
        return this.endIconClickListener;
    }

    @Override // unnamed.AnimationTarget
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return this.focusChangeListener;
    }

    @Override // unnamed.AnimationTarget
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // Sets visibility directly, with no animation, so the icon starts in the right state for
        // the newly attached text.
        textInputLayout.setEndIconVisible(shouldBeVisible());
    }

    @Override // unnamed.AnimationTarget
    public final void onSuffixVisibilityChanged(boolean z) {
        // Reacts only when a suffix is present; otherwise afterTextChanged drives the icon.
        if (endLayout.suffixText == null) {
            return;
        }
        animateIcon(z);
    }

    @Override // unnamed.AnimationTarget
    public final void setUp() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(this.emphasizedInterpolator);
        ofFloat.setDuration(this.longDuration);
        ofFloat.addUpdateListener(new FadeScaleUpdateListener(this, (byte) 1));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(this.linearInterpolator);
        ofFloat2.setDuration(this.shortDuration);
        ofFloat2.addUpdateListener(new FadeScaleUpdateListener(this, (byte) 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showHideAnimator = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.showHideAnimator.addListener(new EndIconAnimatorListener(this, (byte) 0));
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(this.linearInterpolator);
        ofFloat3.setDuration(this.shortDuration);
        ofFloat3.addUpdateListener(new FadeScaleUpdateListener(this, (byte) 0));
        this.hideAnimator = ofFloat3;
        ofFloat3.addListener(new EndIconAnimatorListener(this, (byte) 1));
    }

    @Override // unnamed.AnimationTarget
    public final void tearDown() {
        EditText editText = this.editText;
        if (editText != null) {
            // View.post defers the cleanup to a later turn of the UI thread's message loop instead
            // of running it inside the current callback.
            editText.post(new DecorViewPostAction(this, (byte) 3));
        }
    }

    public final void animateIcon(boolean z) {
        // Skip the animation when the icon already has the requested visibility.
        boolean c = endLayout.isEndIconVisible() == z;
        // A show request while the show animator is already running is ignored. When the icon is
        // already in the requested state, calling end right after start jumps straight to the
        // final frame.
        if (z && !this.showHideAnimator.isRunning()) {
            this.hideAnimator.cancel();
            this.showHideAnimator.start();
            if (c) {
                this.showHideAnimator.end();
            }
        } else if (!z) {
            // Cancelling the opposite animator first stops the two from writing the icon's values
            // at the same time.
            this.showHideAnimator.cancel();
            this.hideAnimator.start();
            if (c) {
                this.hideAnimator.end();
            }
        }
    }

    public final boolean shouldBeVisible() {
        EditText editText = this.editText;
        if (editText == null) {
            return false;
        }
        // Example: a focused edit text holding "abc" shows the icon. Focused but empty hides it,
        // and text with neither view focused also hides it.
        if (editText.hasFocus() || endIconView.hasFocus()) {
            if (this.editText.getText().length() > 0) {
                return true;
            }
        }
        return false;
    }
}
