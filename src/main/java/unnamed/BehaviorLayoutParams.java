package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public LayoutBehavior behavior;
    public final Rect insets = new Rect();
    public boolean insetsEnabled = true;
    public boolean dodgeInsetsEnabled = false;

    public BehaviorLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public BehaviorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }


    /**
     * The cast selects the MarginLayoutParams super constructor, so size and margins are copied.
     * Behavior and the inset fields keep their defaults.
     */
    public BehaviorLayoutParams(BehaviorLayoutParams source) {
        super((ViewGroup.MarginLayoutParams) source);
    }


    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }
}
