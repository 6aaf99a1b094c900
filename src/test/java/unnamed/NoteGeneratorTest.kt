package unnamed

import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.StandardClef
import org.junit.Assert.assertEquals
import org.junit.Test

/** Stave positions to notes: the clef's own line, the key signature's alterations, and back. */
class NoteGeneratorTest {
    private val generator = NoteGenerator()

    @Test
    fun positionsReadAsTheClefAndKeySignatureSay() {
        // Treble clef: bottom line E4 (midi 64), second line G4 (67); bass clef: top line A3 (57).
        assertEquals(64, generator.noteForLine(0, null, StandardClef.TREBLE).midiNumber.toInt())
        assertEquals(67, generator.noteForLine(2, null, StandardClef.TREBLE).midiNumber.toInt())
        assertEquals(57, generator.noteForLine(8, null, StandardClef.BASS).midiNumber.toInt())
        // G major sharpens the top line F5, not the G; B-flat major flattens B4 (middle line) and E5 (top space).
        assertEquals(78, generator.noteForLine(8, ClefSignature.ONE_SHARP, StandardClef.TREBLE).midiNumber.toInt())
        assertEquals(67, generator.noteForLine(2, ClefSignature.ONE_SHARP, StandardClef.TREBLE).midiNumber.toInt())
        assertEquals(70, generator.noteForLine(4, ClefSignature.TWO_FLATS, StandardClef.TREBLE).midiNumber.toInt())
        assertEquals(75, generator.noteForLine(7, ClefSignature.TWO_FLATS, StandardClef.TREBLE).midiNumber.toInt())
        // Ledger positions below the stave, and back from note to position.
        val middleC = generator.noteForLine(-2, null, StandardClef.TREBLE)
        assertEquals(60, middleC.midiNumber.toInt())
        assertEquals(-2, generator.lineFor(middleC, StandardClef.TREBLE))
        assertEquals(10, generator.lineFor(middleC, StandardClef.BASS))
    }
}
