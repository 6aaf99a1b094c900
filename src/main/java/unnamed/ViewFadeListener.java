/*
 * Listens to a caption-swap animation on an IndicatorController. At start it makes the incoming
 * secondary view visible but fully transparent. At end it records the new caption state on the
 * controller, drops the controller's animator reference, hides the outgoing view, optionally
 * clears the error text, and resets the incoming view's offset and alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class ViewFadeListener extends AnimatorListenerAdapter {
    public final IndicatorController owner;
    public final byte endVisibility;
    public final TextView primaryView;
    public final byte clearText;
    public final TextView secondaryView;

    public ViewFadeListener(IndicatorController owner, int endVisibility, TextView primaryView, int clearText, TextView secondaryView) {
        super();
        this.owner = owner;
        // Both int arguments are narrowed to byte, so values outside -128 to 127 wrap.
        this.endVisibility = (byte) endVisibility;
        this.primaryView = primaryView;
        this.clearText = (byte) clearText;
        this.secondaryView = secondaryView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.captionDisplayed = this.endVisibility;
        this.owner.captionAnimator = null;
        TextView textView = this.primaryView;
        if (textView != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            textView.setVisibility(4);
            // The error text is cleared only when clearText is 1 and a primary view was given.
            if (this.clearText == 1 && this.owner.errorView != null) {
                this.owner.errorView.setText(null);
            }
        }
        TextView textView2 = this.secondaryView;
        if (textView2 != null) {
            textView2.setTranslationY(0.0f);
            textView2.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        TextView textView = this.secondaryView;
        if (textView != null) {
            textView.setVisibility(0);
            // The view starts transparent, and its alpha is set back to 1 when the animation ends.
            textView.setAlpha(0.0f);
        }
    }
}
