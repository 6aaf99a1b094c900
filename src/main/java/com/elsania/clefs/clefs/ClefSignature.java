package com.elsania.clefs.clefs;

import com.obraria.musiciankit.music.Note;
import com.obraria.musiciankit.music.Tonality;

/**
 * A key signature, by the number of sharps or flats it has.
 */
public enum ClefSignature {
    ONE_SHARP(ClefSignatureSignsConfiguration.S1),
    TWO_SHARPS(ClefSignatureSignsConfiguration.S2),
    THREE_SHARPS(ClefSignatureSignsConfiguration.S3),
    FOUR_SHARPS(ClefSignatureSignsConfiguration.S4),
    FIVE_SHARPS(ClefSignatureSignsConfiguration.S5),
    SIX_SHARPS(ClefSignatureSignsConfiguration.S6),
    SEVEN_SHARPS(ClefSignatureSignsConfiguration.S7),
    ONE_FLAT(ClefSignatureSignsConfiguration.F1),
    TWO_FLATS(ClefSignatureSignsConfiguration.F2),
    THREE_FLATS(ClefSignatureSignsConfiguration.F3),
    FOUR_FLATS(ClefSignatureSignsConfiguration.F4),
    FIVE_FLATS(ClefSignatureSignsConfiguration.F5),
    SIX_FLATS(ClefSignatureSignsConfiguration.F6),
    SEVEN_FLATS(ClefSignatureSignsConfiguration.F7);

    public final ClefSignatureSignsConfiguration signsConfiguration;
    /** The major key and its relative minor that the signature stands for (the lesson descriptions name them). */
    public final Tonality major;
    public final Tonality minor;

    ClefSignature(ClefSignatureSignsConfiguration signsConfiguration) {
        this.signsConfiguration = signsConfiguration;
        // Each sharp moves the major tonic a fifth up from C (G, D, A, …), each flat a fifth down
        // (F, B flat, …); the relative minor lies a third below.
        boolean sharps = ordinal() < 7;
        int count = sharps ? ordinal() + 1 : ordinal() - 6;
        int majorLetter = Math.floorMod((sharps ? 4 : 3) * count, 7);
        int minorLetter = Math.floorMod(majorLetter - 2, 7);
        int majorAccidental = sharps ? (count >= 6 ? 1 : 0) : (count >= 2 ? -1 : 0);
        int minorAccidental = sharps ? (count >= 3 ? 1 : 0) : (count >= 5 ? -1 : 0);
        this.major = new Tonality(0, new Note((byte) majorLetter, (byte) majorAccidental, (byte) 5));
        this.minor = new Tonality(1, new Note((byte) minorLetter, (byte) minorAccidental, (byte) 5));
    }
}
