/*
 * Decodes TimerConfig.Untimed by skipping its placeholder int and returning untimedInstance, so
 * identity comparisons still hold after a round trip.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class UntimedTimerConfigCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        parcel.readInt();
        return TimerConfig.Untimed.untimedInstance;
    }

    public final Object[] newArray(int size) {
        return new TimerConfig.Untimed[size];
    }
}
