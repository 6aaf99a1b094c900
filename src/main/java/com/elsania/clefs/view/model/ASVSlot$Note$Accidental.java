package com.elsania.clefs.view.model;

/**
 * The accidental drawn before a note on the stave, against its key signature. The stave view picks
 * the glyph by declaration order: none, sharp, flat, natural.
 */
public enum ASVSlot$Note$Accidental {
    NONE,
    SHARP,
    FLAT,
    NATURAL
}
