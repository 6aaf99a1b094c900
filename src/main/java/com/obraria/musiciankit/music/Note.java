/*
 * Represents a pitch as a letter index from 0 to 6 (C to B), an accidental in semitones and an
 * octave that is printed as octave minus 1. getMidiNumber computes octave times 12, plus the
 * letter's major-scale offset, plus the accidental. compareTo, matches and isSamePitchClass
 * compare by that value, while equals and hashCode compare the spelling. fromMidi spells a MIDI
 * number using naturals and sharps only. Names are built from letterNames plus an accidental
 * string.
 */
package com.obraria.musiciankit.music;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MultiTypeParcelCreator;
import unnamed.NoteSpelling;

/**
 * This is a single note, defined by a letter + accidental + octave.
 * <p/>
 * Octave is a MIDI octave.
 */

public final class Note implements Comparable, Parcelable {

    public static final NoteSpelling letterC = new NoteSpelling(0);
    public static final NoteSpelling letterD = new NoteSpelling(1);
    public static final NoteSpelling letterE = new NoteSpelling(2);
    public static final NoteSpelling letterF = new NoteSpelling(3);
    public static final NoteSpelling letterG = new NoteSpelling(4);
    public static final NoteSpelling letterA = new NoteSpelling(5);
    public static final NoteSpelling letterB = new NoteSpelling(6);
    /**
     * Semitone offsets of C, D, E, F, G, A and B above C, indexed by letter in the same order as
     * letterNames.
     */
    public static final int[] majorScaleSteps = {0, 2, 4, 5, 7, 9, 11};
    public static final char[] letterNames = {'C', 'D', 'E', 'F', 'G', 'A', 'B'};
    public static final Creator<Note> CREATOR = new MultiTypeParcelCreator((byte) 14);

    public byte letter;
    public byte accidental;
    public byte octave;

    public Note() {}

    public Note(byte letter, byte accidental, byte octave) {
        this.letter = letter;
        this.accidental = accidental;
        this.octave = octave;
    }

    public static Note fromMidi(int midi) {
        // Example: 61 gives octave 5 and remainder 1, which only the sharp test at j 0 matches, so
        // the result is C sharp in octave 5, named C#4.
        byte baseOctave = (byte) (midi / 12);
        int relativeTonic = midi % 12;
        byte baseAccidental = 0;
        byte baseNoteLetter = 0;

        // Scans from B downward so a natural is found before a sharp of the letter below:
        // remainder 5 matches F at j 3 before it could match E plus one at j 2.
        for (int j = majorScaleSteps.length - 1; j >= 0; j--) {
            int shape = majorScaleSteps[j];
            if (relativeTonic == shape) {
                baseNoteLetter = (byte) j;
                break;
            } else if (relativeTonic == shape + 1) {
                baseNoteLetter = (byte) j;
                baseAccidental = 1;
                break;
            }
        }

        return new Note(baseNoteLetter, baseAccidental, baseOctave);
    }

    public String toScientificName() {
        String acc = getAccidentalAscii();
        return letterNames[letter] + acc + (octave - 1);
    }

    public byte getMidiNumber() {
        // The byte cast wraps sums above 127 into negative values.
        return (byte) ((octave * 12) + majorScaleSteps[letter] + accidental);
    }

    @Override
    public int compareTo(Object another) {
        Note otherNote = (Note) another;
        // Uses int arithmetic, so the order follows pitch; equal pitches with different spellings,
        // such as E sharp and F in the same octave, compare as 0 even though equals returns false.
        int thisScore = (octave * 12) + majorScaleSteps[letter] + accidental;
        int otherScore = (otherNote.octave * 12) + majorScaleSteps[otherNote.letter] +
                otherNote.accidental;
        return thisScore - otherScore;
    }

    public String getAccidentalSymbol() {
        String acc = null;
        // Accidental 0, or any value outside -2 to 2, falls to default and yields an empty string.
        switch (accidental) {
            case 1:
                acc = "\u266F\uFE0E";
                break;
            case -1:
                acc = "\u266D\uFE0E";
                break;
            case -2:
                acc = "\u266D\u266D";
                break;
            case 2:
                acc = "x";
                break;
            default:
        }

        return acc != null ? acc : "";
    }

    public String getAccidentalAscii() {
        String acc = null;
        // ASCII form of the same mapping; for example, 1 gives "#", as in names like C#4.
        switch (accidental) {
            case 1:
                acc = "#";
                break;
            case -1:
                acc = "b";
                break;
            case -2:
                acc = "bb";
                break;
            case 2:
                acc = "x";
                break;
            default:
        }

        return acc != null ? acc : "";
    }

    /** The same pitch as other, however it is spelled. */
    public boolean matches(Note other) {
        return getMidiNumber() == other.getMidiNumber();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Note note = (Note) o;

        if (accidental != note.accidental) return false;
        if (letter != note.letter) return false;
        if (octave != note.octave) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals checks, so equal notes hash alike.
        int result = 31 + accidental;
        result = 31 * result + letter;
        result = 31 * result + octave;
        return result;
    }

    @Override
    public String toString() {
        // Includes the octave; for example, letter 0, accidental 0 and octave 5 give "C4".
        return formatName(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.letter);
        dest.writeByte(this.accidental);
        dest.writeByte(this.octave);
    }

    public String formatName(boolean withOctave) {
        StringBuilder sb = new StringBuilder();
        String acc = null;
        // Same symbol mapping as getAccidentalSymbol, written inline here.
        switch (accidental) {
            case 1:
                acc = "\u266F\uFE0E";
                break;
            case -1:
                acc = "\u266D\uFE0E";
                break;
            case -2:
                acc = "\u266D\u266D";
                break;
            case 2:
                acc = "x";
                break;
        }
        // letter indexes letterNames directly, so a letter outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        sb.append(letterNames[letter]).append(acc == null ? "" : acc);

        if (withOctave) {
            sb.append(String.valueOf(octave - 1));
        }

        return sb.toString();
    }

    public boolean isSamePitchClass(Note ref) {
        // Compares the MIDI numbers modulo 12, so C sharp and D flat match in any octaves.
        return (getMidiNumber() % 12) == (ref.getMidiNumber() % 12);
    }

    static {
        // Each letter calls build(3) with its starting accidental; every letter except E and B
        // then gets accidental 1 and calls build(3) again.
        letterC.build(3);
        letterC.accidental = 1;
        letterC.build(3);
        letterD.build(3);
        letterD.accidental = 1;
        letterD.build(3);
        letterE.build(3);
        letterF.build(3);
        letterF.accidental = 1;
        letterF.build(3);
        letterG.build(3);
        letterG.accidental = 1;
        letterG.build(3);
        letterA.build(3);
        letterA.accidental = 1;
        letterA.build(3);
        letterB.build(3);
    }
}
