/*
 * Ties a registered result callback to a lifecycle. On start, it records the callback and contract
 * in the registry's launchers map under the key, then delivers any value already held for that
 * key: first a raw pending value, then a saved ActivityResult parsed through the contract. On
 * stop, only the launcher entry is dropped, so later values stay held; on destroy, the whole key
 * is unregistered.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Lifecycle$Event;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultObserver implements LifecycleObserver {
    public final ActivityResultCallback launcher;
    public final ResultContract contract;
    public final ActivityResultRegistry owner;
    public final String key;

    public ActivityResultObserver(ActivityResultRegistry owner, String key, ActivityResultCallback launcher, ResultContract contract) {
        this.owner = owner;
        this.key = key;
        this.launcher = launcher;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle$Event event) {
        ActivityResultRegistry activityResultRegistry = this.owner;
        Map map = activityResultRegistry.launchers;
        Lifecycle$Event event2 = Lifecycle$Event.ON_START;
        String key = this.key;
        if (event2 == event) {
            Bundle bundle = activityResultRegistry.savedResults;
            LinkedHashMap map2 = activityResultRegistry.pendingResults;
            ActivityResultCallback activityResultCallback = this.launcher;
            ResultContract contract = this.contract;
            map.put(key, new CachedPair(activityResultCallback, contract));


            // The pending value is removed before delivery, so it reaches the callback once.
            if (map2.containsKey(key)) {
                Object obj = map2.get(key);
                map2.remove(key);
                activityResultCallback.onResult(obj);
            }
            // A saved result is taken out of the bundle and parsed from its two fields, passing b
            // before a.
            ActivityResult activityResult = (ActivityResult) DrawableUtils.getParcelable(bundle, key);
            if (activityResult != null) {
                bundle.remove(key);
                activityResultCallback.onResult(contract.parseResult(activityResult.b, activityResult.a));
                return;
            }
            return;
        }
        if (Lifecycle$Event.ON_STOP == event) {
            map.remove(key);
        } else if (Lifecycle$Event.ON_DESTROY == event) {
            activityResultRegistry.unregister(key);
        }
    }
}
