/*
 * Runs a submitted Runnable during the next draw pass of the host activity's decor view, acting as
 * a ViewTreeObserver draw listener. It stops in two cases: after the runnable has run and the
 * activity's DrawState reports finished, or once ten seconds since construction have passed with
 * nothing pending. Either way it clears drawPending and posts itself, so run() detaches the
 * listener outside the draw dispatch.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class OnDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {

    public OnDrawExecutor(HostActivity host) {

        this.activity = host;
        // The ten-second deadline counts from construction, not from registration.
        this.deadline = SystemClock.uptimeMillis() + 10000L;
    }

    public final void registerDrawListener(View view) {

        // drawPending keeps the listener from being added twice.
        if (!this.drawPending) {

            this.drawPending = true;

            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public final void execute(Runnable runnable) {

        // Only the latest runnable is kept; a second execute before the next draw replaces the
        // first.
        this.pendingRunnable = runnable;

        View decorView = this.activity.getWindow().getDecorView();

        if (this.drawPending) {

            // invalidate() may only be called on the main thread; from other threads
            // postInvalidate() requests the redraw instead.
            if (ViewBindingUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {

                decorView.invalidate();

            } else {

                decorView.postInvalidate();
            }

        } else {

            decorView.postOnAnimation(new DecorViewPostAction(this, (byte) 4));
        }
    }

    @Override
    public final void onDraw() {

        Runnable runnable = this.pendingRunnable;

        if (runnable != null) {

            runnable.run();

            this.pendingRunnable = null;

            Object loadingDrawState = this.activity.drawState.getValue();

            DrawState state = (DrawState) loadingDrawState;

            boolean load;

            synchronized(state.lock) {

                load = state.finished;
            }

            if ((load)) {

                this.drawPending = false;

                // Removal is posted rather than done here, because a ViewTreeObserver rejects
                // removeOnDrawListener while it is dispatching onDraw.
                activity.getWindow().getDecorView().post(this);
            }

        } else if (SystemClock.uptimeMillis() > this.deadline) {

            this.drawPending = false;

            activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {

        ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();

        viewTreeObserver.removeOnDrawListener(this);
    }

    public final HostActivity activity;

    public final long deadline;

    public boolean drawPending;

    public Runnable pendingRunnable;

}
