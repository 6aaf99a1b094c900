/*
 * Rebuilds KeySignatureView.SavedState: the parcel constructor consumes the base view state, then
 * the int written last by writeToParcel becomes modeIndex.
 */
package com.obraria.musiciankit.pearlets.circleoffifths.views;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        KeySignatureView.SavedState state = new KeySignatureView.SavedState(parcel);
        // the mode index follows the superclass state in the parcel
        state.modeIndex = parcel.readInt();
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array so that Parcel can store arrays of SavedState.
        return new KeySignatureView.SavedState[size];
    }
}
