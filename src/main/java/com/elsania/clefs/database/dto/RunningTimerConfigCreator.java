/*
 * Rebuilds a TimerConfig.Running from the single long its writeToParcel stores, and allocates
 * Running arrays.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class RunningTimerConfigCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        return new TimerConfig.Running(parcel.readLong());
    }

    public final Object[] newArray(int size) {
        return new TimerConfig.Running[size];
    }
}
