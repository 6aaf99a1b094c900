package com.elsania.clefs.clefs;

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

    ClefSignature(ClefSignatureSignsConfiguration signsConfiguration) {
        this.signsConfiguration = signsConfiguration;
    }
}
