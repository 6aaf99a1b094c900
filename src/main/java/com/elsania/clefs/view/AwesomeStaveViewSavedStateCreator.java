/*
 * Rebuilds an AwesomeStaveView.SavedState from a Parcel. The clef slot is read after whatever the
 * SavedState(Parcel) constructor consumes, so the matching write must put the clef in that same
 * place. A null source throws NullPointerException at once.
 */
package com.elsania.clefs.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.view.model.ASVSlot$Clef;

public final class AwesomeStaveViewSavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        source.getClass();
        AwesomeStaveView.SavedState savedState = new AwesomeStaveView.SavedState(source);
        savedState.clef = (ASVSlot$Clef) source.readParcelable(ASVSlot$Clef.class.getClassLoader());
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AwesomeStaveView.SavedState[size];
    }
}
