package com.elsania.clefs.notes;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * The naming systems, in the order NoteNameResolver's switch on ordinal expects: 0 gets the
 * default (scientific) namer, 1 and 2 the solfège namer (Ti, then Si), 3 and 4 the ru/uk namer or
 * the letter Helmholtz one (syllables, then letters). countryCodes are the countries whose users
 * get the system when they keep the "default" setting; the first match in this order wins.
 */
public enum NoteNameResolver$ResolvedNamingSystem {
    SCIENTIFIC(new String[]{}),
    SOLFEGE(new String[]{}),
    SOLFEGE_SI(new String[]{"FR", "BE", "MC", "IT", "SM", "ES", "PT", "BR", "AR", "BO", "CL", "CO",
            "CR", "CU", "DO", "EC", "GT", "HN", "MX", "NI", "PA", "PE", "PY", "SV", "UY", "VE", "RO"}),
    HELMOLTZ(new String[]{"RU", "UA"}),
    HELMOLTZ_LETTER(new String[]{});

    public final Set<String> countryCodes;

    NoteNameResolver$ResolvedNamingSystem(String[] countryCodes) {
        this.countryCodes = ArraysKt.toSet(countryCodes);
    }
}
