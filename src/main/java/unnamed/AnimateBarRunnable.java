/*
 * On run, calls c() on the layout, then starts an animation of d's translationY and stores it in G
 * with H as listener. Mode 0 targets 0, and any other mode targets the negative of d's height, so
 * a height of 120 gives -120.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class AnimateBarRunnable implements Runnable {
    public final byte mode;
    public final ActionBarOverlayLayout layout;

    public AnimateBarRunnable(ActionBarOverlayLayout layout, byte mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                layout.c();
                layout.G = layout.d.animate().translationY(0.0f).setListener(layout.H);
                break;
            default:
                layout.c();
                layout.G = layout.d.animate().translationY(-layout.d.getHeight()).setListener(layout.H);
                break;
        }
    }
}
