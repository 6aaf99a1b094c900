package unnamed

import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.StandardClef
import com.obraria.musiciankit.music.Note

/**
 * Stave positions and notes. A position counts diatonic steps from the stave's bottom line (0) up
 * to its top line (8); a clef names the note on its own position.
 */
class NoteGenerator {

    /** The note on [line] in [clef], altered as the key [signature] alters its letter. */
    fun noteForLine(line: Int, signature: ClefSignature?, clef: StandardClef): Note {
        val step = clef.note.octave * 7 + clef.note.letter + (line - clef.position)
        val letter = Math.floorMod(step, 7)
        val octave = Math.floorDiv(step, 7)
        return Note(letter.toByte(), accidentalFor(letter, signature).toByte(), octave.toByte())
    }

    /** The stave position of [note]'s letter and octave in [clef]. */
    fun lineFor(note: Note, clef: StandardClef): Int =
        note.octave * 7 + note.letter - (clef.note.octave * 7 + clef.note.letter) + clef.position

    companion object {
        // Letters (C=0 … B=6) in the order a key signature adds sharps, and flats.
        private val sharpOrder = intArrayOf(3, 0, 4, 1, 5, 2, 6)
        private val flatOrder = intArrayOf(6, 2, 5, 1, 4, 0, 3)

        fun accidentalFor(letter: Int, signature: ClefSignature?): Int {
            val signs = signature?.signsConfiguration ?: return 0
            val order = if (signs.direction < 0) flatOrder else sharpOrder
            return if (order.take(signs.signCount).contains(letter)) signs.direction else 0
        }
    }
}
