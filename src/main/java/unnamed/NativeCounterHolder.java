/*
 * Wraps one long handle per instance, while all instances share a single NativeSharedCounter
 * created at class load.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

public final class NativeCounterHolder {
    public static final NativeSharedCounter sharedCounter = new NativeSharedCounter();
    public final long counterHandle;

    public NativeCounterHolder(long counterHandle) {
        this.counterHandle = counterHandle;
    }
}
