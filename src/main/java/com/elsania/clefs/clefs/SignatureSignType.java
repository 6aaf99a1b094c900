package com.elsania.clefs.clefs;

/**
 * Enum that represents signature signs
 */
public enum SignatureSignType {
    /**
     * There are only two signs here; InputLayoutSign adds NONE for a plain note.
     */
    SHARP,
    FLAT
}
