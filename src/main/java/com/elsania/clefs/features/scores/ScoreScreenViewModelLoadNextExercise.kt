/*
 * Picks what the score screen shows next and publishes it through the view model's observable
 * values. Chapter exercises follow the repository's chapter flow, daily and quick-practice
 * sessions simply finish, and other custom exercises follow a flow over the stave_exercise table.
 * When a flow yields nothing, the function calls itself with skippedExercisesOnly set. Only that
 * second pass clears the seed and the exercise and emits the finish event.
 */
package com.elsania.clefs.features.scores

import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.dto.StaveExerciseDto

import unnamed.ExerciseQueryFlow
import unnamed.FinishEvent
import unnamed.QueryFunction
import unnamed.RoomFlow
import unnamed.ScoreScreenViewModel

/**
 * This function is responsible for loading stave exercise DTO to be displayed.
 */
internal suspend fun loadNextExercise(
    staveSerializationExerciseDto: StaveExerciseDto,
    scoreScreenViewModel: ScoreScreenViewModel,
    skippedExercisesOnly: Boolean,
) {
    val lessonType = staveSerializationExerciseDto.lessonType
    val chapterId = staveSerializationExerciseDto.chapterId
    if (chapterId != null) {
        scoreScreenViewModel.repository.loadChapter(chapterId).collect { nextExerciseDto ->
            when {
                nextExerciseDto != null -> {
                    scoreScreenViewModel.staveSerializationExercise.setValue(
                        nextExerciseDto.staveSerializationExerciseDto
                    )
                    // Only the chapter path sets a seed; the custom path below leaves the previous
                    // seed in place.
                    scoreScreenViewModel.seed.setValue(nextExerciseDto.seed)
                }
                skippedExercisesOnly -> {
                    scoreScreenViewModel.seed.setValue(null)
                    scoreScreenViewModel.staveSerializationExercise.setValue(null)
                    scoreScreenViewModel.finished
                        .setValue(FinishEvent)

                }
                else -> loadNextExercise(
                    staveSerializationExerciseDto,
                    scoreScreenViewModel,
                    true
                )
            }
        }
    } else if (
        !staveSerializationExerciseDto.isCustom ||
        lessonType == LessonType.DAILY ||
        lessonType == LessonType.QUICK_PRACTICE
    ) {
        if (lessonType == LessonType.DAILY || lessonType == LessonType.QUICK_PRACTICE) {
            scoreScreenViewModel.finished.setValue(FinishEvent)
        }
    } else {
        ExerciseQueryFlow(
            RoomFlow.createFlow(
                scoreScreenViewModel.repository.dao.database,
                true,
                arrayOf("stave_exercise"),
                QueryFunction(13)
            ),
            scoreScreenViewModel.repository,
            0
        ).collect { exercise ->
            when {
                exercise != null -> {
                    scoreScreenViewModel.staveSerializationExercise
                        .setValue(exercise.staveSerializationExerciseDto)
                }
                skippedExercisesOnly -> {
                    scoreScreenViewModel.seed.setValue(null)
                    scoreScreenViewModel.staveSerializationExercise.setValue(null)
                    scoreScreenViewModel.finished
                        .setValue(FinishEvent)
                }
                else -> loadNextExercise(
                    staveSerializationExerciseDto,
                    scoreScreenViewModel,
                    true
                )
            }
        }
    }
}
