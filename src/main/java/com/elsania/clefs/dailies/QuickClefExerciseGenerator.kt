package com.elsania.clefs.dailies

import android.content.Context
import android.text.format.DateFormat
import com.elsania.clefs.R
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefConfig
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import unnamed.ClefNameResolver
import unnamed.ClefConverters
import unnamed.CollectionUtils
import unnamed.LazyHolders

class QuickClefExerciseGenerator(
  private val context: Context,
  private val exerciseDao: StaveExerciseDao,
  private val customRepository: CustomExerciseRepository,
  private val clefNamer: ClefNameResolver
) {
  /**
   * Formats the current time with the device's locale-specific short date format, so the generated
   * name and description vary by locale.
   */
  private fun getDate(): String {
    val format = DateFormat.getDateFormat(context)
    return format.format(System.currentTimeMillis())
  }

  /**
   * Stores a new quick reading exercise for the clef, then reads it back so the result carries the
   * id and the values the database actually holds.
   */
  suspend fun createQuickExercise(clef: StandardClef): StaveExerciseDto {
    val icg = ClefConfig(CollectionUtils.toList(LazyHolders.first))
    val item = CustomEditorClefItem("", icg, clef, preserveSate = true)
    val date = getDate()
    val clefName = clefNamer.getName(clef)

    val newExerciseModel = EditedExerciseModel(
      name = context.resources.getString(R.string.quick_name_template_short, date),
      description = context.resources.getString(R.string.quick_name_template_long, clefName, date),
      exerciseLevel = 15,
      exerciseType = ExerciseType.READING,
      clefItemToInputClefConfig = ClefConverters.toClefItems(item)
    )

    val exerciseId = customRepository.createNewQuickExercise(newExerciseModel)
    val configData = exerciseDao.queryExerciseScore(exerciseId)

    // A missing id maps to -1 and a missing name to an empty string, so the result never holds
    // null for these fields.
    val id: Long = configData.exerciseId ?: -1L
    val title: String = configData.customName ?: ""
    val description: String = configData.customName ?: ""
    // No stored timer means untimed. TIMER mode counts down from the stored time, and any other
    // mode runs a clock starting from that time.
    val timerConfig: TimerConfig = when {
      configData.timerConfig == null -> TimerConfig.Untimed
      configData.timerConfig.mode == ExerciseTimerMode.TIMER -> TimerConfig.Timed(configData.timerConfig.time)
      else -> TimerConfig.Running(configData.timerConfig.time)
    }

    return StaveExerciseDto(
      id, configData.exerciseType, title, description, configData.noteGeneratorOptions, configData.questionsCount,
      configData.isAccidentals, timerConfig, configData.keySignatures, configData.isCustom, configData.chapterId,
      configData.indexInChapter, 0, lessonType = configData.lessonType)
  }
}
