/*
 * Builds the reading interactor by hand from the app component's database, preferences and
 * helpers, then plays one chapter 1 lesson through it, from configuration and task list to answers
 * and the final score. The calls run in order: load the configuration, build the tasks, then
 * advance and answer in turn. The test expects one wrong answer to lower correctAnswers by exactly
 * one. It also expects every answer, right or wrong, to be saved as a result row under the score's
 * session id.
 */
package com.elsania.clefs.features.reading

import androidx.preference.PreferenceManager
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.ClefPowerCalculator
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DateRepository
import unnamed.NoteGenerator
import unnamed.ScoreCalculator
import unnamed.TimerScaling
import unnamed.ExerciseTitleFormatter
import com.elsania.clefs.notes.NoteNameFormatter

/** One lesson of the catalogue played through the interactor against the app's database. */
@RunWith(RobolectricTestRunner::class)
class StaveReadingExerciseInteractorTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    @Test
    fun rightAndWrongAnswersAreCountedAndTheFinishedLessonIsScored() = runBlocking {
        val database = app.component.databaseProvider.get()
        // Wrapped in a lambda with its own runBlocking so the loop below can query the DAO again
        // on each pass.
        val lessons = { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) } }
        val end = System.currentTimeMillis() + 20_000
        // Re-queries every 50 ms until chapter 1 has at least one lesson or 20 000 ms have passed;
        // if the list is still empty, indexing [0] on the next line fails the test.
        while (lessons().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        val lessonId = lessons()[0].exercise.exerciseId!!
        val tables = database.clefKnowledgeDao()
        val preferences = app.component.appPreferences()
        val interactor = StaveReadingExerciseInteractor(
            database.dailyExerciseDao(), database.chapterDao(),
            ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database)),
            ScoreCalculator(TimerScaling(preferences)), NoteGenerator(), ClefPowerCalculator(database.dailyExerciseDao()),
            StaveExerciseRepository(database.chapterDao(), app.resources, PreferenceManager.getDefaultSharedPreferences(app), ExerciseTitleFormatter(app, NoteNameFormatter(app))), app.component.achievementManagerProvider.get(), preferences)

        interactor.loadConfiguration(lessonId)
        interactor.buildTasks()
        // buildTasks runs after loadConfiguration, and the assertion checks it made exactly one
        // task per question of the loaded configuration.
        val count = interactor.configuration.questionsCount
        assertEquals(count, interactor.tasks.size)

        // The first task answered with its own note, the second with a note a step above.
        val first = interactor.advanceToNextTask()!!
        assertTrue(interactor.onAnswerGiven(true, first.note, ExerciseAnswerInputType.KEYPAD)!!.answer.isCorrect)
        val second = interactor.advanceToNextTask()!!
        // Two MIDI numbers above the task's note, so it cannot equal that note and onAnswerGiven
        // judges it wrong.
        val wrong = Note.fromMidi(second.note.midiNumber + 2)
        assertFalse(interactor.onAnswerGiven(true, wrong, ExerciseAnswerInputType.KEYPAD)!!.answer.isCorrect)
        // The wrong answer still counts as completed: two answers give two completed.
        assertEquals(2, interactor.getCompletedCount())
        assertFalse(interactor.isLessonComplete())

        repeat(count - 2) {
            val task = interactor.advanceToNextTask()!!
            interactor.onAnswerGiven(true, task.note, ExerciseAnswerInputType.KEYPAD)
        }
        assertTrue(interactor.isLessonComplete())
        val score = interactor.calculateScore().score
        // For a 10-question lesson: 1 right, 1 wrong and 8 more right give 9 correct answers, the
        // count minus the single miss.
        assertEquals(count - 1, score.correctAnswers)
        // One stored result per answer, wrong ones included, filed under the session id the score
        // carries.
        assertEquals(count, database.dailyExerciseDao().getExerciseResults(score.sessionId).size)
        // The finished lesson's best result is stored.
        assertNotNull(database.chapterDao().queryExerciseScore(lessonId).bestResult)
    }
}
