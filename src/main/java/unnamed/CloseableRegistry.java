/*
 * Holds a keyed map of disposables, an ordered set of pending keys and a volatile closed flag, and
 * offers a static helper that closes a single resource.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final ConfigBuilder lock = new ConfigBuilder((byte) 21);
    public final LinkedHashMap keyedDisposables = new LinkedHashMap<>();
    public final LinkedHashSet pendingKeys = new LinkedHashSet<>();
    public volatile boolean closed;

    public CloseableRegistry() {
    }

    /**
     * A null argument does nothing, and any exception from closing is rethrown wrapped in a
     * RuntimeException, so close failures are not swallowed.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                HashUtil.close(closeable);
            } catch (Exception thrown) {
                throw new RuntimeException(thrown);
            }
        }
    }
}
