/*
 * Reads an ASVSignature in the layout ASVSignature.writeToParcel produces: an int count, then that
 * many signs, each decoded in order by SignatureSign.CREATOR.
 */
package com.elsania.clefs.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ASVSignatureCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        source.getClass();
        int readInt = source.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        ArrayList arrayList = new ArrayList(readInt);
        int i = 0;
        while (true) {
            // The loop stops after exactly readInt signs, so a count of 0 returns an empty
            // signature.
            if (!(i != readInt)) {
                return new ASVSignature(arrayList);
            }
            arrayList.add(ASVSignature.SignatureSign.CREATOR.createFromParcel(source));
            i++;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ASVSignature[size];
    }
}
