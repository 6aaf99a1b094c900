/*
 * Writes each value into a Parcel, rewinds it, reads it back and compares the result with the
 * original. It covers an exercise DTO whose access state nests another exercise, a note, and the
 * timer configuration variants.
 */
package com.elsania.clefs.database

import android.os.Parcel
import android.os.Parcelable
import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.database.dto.TimerConfig
import com.obraria.musiciankit.music.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screens hand exercises to each other as parcels: each value must come back whole. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParcelTest {

    /**
     * Reading with this class's class loader lets the value's class be found; the parcel is
     * recycled only after the value has been read.
     */
    private fun roundTrip(value: Parcelable): Any {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // Rewinds to the start; otherwise the read would begin after the data just written.
        parcel.setDataPosition(0)
        return parcel.readParcelable<Parcelable>(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    private fun exercise(id: Long, access: AccessState) = StaveExerciseDto(
        id, ExerciseType.READING, "Lesson $id", "Treble clef", ExerciseNoteGeneratorOptions(0), 20, true,
        TimerConfig.Timed(30_000), ClefSignatures(listOf(ClefSignature.TWO_FLATS)), false, "chapter_1", 3, 80,
        access, LessonType.LESSON, 95,
    )

    @Test
    fun anExerciseLockedBehindAnotherComesBackWhole() {
        // The locked exercise carries the exercise that unlocks it inside its access state, so the
        // round trip has to rebuild the nested DTO as well.
        val locked = exercise(2, AccessState.DependencyLocked("score", 1, 80, exercise(1, AccessState.Unlocked.unlockedInstance), null))
        assertEquals(locked, roundTrip(locked))
        assertEquals(Note.letterF.build(4), roundTrip(Note.letterF.build(4)))
    }

    @Test
    fun timerModesKeepTheirKind() {
        assertEquals(TimerConfig.Running(5), roundTrip(TimerConfig.Running(5)))
        // Same number, different kind: a Running must not read back as a Timed.
        assertNotEquals(TimerConfig.Timed(5), roundTrip(TimerConfig.Running(5)))
        // assertSame: the untimed singleton must come back as the same instance, not merely as an
        // equal copy.
        assertSame(TimerConfig.Untimed.untimedInstance, roundTrip(TimerConfig.Untimed.untimedInstance))
    }
}
