package com.elsania.clefs.features.scores

import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.ExerciseRowItem
import kotlin.random.Random

/** The lesson that continue opens, with its access state, and a fresh seed for its notes. */
class NextExercise(val item: ExerciseRowItem, val seed: Long = Random.nextLong()) {
    val staveSerializationExerciseDto: StaveExerciseDto
        get() = item.exercise.let {
            StaveExerciseDto(it.id, it.type, it.title, it.description, it.generatorOptions, it.questionsCount, it.accidentals,
                it.timerConfig, it.keySignatures, it.isCustom, it.chapterId, it.indexInChapter, it.minimumScore,
                item.accessState, it.lessonType, it.bestScore)
        }
}

/**
 * The chapter's next lesson: the first, in the chapter's order, that was never played, else the
 * first whose best result is below its minimum; null once every lesson is passed. Built again when
 * the chapter's lessons or scores change, with the exercise list's lock rules.
 */
fun StaveExerciseRepository.loadChapter(chapterId: String): Flow<NextExercise?> =
    exercisesForChapter(chapterId).map { rows ->
        val lessons = rows.filterIsInstance<ExerciseRowItem>()
        (lessons.firstOrNull { it.exercise.bestScore == null }
            ?: lessons.firstOrNull { it.exercise.bestScore!! < it.exercise.minimumScore })?.let { NextExercise(it) }
    }
