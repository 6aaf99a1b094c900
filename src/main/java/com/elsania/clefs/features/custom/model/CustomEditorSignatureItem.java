/*
 * A key signature row in the editor paired with a selection flag. It is parcelled as the
 * signature's enum name followed by 1 or 0 and rebuilt by the creator of kind 8. Equality and
 * hashing use both fields.
 */
package com.elsania.clefs.features.custom.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsania.clefs.clefs.ClefSignature;

import unnamed.MultiTypeParcelCreator;

public final class CustomEditorSignatureItem implements Parcelable {
    public final ClefSignature clefSignature;
    public final boolean isSelected;

    public CustomEditorSignatureItem(@NonNull ClefSignature clefSignature, boolean isSelected) {
        this.clefSignature = clefSignature;
        this.isSelected = isSelected;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The signature is stored by enum name, so renaming a constant breaks reading of parcels
        // that were already saved.
        dest.writeString(clefSignature.name());
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomEditorSignatureItem> CREATOR = new MultiTypeParcelCreator((byte) 8);

    @NonNull
    @Override
    public String toString() {
        return "CustomEditorSignatureItem(clefSignature=" + clefSignature + ", isSelected=" + isSelected + ")";
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomEditorSignatureItem)) {
            return false;
        }
        CustomEditorSignatureItem other = (CustomEditorSignatureItem) o;
        // Enum constants are singletons, so == is enough to compare the signatures.
        return clefSignature == other.clefSignature && isSelected == other.isSelected;
    }

    @Override
    public int hashCode() {
        // The hash starts from the signature and folds in the flag with a factor of 31, matching
        // the two fields equals compares.
        int hash = clefSignature.hashCode();
        hash = (hash * 31) + Boolean.hashCode(isSelected);
        return hash;
    } 
}
