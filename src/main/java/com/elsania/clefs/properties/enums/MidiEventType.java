package com.elsania.clefs.properties.enums;

/**
 * Enum that represents available MIDI event types
 */
public enum MidiEventType {
    /**
     * Only note events appear here; other MIDI messages have no constant.
     */
    NoteOn,
    NoteOff
}
