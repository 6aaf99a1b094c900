/*
 * Counts activity starts for the shared ProcessLifecycleOwner once each activity's own onStart is
 * done, pairing with the stop handling in ProcessLifecycleCallbacks; resumes are handed to the
 * owner.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class PostActivityCallbacks extends ActivityLifecycleCallbacks {
    final ProcessLifecycleOwner owner;

    public PostActivityCallbacks(ProcessLifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        ProcessLifecycleOwner processOwner = owner;
        processOwner.startedCounter++;
        // Only the first start after an ON_STOP was sent reports ON_START, so switching between
        // activities sends nothing.
        if (processOwner.startedCounter == 1 && processOwner.stopSent) {
            processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            processOwner.stopSent = false;
        }
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        owner.activityPostResumed();
    }
}
