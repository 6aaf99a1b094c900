/*
 * Carries the score screen's two required navigation arguments, a ScoreDto and a StaveExerciseDto,
 * and rebuilds them from a Bundle. fromBundle checks each key in turn: the key must be present,
 * the type must be Parcelable or Serializable, and the value must not be null. The first check
 * that fails is reported as an error. equals, hashCode and toString use both fields, so argument
 * sets holding equal DTOs compare equal.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.elsania.clefs.database.dto.StaveExerciseDto;
import com.elsania.clefs.features.common.dto.ScoreDto;

import java.io.Serializable;

public final class ScoreScreenFragmentArgs implements NavArgs {

    public final ScoreDto scoreModel;
    public final StaveExerciseDto exercise;

    public ScoreScreenFragmentArgs(ScoreDto scoreDto, StaveExerciseDto staveExerciseDto) {
        this.scoreModel = scoreDto;
        this.exercise = staveExerciseDto;
    }

    public static ScoreScreenFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set first so the DTO classes can be unmarshalled when get() reads
        // them.
        bundle.setClassLoader(ScoreScreenFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("scoreModel")) {
            // A missing key is reported through argumentError, and null is returned if that call
            // comes back.
            IllegalStateHelper.argumentError("Required argument \"scoreModel\" is missing and does not have an android:defaultValue");
            return null;
        }
        // This checks the declared class, not the stored value, so it depends only on ScoreDto's
        // type.
        if (!Parcelable.class.isAssignableFrom(ScoreDto.class)
                && !Serializable.class.isAssignableFrom(ScoreDto.class)) {
            ArgumentTypeErrors.unsupportedType(ScoreDto.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            return null;
        }
        // A key present with a null value passes containsKey and is rejected below.
        ScoreDto scoreModel = (ScoreDto) bundle.get("scoreModel");
        if (scoreModel == null) {
            IllegalStateHelper.argumentError("Argument \"scoreModel\" is marked as non-null but was passed a null value.");
            return null;
        }
        if (!bundle.containsKey("exercise")) {
            IllegalStateHelper.argumentError("Required argument \"exercise\" is missing and does not have an android:defaultValue");
            return null;
        }
        if (!Parcelable.class.isAssignableFrom(StaveExerciseDto.class)
                && !Serializable.class.isAssignableFrom(StaveExerciseDto.class)) {
            ArgumentTypeErrors.unsupportedType(StaveExerciseDto.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
            return null;
        }
        StaveExerciseDto exercise = (StaveExerciseDto) bundle.get("exercise");
        // When built by fromBundle both fields are non-null; equals and hashCode call methods on
        // them without null checks.
        if (exercise != null) {
            return new ScoreScreenFragmentArgs(scoreModel, exercise);
        }
        IllegalStateHelper.argumentError("Argument \"exercise\" is marked as non-null but was passed a null value.");
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise both DTOs must be equal.
        if (this != other) {
            if (other instanceof ScoreScreenFragmentArgs) {
                ScoreScreenFragmentArgs otherArgs = (ScoreScreenFragmentArgs) other;
                if (!this.scoreModel.equals(otherArgs.scoreModel) || !this.exercise.equals(otherArgs.exercise)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Example: field hashes 2 and 5 give 2 * 31 + 5 = 67.
        return (this.scoreModel.hashCode() * 31) + this.exercise.hashCode();
    }

    public String toString() {
        return "ScoreScreenFragmentArgs(scoreModel=" + this.scoreModel + ", exercise=" + this.exercise + ")";
    }
}
