package unnamed

import com.elsania.clefs.clefs.StandardClef
import com.obraria.musiciankit.music.Note
import kotlin.time.Duration.Companion.milliseconds

/**
 * The stave positions of a key signature's signs in a clef, in the order they are added. The
 * treble clef's pattern (sharps F5 C5 G5 D5 A4 E5 B4, flats B4 E5 A4 D5 G4 C5 F4) is moved by the
 * clef's offset from the treble clef, within three steps either way.
 */
object LongUtils {
    private val trebleSharps = listOf(8, 5, 9, 6, 3, 7, 4)
    private val trebleFlats = listOf(4, 7, 3, 6, 2, 5, 1)

    private fun shift(clef: StandardClef): Int {
        // F5 (octave 6 as Note counts) stands on the treble clef's position 8.
        val f5 = NoteGenerator().lineFor(Note(3.toByte(), 0.toByte(), 6.toByte()), clef)
        val d = Math.floorMod(f5 - 8, 7)
        return if (d > 3) d - 7 else d
    }

    @JvmStatic
    fun getSharpPositions(clef: StandardClef): List<Int> = shift(clef).let { d -> trebleSharps.map { it + d } }

    /** The clef statistics' answer times, in milliseconds: equal when the same length. */
    @JvmStatic
    fun equalDurations(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun formatDuration(millis: Long): String = millis.milliseconds.toString()

    @JvmStatic
    fun getFlatPositions(clef: StandardClef): List<Int> = shift(clef).let { d -> trebleFlats.map { it + d } }
}
