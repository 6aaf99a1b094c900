/*
 * Reads one SignatureSign in the order its writeToParcel wrote it: an int position, then the enum
 * name. valueOf throws if the name matches no constant or is null.
 */
package com.elsania.clefs.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.clefs.SignatureSignType;

public final class SignatureSignCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        source.getClass();
        return new ASVSignature.SignatureSign(source.readInt(), SignatureSignType.valueOf(source.readString()));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ASVSignature.SignatureSign[size];
    }
}
