/*
 * A value key for a preference, made of its runtime class name and its layout and widget layout
 * resource ids. Two preferences of the same class with the same layouts give equal keys and equal
 * hash codes.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceKey {
    public final String className;
    public final int layoutResId;
    public final int widgetLayoutResId;

    public PreferenceKey(Preference preference) {
        className = preference.getClass().getName();
        layoutResId = preference.mLayoutResId;
        widgetLayoutResId = preference.mWidgetLayoutResId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PreferenceKey) {
            PreferenceKey other = (PreferenceKey) o;
            if (layoutResId == other.layoutResId
                    && widgetLayoutResId == other.widgetLayoutResId
                    && TextUtils.equals(className, other.className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: layout 1 and widget 2 give (528*31 + 2)*31 = 507470, and the class name's hash
        // is added to that. Overflow wraps silently.
        int hash = ((527 + layoutResId) * 31 + widgetLayoutResId) * 31;
        return className.hashCode() + hash;
    }
}
