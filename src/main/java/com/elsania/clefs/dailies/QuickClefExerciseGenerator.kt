/*
 * Builds and saves a one-clef reading exercise named after today's date, then reads the stored row
 * back and turns it into a StaveExerciseDto. createQuickExercise writes the model through
 * customRepository, queries the returned id through exerciseDao, and maps nullable stored fields
 * to defaults.
 */
package com.elsania.clefs.dailies

import android.content.Context
import android.text.format.DateFormat
import com.elsania.clefs.R
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefConfig
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import unnamed.ClefNameResolver
import unnamed.LazyHolders

class QuickClefExerciseGenerator(
  private val context: Context,
  private val exerciseDao: StaveExerciseDao,
  private val customRepository: CustomExerciseRepository,
  private val clefNamer: ClefNameResolver
) {
  /**
   * Uses the device's own date format, so exercise names follow the user's locale and settings.
   */
  private fun getDate(): String {
    val format = DateFormat.getDateFormat(context)
    return format.format(System.currentTimeMillis())
  }

  suspend fun createQuickExercise(clef: StandardClef): StaveExerciseDto {
    // Casts the value of LazyHolders.first to IntRange and expands it into a list for icg; a value
    // of any other type throws ClassCastException.
    val icg = ClefConfig((LazyHolders.first.value as IntRange).toList())
    val item = CustomEditorClefItem("", icg, clef, true)
    val date = getDate()
    val clefName = clefNamer.getName(clef)

    // 15 questions in this one clef; the signatures keep their default, every one unselected (256).
    val newExerciseModel = EditedExerciseModel(
      context.resources.getString(R.string.quick_name_template_short, date),
      context.resources.getString(R.string.quick_name_template_long, clefName, date),
      15,
      ExerciseType.READING,
      listOf(item), 256
    )

    // The DTO is built from the row read back by this id, not from newExerciseModel, so it
    // reflects what was actually stored.
    val exerciseId = customRepository.createNewQuickExercise(newExerciseModel)
    val configData = exerciseDao.queryExerciseScore(exerciseId)

    // Missing fields fall back: the id becomes -1, and title and description become empty strings.
    val id: Long = configData.exerciseId ?: -1L
    val title: String = configData.customName ?: ""
    val description: String = configData.customDescription ?: ""
    // A null timer config means untimed, TIMER mode gives a Timed config, and any other mode gives
    // a Running config with the same noteDuration.
    val timerConfig: TimerConfig = when {
      configData.timerConfig == null -> TimerConfig.Untimed.untimedInstance
      configData.timerConfig.mode == ExerciseTimerMode.TIMER -> TimerConfig.Timed(configData.timerConfig.noteDuration)
      else -> TimerConfig.Running(configData.timerConfig.noteDuration)
    }

    // The last fields are fixed rather than read from the row: 0, Unlocked access and null.
    return StaveExerciseDto(
      id, configData.exerciseType, title, description, configData.noteGeneratorOptions, configData.questionsCount,
      configData.isAccidentals, timerConfig, configData.keySignatures, configData.isCustom, configData.chapterId,
      configData.indexInChapter, 0, AccessState.Unlocked.unlockedInstance, configData.lessonType, null)
  }
}
