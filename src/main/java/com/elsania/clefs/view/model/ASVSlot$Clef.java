/*
 * Represents a clef slot as an id, a StandardClef and an optional ASVSignature, and getId exposes
 * the id to Slot. The parcel layout is the id int, then the clef's enum name, then a flag int: 0
 * for no signature, or 1 followed by the signature's own inline data. CREATOR must read back
 * exactly this order.
 */
package com.elsania.clefs.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.clefs.StandardClef;

import unnamed.MultiTypeParcelCreator;
import unnamed.Slot;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewBindingUtils;

public final class ASVSlot$Clef extends Slot implements Parcelable {
    public static final Parcelable.Creator<ASVSlot$Clef> CREATOR = new MultiTypeParcelCreator((byte) 0);
    public final int clefId;
    public final StandardClef clef;
    public final ASVSignature signature;

    public ASVSlot$Clef(int id, StandardClef clef, ASVSignature signature) {
        super();
        // The clef must not be null, or NullPointerException is thrown, while the signature may be
        // null.
        clef.getClass();
        this.clefId = id;
        this.clef = clef;
        this.signature = signature;
    }

    @Override // unnamed.Slot
    public final int getId() {
        return this.clefId;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ASVSlot$Clef)) {
            return false;
        }
        ASVSlot$Clef other = (ASVSlot$Clef) obj;
        if (this.clefId != other.clefId) {
            return false;
        }
        // Clef values are enum constants, so the reference check matches equality.
        if (this.clef != other.clef) {
            return false;
        }
        return ViewBindingUtils.equalsNullable(this.signature, other.signature);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i;
        // For example, clefId 2 gives (clefHash + 62) * 31 before the signature's hash is added.
        int hashCode = (this.clef.hashCode() + (Integer.hashCode(this.clefId) * 31)) * 31;
        ASVSignature currentSignature = this.signature;
        if (currentSignature == null) {
            i = 0;
            int i2 = 7 >> 0;
        } else {
            // This equals ASVSignature.hashCode, which hashes the same list, so a null signature
            // contributes 0.
            i = currentSignature.signs.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Clef(id=" + this.clefId + ", clef=" + this.clef + ", signature=" + this.signature + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeInt(this.clefId);
        // The name is written rather than an ordinal, so the reader must map it back by name.
        parcel.writeString(this.clef.name());
        ASVSignature currentSignature = this.signature;
        if (currentSignature == null) {
            // A flag of 0 ends the record, so the reader must check the flag before reading a
            // signature.
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        currentSignature.writeToParcel(parcel, i);
    }
}
