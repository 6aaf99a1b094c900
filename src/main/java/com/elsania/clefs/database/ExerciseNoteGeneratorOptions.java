/*
 * Holds the settings for generating exercise notes: bounds on clef and signature sequence lengths,
 * a maximum note distance and a strictness value for it. A mask constructor fills in defaults, and
 * copy rebuilds an instance with chosen fields replaced. equals, hashCode and writeToParcel each
 * cover all six fields in declaration order.
 */
package com.elsania.clefs.database;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MultiTypeParcelCreator;

public final class ExerciseNoteGeneratorOptions implements Parcelable {
    public final int shortestClefSequence;
    public final int largestClefSequence;
    public final int shortestSignatureSequence;
    public final int largestSignatureSequence;
    public final int noteMaxDistance;
    public final float noteMaxDistanceStrictness;

    public ExerciseNoteGeneratorOptions(
            int shortestClefSequence,
            int largestClefSequence,
            int shortestSignatureSequence,
            int largestSignatureSequence,
            int noteMaxDistance,
            float noteMaxDistanceStrictness
    ) {

        this.shortestClefSequence = shortestClefSequence;
        this.largestClefSequence = largestClefSequence;
        this.shortestSignatureSequence = shortestSignatureSequence;
        this.largestSignatureSequence = largestSignatureSequence;
        this.noteMaxDistance = noteMaxDistance;
        this.noteMaxDistanceStrictness = noteMaxDistanceStrictness;
    }

    // Bits 0x10 and 0x20 of mask pick the values of noteMaxDistance and noteMaxDistanceStrictness.
    public ExerciseNoteGeneratorOptions(int mask) {
        // The sequence bounds are always 3, 10, 3 and 20. Example: mask 0 gives noteMaxDistance 2
        // and strictness 0.7, mask 16 gives 0 and 0.7, and mask 48 gives 0 and 1.0. No other bits
        // are read.
        this(3, 10, 3, 20, (mask & 16) != 0 ? 0 : 2, (mask & 32) != 0 ? 1.0F : 0.7F);
    }

    // A set bit in mask keeps the value from options instead of the given one.
    public static ExerciseNoteGeneratorOptions copy(ExerciseNoteGeneratorOptions options, int shortestClefSequence,
            int largestClefSequence, int noteMaxDistance, int mask) {
        // Only bits 1, 2 and 16 are read; the signature bounds and the strictness always come from
        // options. Example: options (3, 10, 3, 20, 2, 0.7) copied with shortest 5, largest 8,
        // distance 4 and mask 1 keeps shortest 3 and yields (3, 8, 3, 20, 4, 0.7).
        int newShortestClefSequence = (mask & 1) != 0 ? options.shortestClefSequence : shortestClefSequence;
        int newLargestClefSequence = (mask & 2) != 0 ? options.largestClefSequence : largestClefSequence;
        int shortestSignatureSequence = options.shortestSignatureSequence;
        int largestSignatureSequence = options.largestSignatureSequence;
        int newNoteMaxDistance = (mask & 16) != 0 ? options.noteMaxDistance : noteMaxDistance;
        float noteMaxDistanceStrictness = options.noteMaxDistanceStrictness;
        return new ExerciseNoteGeneratorOptions(newShortestClefSequence, newLargestClefSequence,
                shortestSignatureSequence, largestSignatureSequence, newNoteMaxDistance, noteMaxDistanceStrictness);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExerciseNoteGeneratorOptions)) {
            return false;
        } else {
            ExerciseNoteGeneratorOptions options = (ExerciseNoteGeneratorOptions) other;
            if (this.shortestClefSequence != options.shortestClefSequence) {
                return false;
            } else if (this.largestClefSequence != options.largestClefSequence) {
                return false;
            } else if (this.shortestSignatureSequence != options.shortestSignatureSequence) {
                return false;
            } else if (this.largestSignatureSequence != options.largestSignatureSequence) {
                return false;
            } else if (this.noteMaxDistance != options.noteMaxDistance) {
                return false;
            } else {
                // Float.compare, unlike ==, treats NaN as equal to itself and keeps 0.0 and -0.0
                // apart, which matches Float.hashCode below.
                return Float.compare(this.noteMaxDistanceStrictness, options.noteMaxDistanceStrictness) == 0;
            }
        }
    }

    public int hashCode() {
        // Each field is folded in with the multiply-by-31 step, the float last without a final
        // multiplication, so objects that are equal by equals get equal hashes.
        int result = Integer.hashCode(this.shortestClefSequence) * 31;
        result = (result + Integer.hashCode(this.largestClefSequence)) * 31;
        result = (result + Integer.hashCode(this.shortestSignatureSequence)) * 31;
        result = (result + Integer.hashCode(this.largestSignatureSequence)) * 31;
        result = (result + Integer.hashCode(this.noteMaxDistance)) * 31;
        return Float.hashCode(this.noteMaxDistanceStrictness) + result;
    }

    public String toString() {
        return "ExerciseNoteGeneratorOptions(shortestClefSequence=" + this.shortestClefSequence + ", largestClefSequence=" + this.largestClefSequence + ", shortestSignatureSequence=" + this.shortestSignatureSequence + ", largestSignatureSequence=" + this.largestSignatureSequence + ", noteMaxDistance=" + this.noteMaxDistance + ", noteMaxDistanceStrictness=" + this.noteMaxDistanceStrictness + ')';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Five ints and then one float, in field order; the shared creator must read them back in
        // this same order.
        dest.writeInt(this.shortestClefSequence);
        dest.writeInt(this.largestClefSequence);
        dest.writeInt(this.shortestSignatureSequence);
        dest.writeInt(this.largestSignatureSequence);
        dest.writeInt(this.noteMaxDistance);
        dest.writeFloat(this.noteMaxDistanceStrictness);
    }

    public static final Parcelable.Creator<ExerciseNoteGeneratorOptions> CREATOR = new MultiTypeParcelCreator((byte) 11);

}
