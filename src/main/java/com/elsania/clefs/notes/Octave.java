package com.elsania.clefs.notes;

/**
 * Enum that represents available octaves
 */
public enum Octave {
    /**
     * Declared low to high, so ordinal() runs from 0 for Subcontra to 8 for Fifth.
     */
    Subcontra,
    Contra,
    Great,
    Small,
    First,
    Second,
    Third,
    Fourth,
    Fifth
}
