package com.elsania.clefs.clefs;

import kotlin.enums.EnumEntriesKt;

import unnamed.EntryList;

/**
 * The declaration order here is the order getEntries returns.
 */
public enum ClefType {
    G,
    C,
    F;

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    private static final EntryList $ENTRIES = EnumEntriesKt.enumEntries(values());
}
