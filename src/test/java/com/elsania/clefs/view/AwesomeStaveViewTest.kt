package com.elsania.clefs.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.view.model.`ASVSlot$Clef`
import com.elsania.clefs.view.model.`ASVSlot$Note$Accidental`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.LongUtils
import unnamed.NoteSlot
import unnamed.NoteValue
import unnamed.SignatureViewMapper
import unnamed.StaveAdapter

/** The stave view lays out a clef with its key signature and a note, and draws the note on its line. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AwesomeStaveViewTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun aNoteIsLaidOutAfterItsClefAndDrawnOnItsLine() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(com.elsania.clefs.R.style.AppTheme)
        val stave = AwesomeStaveView(activity)
        // The bass clef's sharps stand two steps below the treble clef's: F3 on position 6.
        assertEquals(listOf(6, 3, 7, 4, 1, 5, 2), LongUtils.getSharpPositions(StandardClef.BASS))
        val signature = SignatureViewMapper.buildSignature(NoteValue(8), StandardClef.TREBLE, ClefSignature.values().first { it.signsConfiguration.direction == 1 && it.signsConfiguration.signCount == 2 })
        assertEquals(listOf(8, 5), signature.signs.map { it.position })
        val clef = `ASVSlot$Clef`(60000, StandardClef.TREBLE, signature)
        stave.setAdapter(StaveAdapter(listOf(NoteSlot(0, 4, "B", `ASVSlot$Note$Accidental`.NONE, false, clef))))
        stave.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        stave.layout(0, 0, 400, 300)
        assertTrue(stave.slots[0].width > 0f)
        assertTrue(stave.contentDescription.toString().contains("note on line 3"))

        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        stave.draw(Canvas(bitmap))
        // The middle line (position 4) at the stave's centre is drawn in the glyph colour.
        assertNotEquals(0, bitmap.getPixel(200, 150))
    }
}
