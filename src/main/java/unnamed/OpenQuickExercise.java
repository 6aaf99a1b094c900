/*
 * Navigation directions for the openQuickExercise action that pass an exercise id and title.
 * getArguments, equals, hashCode and toString all use these two values.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.elsania.clefs.R;

public final class OpenQuickExercise implements NavDirections {
    public final long exerciseId;
    public final String title;

    public OpenQuickExercise(String title, long exerciseId) {
        // Rejects a null title with a NullPointerException, which keeps title.hashCode() in
        // hashCode from failing.
        title.getClass();
        this.exerciseId = exerciseId;
        this.title = title;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on each call, so callers can change the result without affecting
        // this object.
        Bundle bundle = new Bundle();
        bundle.putLong("exerciseId", this.exerciseId);
        bundle.putString("title", this.title);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.openQuickExercise;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OpenQuickExercise)) {
                return false;
            }
            OpenQuickExercise openQuickExercise = (OpenQuickExercise) obj;
            return this.exerciseId == openQuickExercise.exerciseId && ClefConverters.areEqual(this.title, openQuickExercise.title);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Title hash plus 31 times the id hash; for id 1 and title "a" this gives 97 + 31 = 128.
        return this.title.hashCode() + (Long.hashCode(this.exerciseId) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("OpenQuickExercise(exerciseId=").append(this.exerciseId).append(", title=").append(this.title).append(')').toString();
    }
}
