/*
 * Read-only contract describing one lesson: its kind, clef signatures, timing, display texts and
 * progress state, with no setters.
 */
package unnamed;

import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.LessonType;

public interface LessonInfo {

    public LessonType getType();

    public int getLevel();

    public ClefSignatures getSignatures();

    public long getTimestamp();

    public String getTitle();

    public int getProgress();

    public boolean isCompleted();

    public String getSubtitle();

    public String getDescription();
}
