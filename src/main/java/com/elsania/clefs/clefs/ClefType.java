/*
 * Lists the three clef kinds G, C and F; getEntries returns a list of them built once from
 * values().
 */
package com.elsania.clefs.clefs;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ClefType {
    G,
    C,
    F;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
