/*
 * Wraps a single long id as a Parcelable value, so it can travel as an argument. The parcel holds
 * just that long, and equality and hashing depend on the id alone.
 */
package com.elsania.clefs.features.custom;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.MultiTypeParcelCreator;

public final class IdArg implements Parcelable {
    public final long id;

    public IdArg(long id) {
        this.id = id;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) { 
        dest.writeLong(id);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The shared creator for kind 12 rebuilds instances, and it has to read back exactly the one
     * long that writeToParcel writes.
     */
    public static final Creator<IdArg> CREATOR = new MultiTypeParcelCreator((byte) 12);

    @NonNull
    @Override
    public final String toString() {
        return "IdArg(id=" + id + ")";
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdArg)) {
            return false;
        }
        IdArg other = (IdArg) o;
        return id == other.id;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper and lower 32 bits together, which keeps the hash
        // consistent with equals on id.
        return Long.hashCode(id);
    }
}
