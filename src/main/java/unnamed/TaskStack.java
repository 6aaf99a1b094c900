/*
 * Builds an ordered list of intents and launches them together as one back stack through
 * Context.startActivities. addParentChain walks the parent-activity chain of a component and adds
 * every ancestor, but not the component itself.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStack implements Iterable {
    public final ArrayList intents = new ArrayList();
    public final Context context;

    public TaskStack(Context context) {
        this.context = context;
    }

    public final void addParentChain(ComponentName componentName) {
        Context context = this.context;
        ArrayList arrayList = this.intents;
        int size = arrayList.size();
        try {
            // Each parent is inserted at the size captured before the loop, so later ancestors
            // push earlier ones back. For example, with A's parent B and B's parent C, [X] becomes
            // [X, C, B].
            for (Intent n = CloseableUtils.parentIntent(context, componentName); n != null; n = CloseableUtils.parentIntent(context, n.getComponent())) {
                arrayList.add(size, n);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A component missing from the package manager surfaces to callers as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList arrayList = this.intents;
        // An empty list is reported through IllegalStateHelper and nothing is started.
        if (arrayList.isEmpty()) {
            IllegalStateHelper.fail("No intents added to TaskStackBuilder; cannot startActivities");
            return;
        }
        Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
        // The flags go on a copy of the first intent, so the stored list is left unchanged.
        intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
        this.context.startActivities(intentArr, null);
    }

    @Override
    public final Iterator iterator() {
        // Iterates the live list, so a removal through this iterator changes the stack.
        return this.intents.iterator();
    }
}
