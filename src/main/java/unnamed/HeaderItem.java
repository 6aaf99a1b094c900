/*
 * Value item for a statistics header: a clef, its display name, a strength value and a
 * quick-practice state, with equals, hashCode and toString over all four.
 */
package unnamed;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.features.statistics.clef.page.QuickPracticeState;

public final class HeaderItem extends AnswerStatsBase {
    public final StandardClef clef;
    public final String clefDisplayName;
    public final QuickPracticeState quickPracticeState;
    public final float strength;

    public HeaderItem(StandardClef standardClef, String str, float f, QuickPracticeState quickPracticeState) {
        // Only the quick-practice state is null-checked here. A null clef fails later in hashCode,
        // and a null clefDisplayName fails later in equals.
        quickPracticeState.getClass();
        this.clef = standardClef;
        this.clefDisplayName = str;
        this.strength = f;
        this.quickPracticeState = quickPracticeState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderItem)) {
            return false;
        }
        HeaderItem headerItem = (HeaderItem) obj;
        // clef and quickPracticeState are compared by reference. strength uses Float.compare, so
        // NaN matches NaN and 0.0 differs from -0.0.
        return this.clef == headerItem.clef && this.clefDisplayName.equals(headerItem.clefDisplayName) && Float.compare(this.strength, headerItem.strength) == 0 && this.quickPracticeState == headerItem.quickPracticeState;
    }

    @Override
    public final int hashCode() {
        int f = HashUtil.addHash(this.clef.hashCode() * 31, 31, this.clefDisplayName);
        int i = (Float.hashCode(this.strength) + f) * 31;
        return this.quickPracticeState.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "Header(clef=" + this.clef + ", clefDisplayName=" + this.clefDisplayName + ", strength=" + this.strength + ", quickPracticeState=" + this.quickPracticeState + ")";
    }
}
