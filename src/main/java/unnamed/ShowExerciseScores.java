/*
 * Navigation directions for the showExerciseScores action that carry a score and an exercise.
 * getArguments uses reflection on each argument's declared class to choose how it goes into the
 * bundle. A Parcelable class is stored as a parcelable, otherwise a Serializable class is stored
 * as serializable, otherwise the method reports a failure and returns null. Equality and hashing
 * combine both fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.elsania.clefs.R;
import com.elsania.clefs.database.dto.StaveExerciseDto;
import com.elsania.clefs.features.common.dto.ScoreDto;

import java.io.Serializable;

public final class ShowExerciseScores implements NavDirections {
    public final ScoreDto scoreModel;
    public final StaveExerciseDto exercise;

    public ShowExerciseScores(ScoreDto scoreDto, StaveExerciseDto staveExerciseDto) {
        this.scoreModel = scoreDto;
        this.exercise = staveExerciseDto;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        Class<ScoreDto> parcelableClass = ScoreDto.class;
        Object parcelable;
        Object obj;
        // The Parcelable check runs first, so a class implementing both interfaces is always
        // stored as a parcelable.
        if (Parcelable.class.isAssignableFrom(parcelableClass)) {
            obj = this.scoreModel;
            bundle.putParcelable("scoreModel", (Parcelable) obj);
        } else if (Serializable.class.isAssignableFrom(parcelableClass)) {
            obj = this.scoreModel;
            bundle.putSerializable("scoreModel", (Serializable) obj);
        } else {
            // A class that fits neither interface makes the whole method return null instead of a
            // partial bundle.
            Logger.fail(parcelableClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            return null;
        }
        // The same choice is repeated for the exercise, with the same null result when neither
        // interface fits.
        Class<StaveExerciseDto> parcelableClass2 = StaveExerciseDto.class;
        if (Parcelable.class.isAssignableFrom(parcelableClass2)) {
            parcelable = this.exercise;
            bundle.putParcelable("exercise", (Parcelable) parcelable);
        } else if (Serializable.class.isAssignableFrom(parcelableClass2)) {
            parcelable = this.exercise;
            bundle.putSerializable("exercise", (Serializable) parcelable);
        } else {
            Logger.fail(parcelableClass2.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            return null;
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.showExerciseScores;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShowExerciseScores) {
                ShowExerciseScores showExerciseScores = (ShowExerciseScores) obj;
                // Two instances are equal only when both the score and the exercise compare equal.
                return this.scoreModel.equals(showExerciseScores.scoreModel) && this.exercise.equals(showExerciseScores.exercise);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Exercise hash plus 31 times the score hash; for a score hash of 2 and an exercise hash
        // of 5 this gives 5 + 62 = 67.
        return this.exercise.hashCode() + (this.scoreModel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ShowExerciseScores(scoreModel=" + this.scoreModel + ", exercise=" + this.exercise + ")";
    }
}
