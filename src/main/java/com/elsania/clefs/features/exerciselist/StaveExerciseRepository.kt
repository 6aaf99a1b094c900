package com.elsania.clefs.features.exerciselist

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.database.dto.TimerConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import unnamed.ContextMenuClick
import unnamed.ExerciseEntity
import unnamed.ExerciseListItem
import unnamed.ExerciseTitleFormatter
import unnamed.ExerciseWithDependencies
import unnamed.InAppProductEntity
import unnamed.MultiQueryFunction
import unnamed.QueryAction
import unnamed.QueryFunction
import unnamed.StaveExercise
import unnamed.StaveExerciseQuery2

/**
 * The exercise lists' data: a chapter's lessons with their access state, theory and achievements,
 * and the custom and daily exercises.
 */
class StaveExerciseRepository(
    val dao: StaveExerciseDao,
    val resources: Resources,
    private val preferences: SharedPreferences,
    /** The lessons' names and descriptions. */
    val titles: ExerciseTitleFormatter,
) {
    /** The "exercise_progression" setting: "locked" (the default) keeps lessons behind their dependencies. */
    val progressionLocked: Boolean
        get() = preferences.getString("exercise_progression", "locked") == "locked"

    /** True once a verified purchase of the full version (or the holiday offer) is stored. */
    @Suppress("UNCHECKED_CAST")
    fun isPremium(): Flow<Boolean> =
        (createFlow(dao.database, false, arrayOf("in_app_product"), MultiQueryFunction(4)) as Flow<List<InAppProductEntity>>)
            .map { products -> products.any { it.sku == ProductEnum.PRODUCT_FULL_UPGRADE.sku || it.sku == ProductEnum.PRODUCT_CHRISTMAS.sku } }

    /** The chapter's rows, built again whenever its lessons, scores, purchases or achievements change. */
    @Suppress("UNCHECKED_CAST")
    fun exercisesForChapter(chapterId: String): Flow<List<Any>> {
        val startTime = Ref.LongRef()
        val lessons = createFlow(dao.database, true, arrayOf("stave_exercise", "stave_exercise_score"), QueryAction(chapterId, dao, 15)) as Flow<List<ExerciseWithDependencies>>
        val achievements = createFlow(dao.database, false, arrayOf("achievement"), MultiQueryFunction(0)) as Flow<List<String>>
        return combine(lessons, isPremium(), achievements) { chapterLessons, premium, unlocked ->
            buildChapterItems(premium, chapterLessons.map { it.exercise }, unlocked.toSet(), startTime, chapterId)
        }.onStart { markChapterLoadStart(startTime) }
    }

    /** The stored exercise [exerciseId] as the lesson takes it (the reading screen's configuration). */
    suspend fun loadExercise(exerciseId: Long): StaveExerciseDto = dao.queryExerciseScore(exerciseId).toExerciseDto(titles)

    /** The custom exercises, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun customExercises(): Flow<List<ExerciseListItem>> =
        (createFlow(dao.database, true, arrayOf("stave_exercise"), QueryFunction(13)) as Flow<List<ExerciseEntity>>).map { toRows(it) }

    /** The daily exercises, newest first. */
    @Suppress("UNCHECKED_CAST")
    fun dailyExercises(): Flow<List<ExerciseListItem>> =
        (createFlow(dao.database, true, arrayOf("stave_exercise"), QueryFunction(12)) as Flow<List<ExerciseEntity>>).map { toRows(it) }

    /** Each listed exercise read whole, as a row with a context menu. */
    private suspend fun toRows(entities: List<ExerciseEntity>): List<ExerciseListItem> = entities.mapNotNull { entity ->
        val id = entity.id ?: return@mapNotNull null
        val exercise = performSuspending(dao.database, true, false, StaveExerciseQuery2(id, 4)) as StaveExercise?
        exercise?.let { ContextMenuClick(it.toExerciseDto(titles)) }
    }
}

/**
 * The exercise as the lists and the lesson take it, named and described by [titles]. No timer row
 * means untimed; only TIMER mode counts down, every other mode runs a timer with the same duration.
 */
fun StaveExercise.toExerciseDto(titles: ExerciseTitleFormatter): StaveExerciseDto {
    val timer = timerConfig
    val config: TimerConfig = when {
        timer == null -> TimerConfig.Untimed.untimedInstance
        timer.mode == ExerciseTimerMode.TIMER -> TimerConfig.Timed(timer.noteDuration)
        else -> TimerConfig.Running(timer.noteDuration)
    }
    return StaveExerciseDto(
        exerciseId ?: -1L, exerciseType, titles.getExerciseName(this), titles.getDescription(this), noteGeneratorOptions,
        questionsCount, isAccidentals, config, keySignatures, isCustom, chapterId, indexInChapter,
        minimumScore ?: 0, AccessState.Unlocked.unlockedInstance, lessonType, bestResult
    )
}
