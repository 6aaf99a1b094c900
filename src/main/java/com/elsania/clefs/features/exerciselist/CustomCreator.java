/*
 * Rebuilds the Custom parameters from a parcel: the single int written by Custom.writeToParcel is
 * read and dropped, and the shared INSTANCE is returned.
 */
package com.elsania.clefs.features.exerciselist;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomCreator implements Parcelable.Creator<ExerciseListParameters.Custom> {
    @Override
    public ExerciseListParameters.Custom createFromParcel(Parcel parcel) {
        parcel.readInt();
        return ExerciseListParameters.Custom.INSTANCE;
    }

    @Override
    public ExerciseListParameters.Custom[] newArray(int i) {
        return new ExerciseListParameters.Custom[i];
    }
}
