/*
 * Recreates Dailies parameters by reading back the StaveExerciseDto that Dailies.writeToParcel
 * wrote as a Parcelable.
 */
package com.elsania.clefs.features.exerciselist;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.database.dto.StaveExerciseDto;

public final class DailiesCreator implements Parcelable.Creator<ExerciseListParameters.Dailies> {
    @Override
    public ExerciseListParameters.Dailies createFromParcel(Parcel parcel) {
        // The Dailies class loader is passed so the parcel can resolve the DTO's class when
        // unmarshalling it.
        return new ExerciseListParameters.Dailies((StaveExerciseDto) parcel.readParcelable(ExerciseListParameters.Dailies.class.getClassLoader()));
    }

    @Override
    public ExerciseListParameters.Dailies[] newArray(int i) {
        return new ExerciseListParameters.Dailies[i];
    }
}
