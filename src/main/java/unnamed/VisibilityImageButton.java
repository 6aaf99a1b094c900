/*
 * Image button that records the visibility callers set, while internal changes can skip the
 * record: setVisibility always records it, and setVisibilityInternal records it only when its flag
 * is true.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {
    /**
     * Starts at 0, which is View.VISIBLE, until a visibility is recorded.
     */
    public int userVisibility;

    public final void setVisibilityInternal(int visibility, boolean changeVisibilityState) {
        super.setVisibility(visibility);
        if (changeVisibilityState) {
            userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }
}
