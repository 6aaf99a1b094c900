package com.elsania.clefs.properties.enums;

/**
 * Enum that represents available note audio feedback modes
 */
public enum NoteAudioFeedback {
    /**
     * None is an explicit setting, so "off" needs no null value.
     */
    Note,
    Cue,
    None
}
