/*
 * Mutable holder pairing a key-to-GraphPoint map with a GraphPoint list that stays null until it
 * is assigned.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class GroupedListHolder {
    public final HashMap<String, GraphPoint> itemsByKey = new HashMap<>();
    public List<GraphPoint> items = null;

    public GroupedListHolder() {
    }
}
