package unnamed;

/**
 * A note letter with an accidental; each build gives its pitch class and puts the accidental back
 * to natural, so a panel builds the plain and then the altered note of a letter in turn.
 */
public abstract class NoteBuilder {
    public final byte letter;
    public byte accidental;

    protected NoteBuilder(int letter) {
        this.letter = (byte) letter;
    }

    public final PitchClass build() {
        PitchClass pitchClass = new PitchClass(letter, accidental);
        accidental = 0;
        return pitchClass;
    }

    public final PitchClass toKeyNoteRef() {
        return build();
    }
}
