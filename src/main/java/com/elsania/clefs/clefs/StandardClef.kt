/*
 * Lists ten clefs. Each pairs a clef type and a reference note with a position, a common flag and
 * a display order. The companion object builds the common subset and the display-sorted list
 * lazily, once each, and reuses them.
 */
package com.elsania.clefs.clefs

import androidx.annotation.Keep
import com.obraria.musiciankit.music.Note

@Keep
enum class StandardClef(
        val type: ClefType, val note: Note, val position: Int, val isCommon: Boolean, val displayOrder: Int
) {
    TREBLE(ClefType.G, Note.letterG.build(5), 2, true, 0),
    ALTO(ClefType.C, Note.letterC.build(5), 4, true, 2),
    TENOR(ClefType.C, Note.letterC.build(5), 6, true, 3),
    BASS(ClefType.F, Note.letterF.build(4), 6, true, 1),
    FRENCH_VIOLIN(ClefType.G, Note.letterG.build(5), 0, false, 4),
    BARITONE(ClefType.F, Note.letterF.build(4), 4, false, 5),
    SUB_BASS(ClefType.F, Note.letterF.build(4), 8, false, 6),
    BARITONE_C(ClefType.C, Note.letterC.build(5), 8, false, 7),
    MEZZO_SOPRANO(ClefType.C, Note.letterC.build(5), 2, false, 8),
    SOPRANO(ClefType.C, Note.letterC.build(5), 0, false, 9);

    companion object {

        private val common by lazy { values().filter { it.isCommon } }

        fun commonClefs() = common

        /**
         * Sorting by displayOrder puts BASS (1) ahead of ALTO (2), so this order differs from the
         * declaration order.
         */
        val valuesDisplay by lazy {
            values().sortedBy { it.displayOrder }
        }
    }
}
