package unnamed;

import java.util.HashMap;
import java.util.List;

public final class GroupedListHolder {
    public final HashMap itemsByKey = new HashMap();
    /**
     * Stays null until assigned; itemsByKey starts empty.
     */
    public List items = null;

    public GroupedListHolder() {
    }
}
