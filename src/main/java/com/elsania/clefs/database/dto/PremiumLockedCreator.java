/*
 * Decodes PremiumLocked by returning its shared instance.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class PremiumLockedCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        // Skips the placeholder int from PremiumLocked.writeToParcel so that later reads stay
        // aligned.
        parcel.readInt();
        return AccessState.PremiumLocked.premiumLockedInstance;
    }

    public final Object[] newArray(int size) {
        return new AccessState.PremiumLocked[size];
    }
}
