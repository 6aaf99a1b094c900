/*
 * Static wrapper that passes a visibility value unchanged to View.setTransitionVisibility.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionHelper {
    public static void setViewTransitionVisibility(View v, int vis) {
        v.setTransitionVisibility(vis);
    }
}
