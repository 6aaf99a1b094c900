/*
 * Turns a class into an ItemViewBinder by looking up a Provider keyed by that class and calling it
 * for a fresh instance. The lookup falls back to a subtype search over the map's entries, in the
 * map's iteration order, when there is no exact key.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

public final class DependencyResolver {
    public final Map factories;

    // Exact key first, otherwise the first registered class that is a subtype of the requested one
    public ItemViewBinder resolve(Class type) {
        Provider provider = (Provider) this.factories.get(type);
        Object object;

        if (provider == null) {
            final Iterator entries = this.factories.entrySet().iterator();

            // When the loop ends, object holds the first entry whose key is assignable to type, or
            // null if iteration ran out.
            do {
                if (!entries.hasNext()) {
                    object = null;
                    break;
                }

                object = entries.next();
            } while (!type.isAssignableFrom((Class) ((Map.Entry) object).getKey()));

            final Map.Entry entry = (Map.Entry) object;
            provider = entry != null ? (Provider) entry.getValue() : null;

            // Reached both when no key matches and when the matching entry maps to a null
            // provider.
            if (provider == null) {
                throw new IllegalArgumentException("Unknown Wire class: " + type);
            }
        }

        // Each call asks the provider again, and any exception it throws is rethrown wrapped in a
        // RuntimeException.
        try {
            return (ItemViewBinder) provider.get();
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    public DependencyResolver(Map factories, byte kind) {
        // Every kind value stores the same map.
        switch (kind) {
            case 1:
                this.factories = factories;
                break;
            default:
                this.factories = factories;
        }
    }
}
