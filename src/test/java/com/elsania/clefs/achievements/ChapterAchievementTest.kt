package com.elsania.clefs.achievements

import com.elsania.clefs.idleUntil
import android.os.Looper
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DateRepository
import unnamed.RoomQueryHelper

/** Chapter achievements as the app checks them after a lesson, over scores stored as the reading screen stores them. */
@RunWith(RobolectricTestRunner::class)
class ChapterAchievementTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    @Test
    fun completingEveryLessonOfAChapterUnlocksItsAchievementsOnce() {
        val database = app.component.databaseProvider.get()
        val lessons = { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) } }
        idleUntil { lessons().isNotEmpty() }
        val tables = database.clefKnowledgeDao()
        val updater = ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database))
        val achievements = database.clefSignatureDao() as RoomQueryHelper
        val state = { key: String -> runBlocking { achievements.getAchievementState(key) } }
        val events = mutableListOf<List<Achievements>>()
        app.achievementManager.lessonEvents.observeForever { if (it != null) events.add(it) }

        // A finished lesson's score, stored as the reading screen stores it.
        val store = { lesson: unnamed.StaveExercise, right: Int ->
            runBlocking {
                updater.exerciseComplete(ScoreDto(lesson.exerciseId!!, "session", right, lesson.questionsCount, 900, 1500, 400, 0, false, ScorePoints(right, 0, 0)))
            }
        }
        // The achievement check the reading screen runs after a lesson; the lessons before it
        // were finished (and checked) long ago, so only the last is checked here.
        val finish = { lessons: List<unnamed.StaveExercise>, right: (Int) -> Int ->
            lessons.forEach { store(it, right(it.questionsCount)) }
            app.achievementManager.onLessonComplete(lessons.last().exerciseId!!)
        }
        val chapter = lessons().map { it.exercise }
        assertTrue(chapter.size > 1)

        // One lesson of the chapter done: progress is stored, nothing unlocks.
        finish(chapter.take(1)) { it / 2 }
        idleUntil { state(Achievements.SUMMA_CUM_LAUDE.key) != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1f / chapter.size, state(Achievements.CHAPTER_1_COMPLETE.key)!!.progress, 1e-6f)
        assertEquals(listOf<List<Achievements>>(), events)

        // Every lesson done with half its answers right: the chapter is complete, not perfect.
        finish(chapter.drop(1)) { it / 2 }
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf(listOf(Achievements.CHAPTER_1_COMPLETE)), events)
        assertTrue(state(Achievements.CHAPTER_1_COMPLETE.key)!!.isUnlocked)
        assertEquals(false, state(Achievements.CHAPTER_1_COMPLETE_PERFECT.key)!!.isUnlocked)

        // Every lesson done again without a mistake: only the perfect one is new.
        finish(chapter) { it }
        idleUntil { events.size > 1 }
        assertEquals(listOf(listOf(Achievements.CHAPTER_1_COMPLETE), listOf(Achievements.CHAPTER_1_COMPLETE_PERFECT)), events)
    }
}
