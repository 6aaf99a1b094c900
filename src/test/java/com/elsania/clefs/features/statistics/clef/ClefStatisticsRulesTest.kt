package com.elsania.clefs.features.statistics.clef

import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.closeAppDatabase
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnswerStats
import unnamed.ClefStatisticsPageViewModel
import unnamed.ExerciseResult
import unnamed.HeaderItem
import unnamed.NotesSingleModel
import unnamed.NotesTripleModel

/** How a clef statistics page is built from the stored answers: the week's window, the answer times and the best and worst notes. */
@RunWith(RobolectricTestRunner::class)
class ClefStatisticsRulesTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    private fun answer(clef: StandardClef, note: Note, correct: Boolean, time: Long = 100L, at: Long = System.currentTimeMillis()) = runBlocking {
        app.component.databaseProvider.get().dailyExerciseDao().insertAnswerAndUpdateAggregatedStats(ExerciseResult(
            null, "session", clef, note, note, time, correct, ExerciseAnswerInputType.KEYPAD, ExerciseCompletionType.USER, at))
    }

    @Test
    fun aPageCountsTheLastWeekAndSortsNotesIntoBestAndWorst() {
        val a5 = Note.letterA.build(5)
        val b5 = Note.letterB.build(5)
        val c5 = Note.letterC.build(5)
        repeat(9) { answer(StandardClef.TREBLE, a5, true) }
        answer(StandardClef.TREBLE, a5, false)
        answer(StandardClef.TREBLE, b5, true)
        repeat(2) { answer(StandardClef.TREBLE, b5, false) }
        repeat(3) { answer(StandardClef.TREBLE, c5, true) }
        repeat(2) { answer(StandardClef.TREBLE, c5, false) }
        // Eight days ago: out of the page's week.
        answer(StandardClef.TREBLE, Note.letterD.build(5), false, at = System.currentTimeMillis() - 8 * 86_400_000L)
        // An odd count of times has its middle one as median, an even count the mean of the middle two.
        listOf(100L, 200L, 600L).forEach { answer(StandardClef.BASS, a5, true, it) }
        listOf(100L, 200L, 300L, 400L).forEach { answer(StandardClef.ALTO, a5, true, it) }
        val viewModel = app.component.viewModelFactoryProvider.get().create(ClefStatisticsPageViewModel::class.java)
        val page = { clef: StandardClef -> runBlocking { viewModel.sections(clef).first() } }

        val treble = page(StandardClef.TREBLE)
        assertEquals(listOf(HeaderItem::class, NotesTripleModel::class, AnswerStats::class, NotesSingleModel::class), treble.map { it::class })
        val stats = treble[2] as AnswerStats
        assertEquals(13, stats.correctAnswers)
        assertEquals(5, stats.wrongAnswers)
        // A5 (9 of 10) is above 0.8, B5 (1 of 3) below 0.4, and C5 (3 of 5) in neither list.
        val notes = treble[3] as NotesSingleModel
        assertEquals(listOf(a5), notes.best.map { it.note })
        assertEquals(listOf(b5), notes.worst.map { it.note })
        val graph = (treble[1] as NotesTripleModel).graphData.items
        assertEquals(8, graph.size)
        assertEquals(18, graph.sumOf { it.total() })

        val bass = page(StandardClef.BASS)[2] as AnswerStats
        assertEquals(listOf(100L, 600L, 300L, 200L), listOf(bass.fastestTime, bass.slowestTime, bass.averageTime, bass.medianTime))
        assertEquals(250L, (page(StandardClef.ALTO)[2] as AnswerStats).medianTime)
        // A clef without answers this week has an empty page.
        assertEquals(emptyList<Any>(), page(StandardClef.TENOR))
    }
}
