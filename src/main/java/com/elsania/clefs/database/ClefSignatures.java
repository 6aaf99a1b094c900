/*
 * Wraps a list of ClefSignature values as a parcelable. equals passes the two lists to
 * ClefConverters.areEqual, and hashCode and toString use the list directly.
 */
package com.elsania.clefs.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.clefs.ClefSignature;

import java.util.List;

import unnamed.MultiTypeParcelCreator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClefConverters;

public final class ClefSignatures implements Parcelable {
    public final List signatures;

    public ClefSignatures(List signatures) {
        this.signatures = signatures;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ClefSignatures)) {
            return false;
        } else {
            ClefSignatures otherSignatures = (ClefSignatures) other;
            return ClefConverters.areEqual(this.signatures, otherSignatures.signatures);
        }
    }

    public int hashCode() {
        return this.signatures.hashCode();
    }

    public String toString() {
        return "ClefSignatures(signatures=" + this.signatures + ')';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        List signatures = this.signatures;
        dest.writeInt(signatures.size());

        for (Object element : signatures) {
            // After the count, each element is written as its name() string, so the list must hold
            // only ClefSignature values, and renaming a constant changes what is written. Example:
            // a two-element list writes 2 and then two strings.
            dest.writeString(((ClefSignature) element).name());
        }

    }

    /**
     * The shared creator must read the count and then the names back in this order.
     */
    public static final Parcelable.Creator<ClefSignatures> CREATOR = new MultiTypeParcelCreator((byte) 5);

}
