/*
 * Holds a key signature as an ordered list of signs, each a position paired with a
 * SignatureSignType. Both types compare and hash by value. In writeToParcel the signature writes a
 * sign count, and then each sign writes its position int followed by its type's enum name.
 * ASVSignatureCreator and SignatureSignCreator read those values back in the same order.
 */
package com.elsania.clefs.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.clefs.SignatureSignType;

import java.util.ArrayList;
import java.util.Iterator;

public final class ASVSignature implements Parcelable {
    public static final Parcelable.Creator<ASVSignature> CREATOR = new ASVSignatureCreator();
    /**
     * The list passed to the constructor is stored without copying, so later changes by the caller
     * show up here and in equals and hashCode.
     */
    public final ArrayList<SignatureSign> signs;

    public static final class SignatureSign implements Parcelable {
        public static final Parcelable.Creator<SignatureSign> CREATOR = new SignatureSignCreator();
        public final int position;
        public final SignatureSignType signType;

        public SignatureSign(int position, SignatureSignType signType) {
            // A null sign type throws NullPointerException, so every stored sign has a type.
            signType.getClass();
            this.position = position;
            this.signType = signType;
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
            if (!(obj instanceof SignatureSign)) {
                return false;
            }
            SignatureSign signatureSign = (SignatureSign) obj;
            if (this.position != signatureSign.position) {
                return false;
            }
            // Enum constants are unique, so comparing them by reference matches equality.
            return this.signType == signatureSign.signType;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // For example, position 3 contributes 93, plus the type's hash. Enum hashes are
            // identity-based, so these values can change between processes and should not be
            // stored.
            return this.signType.hashCode() + (Integer.hashCode(this.position) * 31);
        }

        @Override // java.lang.Object
        public final String toString() {
            return "SignatureSign(position=" + this.position + ", signType=" + this.signType + ")";
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            parcel.getClass();
            parcel.writeInt(this.position);
            // The reader turns this name back into a constant with valueOf, so it must match an
            // existing constant when read.
            parcel.writeString(this.signType.name());
        }
    }

    public ASVSignature(ArrayList<SignatureSign> signs) {
        this.signs = signs;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ASVSignature) && this.signs.equals(((ASVSignature) obj).signs);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.signs.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ASVSignature(signs=" + this.signs + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        ArrayList<SignatureSign> signList = this.signs;
        // The count comes first, because the reader sizes its loop from it.
        parcel.writeInt(signList.size());
        Iterator<SignatureSign> it = signList.iterator();
        while (it.hasNext()) {
            // Signs are written inline with no type marker, so the reader must decode them with
            // SignatureSign.CREATOR directly.
            it.next().writeToParcel(parcel, i);
        }
    }
}
