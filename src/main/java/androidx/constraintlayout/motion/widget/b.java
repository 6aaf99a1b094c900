package androidx.constraintlayout.motion.widget;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The input panels' base as the minified build names it: the served {@link MotionLayout}, with its
 * scene loading (C), transition choice (H) and state change (L) under those names, and its list of
 * transition listeners (l0), each told of the layout's transitions.
 */
public class b extends MotionLayout {
    public CopyOnWriteArrayList l0 = new CopyOnWriteArrayList<>();

    public b(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        addTransitionListener(new TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout layout, int startId, int endId) {
                for (Object listener : l0) ((TransitionListener) listener).onTransitionStarted(layout, startId, endId);
            }

            @Override
            public void onTransitionChange(MotionLayout layout, int startId, int endId, float progress) {
                for (Object listener : l0) ((TransitionListener) listener).onTransitionChange(layout, startId, endId, progress);
            }

            @Override
            public void onTransitionCompleted(MotionLayout layout, int currentId) {
                for (Object listener : l0) ((TransitionListener) listener).onTransitionCompleted(layout, currentId);
            }

            @Override
            public void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
                for (Object listener : l0) ((TransitionListener) listener).onTransitionTrigger(layout, triggerId, positive, progress);
            }
        });
    }

    public final void C(int sceneId) {
        loadLayoutDescription(sceneId);
    }

    public final void H(int startId, int endId) {
        setTransition(startId, endId);
    }

    public final void L(int stateId) {
        transitionToState(stateId);
    }
}
