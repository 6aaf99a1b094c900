/*
 * Rebuilds Standard parameters from the single chapter id string that Standard.writeToParcel
 * wrote; newArray gives typed arrays for parcel array reads.
 */
package com.elsania.clefs.features.exerciselist;

import android.os.Parcel;
import android.os.Parcelable;

public final class StandardCreator implements Parcelable.Creator<ExerciseListParameters.Standard> {
    @Override
    public ExerciseListParameters.Standard createFromParcel(Parcel parcel) {
        return new ExerciseListParameters.Standard(parcel.readString());
    }

    @Override
    public ExerciseListParameters.Standard[] newArray(int i) {
        return new ExerciseListParameters.Standard[i];
    }
}
