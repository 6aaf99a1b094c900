package unnamed

import com.obraria.musiciankit.AudioItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** The note sound as the reading screen builds it becomes a playable standard MIDI file. */
class AudioPlayerTest {

    private fun noteSound(midiNumber: Byte) = AudioItem().apply {
        // As StaveReadingFragment.playNoteSound fills it.
        dataLength = 0
        instrument = 0
        channel = 120
        data = ByteArray(20) { -1 }
        append(-12); append(4); append(-10); append(midiNumber)
    }

    @Test
    fun aNoteBecomesOneQuarterNoteInAStandardMidiFile() {
        val file = AudioPlayer.toMidiFile(noteSound(60).toMidiSequence())
        assertArrayEquals("MThd".toByteArray(), file.copyOfRange(0, 4))
        // Format 0, one track, 480 ticks per quarter.
        assertArrayEquals(byteArrayOf(0, 0, 0, 6, 0, 0, 0, 1, 1, (480 and 0xFF).toByte()), file.copyOfRange(4, 14))
        assertArrayEquals("MTrk".toByteArray(), file.copyOfRange(14, 18))
        val track = file.copyOfRange(22, file.size)
        assertEquals(track.size, java.nio.ByteBuffer.wrap(file, 18, 4).int)
        // Note-on of middle C, a quarter note (480 ticks = 0x83 0x60) later its note-off, then end of track.
        val noteOn = track.indexOfFirst { it == 0x90.toByte() }
        assertArrayEquals(byteArrayOf(0x90.toByte(), 60, 100, 0x83.toByte(), 0x60, 0x80.toByte(), 60, 100),
            track.copyOfRange(noteOn, noteOn + 8))
        assertArrayEquals(byteArrayOf(0, 0xFF.toByte(), 0x2F, 0), track.copyOfRange(track.size - 4, track.size))
    }
}
