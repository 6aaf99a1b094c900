/*
 * Rebuilds an AccessState.DependencyLocked from a Parcel, field by field, in the same order the
 * writer put them in.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class DependencyLockedCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // Throws NullPointerException at once on a null parcel.
        parcel.getClass();
        // Reads in the order DependencyLocked.writeToParcel writes.
        String reason = parcel.readString();
        long dependencyId = parcel.readLong();
        // A nullable Integer is stored as a flag int, then the value: flag 0 gives null, and flag
        // 1 followed by 80 gives 80.
        Integer targetScore = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
        StaveExerciseDto dependency = (StaveExerciseDto) StaveExerciseDto.CREATOR.createFromParcel(parcel);
        Integer explicitThreshold = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
        return new AccessState.DependencyLocked(reason, dependencyId, targetScore, dependency, explicitThreshold);
    }

    public final Object[] newArray(int size) {
        return new AccessState.DependencyLocked[size];
    }
}
