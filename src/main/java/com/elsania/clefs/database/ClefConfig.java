/*
 * Wraps a list of integer lines as a parcelable value whose equality, hash and text come only from
 * that list.
 */
package com.elsania.clefs.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.MultiTypeParcelCreator;

public final class ClefConfig implements Parcelable {
    public final List<Integer> lines;

    public ClefConfig(List<Integer> lines) {
        this.lines = lines;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ClefConfig) || !lines.equals(((ClefConfig) other).lines)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        return this.lines.hashCode();
    }

    public String toString() {
        return "ClefConfig(lines=" + this.lines + ')';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        List lines = this.lines;
        // The count is written first so a reader knows how many ints follow. An empty list writes
        // only 0, and a null element would throw when unboxed.
        dest.writeInt(lines.size());

        for (Object element : lines) {
            dest.writeInt(((Number) element).intValue());
        }

    }

    /**
     * Parcels are read back by the shared MultiTypeParcelCreator, which must read a count and then
     * that many ints, in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ClefConfig> CREATOR = new MultiTypeParcelCreator((byte) 4);

}
