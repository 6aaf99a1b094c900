/*
 * Checks the label NoteNameResolver.getNoteLabel gives for each naming-system preference. The
 * label helper writes the system and middle-C preferences, then builds a resolver and asks for the
 * label, so each assertion reads the preferences written just before it. The Russian test runs the
 * same helper under a ru-RU locale.
 */
package com.elsania.clefs.notes

import android.text.Spanned
import android.text.style.SuperscriptSpan
import androidx.preference.PreferenceManager
import com.obraria.musiciankit.music.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoteNameResolverTest {

    private fun label(note: Note, system: String, middleC: String = "do3"): CharSequence {
        val context = RuntimeEnvironment.getApplication()
        // Both keys are written on every call, so a label never keeps the previous call's system
        // or middle-C name, which is do3 unless middleC is passed.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("note_naming_system_2", system).putString("pref_middle_c_name", middleC).commit()
        return NoteNameResolver.getNoteLabel(NoteNameResolver(context), note)
    }

    @Test
    fun eachSystemNamesMiddleCItsOwnWay() {
        assertEquals("C4", label(Note.letterC.build(5), "scientific").toString())
        assertEquals("C4", label(Note.letterC.build(5), "default").toString())
        // With the same note that scientific shows as C4, the octave number in solfege follows the
        // middle-C preference: Do3 for do3, Do4 for do4.
        assertEquals("Do3", label(Note.letterC.build(5), "solfege").toString())
        assertEquals("Do4", label(Note.letterC.build(5), "solfege", middleC = "do4").toString())
        // solfege names B Ti and solfege_si names it Si, and both keep octave 3 under do3.
        assertEquals("Ti3", label(Note.letterB.build(5), "solfege").toString())
        assertEquals("Si3", label(Note.letterB.build(5), "solfege_si").toString())
        // helmholtz writes middle C in lower case with a prime (U+2032), and helmholtz_letter
        // writes the low C from build(2) in upper case with U+0375.
        assertEquals("c\u2032", label(Note.letterC.build(5), "helmholtz").toString())
        assertEquals("C\u0375", label(Note.letterC.build(2), "helmholtz_letter").toString())
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun russianLocaleGetsRussianNames() {
        val middleC = label(Note.letterC.build(5), "default")
        assertEquals("до1", middleC.toString())
        // The label must be Spanned and hold at least one SuperscriptSpan somewhere in its text.
        assertTrue((middleC as Spanned).getSpans(0, middleC.length, SuperscriptSpan::class.java).isNotEmpty())
        assertEquals("c1", label(Note.letterC.build(5), "helmholtz_letter").toString())
        // Here helmholtz gives the Russian name with no octave mark at all.
        assertEquals("Соль", label(Note.letterG.build(3), "helmholtz").toString())
    }
}
