/*
 * Describes a dependency on another exercise by its id, with an optional minimum score that may be
 * null. equals compares the ids directly and the scores through ClefConverters.areEqual.
 * writeToParcel marks the nullable score with a presence flag so that null survives the round
 * trip.
 */
package com.elsania.clefs.database;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MultiTypeParcelCreator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClefConverters;

public final class ExerciseDependency implements Parcelable {
    public final long dependencyExerciseId;
    public final Integer dependencyMinimumScore;

    public ExerciseDependency(long dependencyExerciseId, Integer dependencyMinimumScore) {
        this.dependencyExerciseId = dependencyExerciseId;
        this.dependencyMinimumScore = dependencyMinimumScore;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExerciseDependency)) {
            return false;
        } else {
            ExerciseDependency dependency = (ExerciseDependency) other;
            if (this.dependencyExerciseId != dependency.dependencyExerciseId) {
                return false;
            } else {
                return ClefConverters.areEqual(this.dependencyMinimumScore, dependency.dependencyMinimumScore);
            }
        }
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 combination, with a null score counting as 0. For id 5 and
        // score 80, Long.hashCode(5) is 5, so the result is 5 * 31 + 80 = 235.
        int result = Long.hashCode(this.dependencyExerciseId);
        Integer minimumScore = this.dependencyMinimumScore;
        int scoreHash = 0;
        if (minimumScore != null) {
            scoreHash = minimumScore.hashCode();
        }

        return result * 31 + scoreHash;
    }

    public String toString() {
        return "ExerciseDependency(dependencyExerciseId=" + this.dependencyExerciseId + ", dependencyMinimumScore=" + this.dependencyMinimumScore + ')';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dependencyExerciseId);
        Integer minimumScore = this.dependencyMinimumScore;
        // A flag int comes before the score. Id 7 with no score writes 7 then 0; with score 80 it
        // writes 7, 1, 80. The reader must check the flag before reading a score.
        if (minimumScore == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(minimumScore);
        }

    }

    public static final Parcelable.Creator<ExerciseDependency> CREATOR = new MultiTypeParcelCreator((byte) 10);

}
