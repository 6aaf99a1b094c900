/*
 * Caches one long preference under a fixed key. The first getValue reads the stored value, falling
 * back to the full long default, and later calls return the cached field. setValue writes through
 * SharedPreferences apply and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class LongPreference {
    public boolean loaded;
    public long value;
    public final PreferenceOwner preferenceOwner;
    public final String key;
    public final int defaultValue;
    private final long fullDefaultValue;

    public final long getValue() {
        if (!loaded) {
            loaded = true;
            long defValue = fullDefaultValue;
            value = preferenceOwner.getPreferences().getLong(key, defValue);
        }

        return value;
    }

    public final void setValue(long newValue) {
        SharedPreferences.Editor editor = preferenceOwner.getPreferences().edit();
        editor.putLong(key, newValue);
        editor.apply();
        // loaded is not set here, so a later first getValue still reads the preferences, which
        // apply has already updated in memory.
        value = newValue;
    }

    public LongPreference(PreferenceOwner preferenceOwner, String key, long defaultValue) {
        Objects.requireNonNull(preferenceOwner);
        this.preferenceOwner = preferenceOwner;
        ArgumentChecks.checkNotEmpty(key);
        this.key = key;
        // This int copy drops the high bits of a large default; reads use fullDefaultValue
        // instead.
        this.defaultValue = (int) defaultValue;
        this.fullDefaultValue = defaultValue;
    }
}
