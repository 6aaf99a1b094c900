/*
 * Decodes AccessState.Unlocked by skipping its placeholder int and returning the shared instance,
 * so decoded values are the same object as unlockedInstance.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class UnlockedCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        parcel.readInt();
        return AccessState.Unlocked.unlockedInstance;
    }

    public final Object[] newArray(int size) {
        return new AccessState.Unlocked[size];
    }
}
