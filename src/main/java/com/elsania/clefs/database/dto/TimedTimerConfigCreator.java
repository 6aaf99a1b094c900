/*
 * Rebuilds a TimerConfig.Timed from the one long written by Timed.writeToParcel, and allocates
 * Timed arrays.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimedTimerConfigCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        return new TimerConfig.Timed(parcel.readLong());
    }

    public final Object[] newArray(int size) {
        return new TimerConfig.Timed[size];
    }
}
