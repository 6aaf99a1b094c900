/*
 * Fixed navigation action to the openDailyEditor destination that always passes a null
 * editedLessonId and isDailyExercise true. Because it has no fields, every instance is equal to
 * every other and they share one hash code.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.elsania.clefs.R;
import com.elsania.clefs.features.custom.IdArg;

import java.io.Serializable;

public final class OpenDailyEditorDirections implements NavDirections {

    @Override
    public final Bundle getArguments() {
        var __result = new Bundle();
        // The null ID is stored with putParcelable or putSerializable, depending on which
        // interface IdArg implements. If it implements neither, the key is left out of the bundle.
        if (Parcelable.class.isAssignableFrom(IdArg.class)) {
            __result.putParcelable("editedLessonId", null);
        } else if (Serializable.class.isAssignableFrom(IdArg.class)) {
            __result.putSerializable("editedLessonId", null);
        }
        __result.putBoolean("isDailyExercise", true);
        return __result;
    }

    @Override
    public final int getActionId() {
        return R.id.openDailyEditor;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OpenDailyEditorDirections)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "OpenDailyEditor(editedLessonId=null, isDailyExercise=true)";
    }
}
