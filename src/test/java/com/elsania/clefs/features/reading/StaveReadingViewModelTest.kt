/*
 * Drives the reading view model built by the app's factory through a whole chapter 1 lesson using
 * view actions only, and reads back the state it publishes. Control goes through onViewAction:
 * NextClicked shows a task, and a NoteEvent answers it. The results appear in currentState,
 * feedbackState, answerState and clefFlow. A right answer moves straight on to the next task,
 * while a wrong one leaves an AnswerReceived state until the next NextClicked. After the last
 * answer the best score is already stored, and only the following Next publishes a ScoreResult.
 */
package com.elsania.clefs.features.reading

import com.elsania.clefs.idleUntil
import androidx.lifecycle.viewModelScope
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.launch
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
import unnamed.AnswerReceived
import unnamed.NewTask
import unnamed.NextClicked
import unnamed.NoteEvent
import unnamed.NoteSlot
import unnamed.StaveAdapter
import unnamed.ScoreResult

/** Chapter 1's first lesson played through the reading view model the app's graph builds. */
@RunWith(RobolectricTestRunner::class)
class StaveReadingViewModelTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    @Test
    fun nextShowsATaskRightAnswersMoveOnAWrongOnePausesAndTheLastStoresTheScore() {
        val database = app.component.databaseProvider.get()
        val lessons = { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) } }
        idleUntil { lessons().isNotEmpty() }
        val lessonId = lessons()[0].exercise.exerciseId!!
        val vm = app.component.viewModelFactoryProvider.get().create(StaveReadingViewModel::class.java)

        // start runs in the view model's own scope, so the test waits on hasStarted rather than on
        // the call, and reads settings only after that.
        vm.viewModelScope.launch { vm.start(lessonId) }
        assertTrue(idleUntil { vm.hasStarted })
        val count = vm.settings.configuration.questionsCount

        vm.onViewAction(NextClicked)
        assertTrue(idleUntil { vm.currentState is NewTask })
        assertEquals("1 / $count", vm.feedbackState.value)
        val first = (vm.currentState as NewTask).task
        // The stave shows the task's note.
        assertTrue((vm.answerState.value as StaveAdapter).items.filterIsInstance<NoteSlot>().any { it.id == first.id && it.position == first.line })

        // A right answer is counted and the next task follows.
        vm.onViewAction(NoteEvent(first.note))
        // Needs both a NewTask and a different task id, because the state is already NewTask
        // before the answer.
        assertTrue(idleUntil { (vm.currentState as? NewTask)?.task?.id != first.id && vm.currentState is NewTask })
        assertEquals("2 / $count", vm.feedbackState.value)

        // A wrong answer is counted wrong and stays on screen until Next.
        val second = (vm.currentState as NewTask).task
        vm.onViewAction(NoteEvent(Note.fromMidi(second.note.midiNumber + 2)))
        assertTrue(idleUntil { vm.currentState is AnswerReceived })
        assertFalse((vm.currentState as AnswerReceived).attempt.answer.isCorrect)
        vm.onViewAction(NextClicked)
        assertTrue(idleUntil { vm.currentState is NewTask })

        repeat(count - 2) {
            val task = (vm.currentState as NewTask).task
            vm.onViewAction(NoteEvent(task.note))
            // Not asserted: after the last right answer the state is AnswerReceived, which ends
            // this wait, and the next line checks that state.
            idleUntil { vm.currentState !is NewTask || (vm.currentState as NewTask).task.id != task.id }
        }
        assertTrue(idleUntil { (vm.currentState as? AnswerReceived)?.lessonComplete == true })
        // The best result is already in the database while the screen still shows the last answer,
        // before any Next.
        assertNotNull(runBlocking { database.chapterDao().queryExerciseScore(lessonId) }.bestResult)

        // Next past the last task publishes the score.
        vm.onViewAction(NextClicked)
        assertTrue(idleUntil { vm.clefFlow.value is ScoreResult })
        // One deliberate miss, so a 10-question lesson reports 9 correct answers.
        assertEquals(count - 1, (vm.clefFlow.value as ScoreResult).score.correctAnswers)
    }
}
