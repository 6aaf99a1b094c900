/*
 * Click listener configured from XML attributes: a target view ID and a bit mask of actions.
 * attachClickListener registers it on the target, or on the passed layout when no ID is set, if
 * the given state suits the mask. detachClickListener clears it, and onClick picks one action to
 * apply to the layout reached through the transition's scene.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.b;
import androidx.constraintlayout.motion.widget.c;

public final class MotionSceneClickHandler implements View.OnClickListener {
    public int clickTargetId = -1;
    /**
     * The default mask sets bits 1 and 0x10.
     */
    public int clickFlags = 1 | 16;
    public final TriggerTransition transition;

    public MotionSceneClickHandler(Context context, TriggerTransition transition, XmlResourceParser parser) {
        this.transition = transition;
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), MotionSceneStyleable.ATTRIBUTES);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Styleable index 1 holds the target ID and index 0 the mask; other indices are
            // ignored.
            if (attr == 1) {
                clickTargetId = a.getResourceId(attr, clickTargetId);
            } else if (attr == 0) {
                clickFlags = a.getInt(attr, clickFlags);
            }
        }
        a.recycle();
    }

    public final void attachClickListener(b motionLayout, int currentState, TriggerTransition transition) {
        View view = motionLayout;
        if (clickTargetId != -1) {
            view = motionLayout.findViewById(clickTargetId);
        }
        if (view == null) {
            Log.e("MotionScene", "OnClick could not find id " + clickTargetId);
            return;
        }
        int check = transition.startStateId;
        // currentId holds the end state, and check holds the start state.
        int currentId = transition.endStateId;

        if (check == -1) {
            view.setOnClickListener(this);
        } else {
            boolean listen = false;
            // Bits 1 and 0x100 listen in the start state, and bits 0x10 and 0x1000 listen in the
            // end state. For example, mask 0x10 registers only when currentState equals the end
            // ID.
            listen |= (((clickFlags & 1) != 0) && (currentState == check));
            listen |= (((clickFlags & 0x100) != 0) && (currentState == check));
            listen |= (((clickFlags & 0x10) != 0) && (currentState == currentId));
            listen |= (((clickFlags & 0x1000) != 0) && (currentState == currentId));
            if (listen) {
                view.setOnClickListener(this);
            }
        }
    }

    public final void detachClickListener(b motionLayout) {
        if (clickTargetId == -1) return;

        View view = motionLayout.findViewById(clickTargetId);
        if (view == null) {
            Log.e("MotionScene", " (*)  could not find id " + clickTargetId);
        } else {
            view.setOnClickListener(null);
        }
    }

    @Override
    public final void onClick(View v) {
        c scene = transition.scene;
        b layout = scene.a;

        if (!layout.J) {
            return;
        }

        // Without a start state, the click runs from the current state. A copy of this transition
        // that starts there is set and K is called, or, when there is no current state, L gets the
        // end ID.
        if (transition.startStateId == -1) {
            int view = layout.getCurrentState();
            if (view == -1) {
                layout.L(transition.endStateId);
            } else {
                TriggerTransition newTransition = new TriggerTransition(scene, transition);
                newTransition.startStateId = view;
                newTransition.endStateId = transition.endStateId;
                layout.setTransition(newTransition);
                layout.K();
            }
            return;
        }

        TriggerTransition current = scene.c;
        boolean end = false, start = false;

        if (((clickFlags & 1) != 0) || ((clickFlags & 0x100) != 0)) {
            start = true;
        }
        if (((clickFlags & 0x10) != 0) || ((clickFlags & 0x1000) != 0)) {
            end = true;
        }
        // When both directions are allowed, one is dropped. In the end state or past progress 0.5,
        // start is cleared; otherwise end is cleared. For example, progress 0.7 leaves only the
        // end actions.
        if (start && end) {
            if (current != transition) {
                layout.setTransition(transition);
            }
            if ((layout.getCurrentState() == layout.getEndState())
                    || (layout.getProgress() > 0.5f)) {
                start = false;
            } else {
                end = false;
            }
        }
        // For a transition that is not the scene's current one, the click is dropped unless F is
        // one of its endpoints, or, with no start state, unless F differs from the end.
        if (transition != current) {
            int start2 = transition.startStateId;
            int end3 = transition.endStateId;
            if ((start2 == -1)
                    ? (layout.F == end3)
                    : (layout.F != start2 && layout.F != end3)) {
                return;
            }
        }
        // Only the first matching bit acts, in this order: 1 calls K, 0x10 calls v(0), 0x100 sets
        // progress 1 and 0x1000 sets progress 0.
        if (start && ((clickFlags & 1) != 0)) {
            layout.setTransition(transition);
            layout.K();
        } else if (end && ((clickFlags & 0x10) != 0)) {
            layout.setTransition(transition);
            layout.v(0.0f);
        } else if (start && ((clickFlags & 0x100) != 0)) {
            layout.setTransition(transition);
            layout.setProgress(1.0f);
        } else if (end && ((clickFlags & 0x1000) != 0)) {
            layout.setTransition(transition);
            layout.setProgress(0.0F);
        }
    }


}
