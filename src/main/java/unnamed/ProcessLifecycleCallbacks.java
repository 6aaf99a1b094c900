/*
 * Activity callbacks that keep the ProcessLifecycleOwner's counters, while each new activity also
 * gets a PostActivityCallbacks that does the increments. Pauses and stops decrement the counters.
 * When the resumed count reaches zero, a delayed pause is posted on the owner's handler. When the
 * started count reaches zero with a dispatch pending, ON_STOP is sent and stopSent is set, so the
 * next first start sends ON_START.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class ProcessLifecycleCallbacks extends ActivityLifecycleCallbacks {
    final ProcessLifecycleOwner owner;

    public ProcessLifecycleCallbacks(ProcessLifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPreCreated(Activity activity,
                                     Bundle savedInstanceState) {
        // Registered per activity before it is created, so the post-start and post-resume hooks
        // fire for that activity.
        ApiCompat.registerActivityLifecycleCallbacks(activity, new PostActivityCallbacks(owner));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Below API 29 the report fragment, found by its tag, gets the owner's dispatcher as its
        // process listener; that fragment must already be added to the activity by this point.
        if (Build.VERSION.SDK_INT < 29) {
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((ReportFragment) fragment).mProcessListener = owner.dispatcher;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ProcessLifecycleOwner processOwner = owner;
        processOwner.resumedCounter--;
        if (processOwner.resumedCounter == 0) {
            Handler handler = processOwner.handler;
            handler.postDelayed(processOwner.delayedPauseRunnable, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ProcessLifecycleOwner processOwner = owner;
        processOwner.startedCounter--;
        if (processOwner.startedCounter == 0 && processOwner.dispatchPending) {
            processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            processOwner.stopSent = true;
        }
    }
}
