/*
 * Pairs a mode with a tonic Note and supports equality, hashing, text output and Parcel round
 * trips. The Parcel constructor reads the mode and then the tonic, the same order writeToParcel
 * writes them. toString prints the tonic's scientific name followed by Major for mode 0 and Minor
 * for any other mode.
 */
package com.obraria.musiciankit.music;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MultiTypeParcelCreator;
import unnamed.NoteSpec;
import unnamed.IntervalParser;

/**
 * A tonality: a mode (0 for major, otherwise minor) and a tonic note.
 */

public final class Tonality implements Parcelable {

    public static final Creator<Tonality> CREATOR;
    public final int mode;
    public final Note tonic;

    static {
        // These calls run once during class initialization, before CREATOR is assigned.
        IntervalParser.parse("3,m3,4");
        IntervalParser.parse("m3,3,4");
        IntervalParser.parse("5,4,3");
        CREATOR = new MultiTypeParcelCreator((byte) 21);
    }

    /**
     * Wraps the given note in a new NoteSpec; the same Note reference is stored, not a copy.
     */
    public static NoteSpec createNoteSpec(Note level) {
        NoteSpec ns = new NoteSpec((byte) 13, false);
        ns.note = level;
        return ns;
    }

    public Tonality(int mode, Note tonic) {
        this.mode = mode;
        this.tonic = tonic;
    }

    public Tonality(Parcel in) {
        this.mode = in.readInt();
        this.tonic = in.readParcelable(Note.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tonality tonality = (Tonality) o;

        if (mode != tonality.mode) return false;
        // Compares the tonic by spelling, so C sharp major and D flat major are not equal.
        if (!tonic.equals(tonality.tonic)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = mode;
        result = 31 * result + tonic.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Example: mode 0 with tonic C in octave 5 gives "C4 Major".
        return tonic.toScientificName() + (mode == 0 ? " Major" : " Minor");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode);
        dest.writeParcelable(this.tonic, 0);
    }
}
