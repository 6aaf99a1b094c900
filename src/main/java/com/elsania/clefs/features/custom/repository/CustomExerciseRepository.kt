/*
 * Converts between stored stave exercises and the editor's EditedExerciseModel. Loading maps an
 * exercise with its clefs through toEditedModel into full lists of every clef and every signature,
 * each with a selection flag. Saving goes the other way in saveExerciseIn, which fills a fresh
 * StaveExercise, inserts it, then writes the selected clefs under the returned id. The three
 * public save methods wrap that in one Room transaction, so the exercise row and its clef rows are
 * written together.
 */
package com.elsania.clefs.features.custom.repository

import androidx.room.withTransaction
import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefConfig
import com.elsania.clefs.database.ClefSignatures
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.StaveReadingTrainerDatabase
import com.elsania.clefs.database.dao.CustomExerciseEditorDao
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import unnamed.ClefEntry
import unnamed.StaveExercise
import unnamed.ExerciseTimer
import unnamed.ExerciseWithClefs

class CustomExerciseRepository(
    val dao: CustomExerciseEditorDao,
    val database: StaveReadingTrainerDatabase,
) {
    /**
     * Null when the dao finds no exercise with this id.
     */
    suspend fun loadExercise(exerciseId: Long): EditedExerciseModel? {
        return dao.getStaveExerciseById(exerciseId)?.toEditedModel()
    }

    /**
     * The id of the newest daily configuration the user saved (lesson type DAILY_CONFIG), or null
     * when there is none; the daily generator builds from it while custom dailies are on.
     */
    suspend fun queryLatestCreatedAt(): Long? = dao.latestExerciseIdOfType(LessonType.DAILY_CONFIG)

    /**
     * The record starts from only the model's id; saveExerciseIn sets every other field. With
     * newRecord true it is stored as DAILY_CONFIG.
     */
    suspend fun commitCustomExercise(editedModel: EditedExerciseModel, newRecord: Boolean): Long = database.withTransaction {
        val record = StaveExercise(editedModel.id)
        saveExerciseIn(record, editedModel, newRecord = newRecord)
    }

    /**
     * Only isDaily is set, so the lesson type ends as DAILY.
     */
    suspend fun createNewDailyExercise(editedModel: EditedExerciseModel): Long = database.withTransaction {
        val record = StaveExercise(editedModel.id)
        return@withTransaction saveExerciseIn(
            record = record,
            editedModel = editedModel,
            isDaily = true
        )
    }

    /**
     * isQuick also replaces the model's generator options with ExerciseNoteGeneratorOptions(15).
     */
    suspend fun createNewQuickExercise(editedModel: EditedExerciseModel): Long = database.withTransaction {
        val record = StaveExercise(editedModel.id)
        return@withTransaction saveExerciseIn(
            record = record,
            editedModel = editedModel,
            isDaily = false,
            isQuick = true
        )
    }

    /**
     * The flags are applied in order, so a later one wins: newRecord beats isQuick, which beats
     * isDaily. With no flag set, lessonType is left as StaveExercise(id) has it.
     */
    suspend fun saveExerciseIn(
        record: StaveExercise,
        editedModel: EditedExerciseModel,
        isDaily: Boolean = false,
        isQuick: Boolean = false,
        newRecord: Boolean = false
    ): Long {
        record.customName = editedModel.title
        record.customDescription = editedModel.description
        record.isCustom = true

        record.isAccidentals = editedModel.accidentals
        record.exerciseType = editedModel.type

        // Timed maps to TIMER mode and Running to RUNNING, each keeping its time. Untimed, or any
        // other config, stores no timer.
        record.timerConfig = when (val config = editedModel.timerConfig) {
            is TimerConfig.Timed -> ExerciseTimer(ExerciseTimerMode.TIMER, config.time)
            is TimerConfig.Running -> ExerciseTimer(ExerciseTimerMode.RUNNING, config.time)
            // TimerConfig.Untimed
            else -> null
        }
        record.questionsCount = editedModel.questionCount
        record.noteGeneratorOptions = editedModel.noteGeneratorOptions

        if (isDaily) {
            record.lessonType = LessonType.DAILY
        }
        if (isQuick) {
            record.lessonType = LessonType.QUICK_PRACTICE
            // This overrides the options copied from the model a few lines above.
            record.noteGeneratorOptions = ExerciseNoteGeneratorOptions(15)
        }
        if (newRecord) {
            record.lessonType = LessonType.DAILY_CONFIG
        }

        // Null both when signatures are switched off and when none is selected, so this method
        // never writes an empty ClefSignatures.
        record.keySignatures = if (editedModel.signaturesEnabled) {
            val signatures = editedModel.keySignatures
                .filter { it.isSelected }
                .map { it.clefSignature }

            if (signatures.isEmpty()) {
                null
            } else {
                ClefSignatures(signatures)
            }
        } else {
            null
        }

        // Clef entries need the id the insert returns, so they can only be built after it.
        val exerciseId = dao.insertStaveExercise(record)
        val clefs = editedModel.selectedClefs
            .filter { it.isSelected }
            .map { ClefEntry(exerciseId, it.clef, it.clefConfig) }

        // Only selected clefs are passed, so configs of unselected clefs are not kept.
        dao.updateExerciseClefConfigs(exerciseId, ArrayList(clefs))
        return exerciseId
    }

    companion object {
        fun ExerciseWithClefs.toEditedModel(): EditedExerciseModel {
            val exercise = this.exercise
            val id = exercise.exerciseId
            val customName = exercise.customName ?: ""
            val customDescription = exercise.customDescription ?: ""
            val questionsCount = exercise.questionsCount
            val isAccidentals = exercise.isAccidentals
            // The reverse of the save mapping. No timer gives Untimed, TIMER mode gives Timed, and
            // any other mode gives Running.
            val timerConfig = when (val timer = exercise.timerConfig) {
                null -> TimerConfig.Untimed.untimedInstance
                else -> when (timer.mode) {
                    ExerciseTimerMode.TIMER -> TimerConfig.Timed(timer.noteDuration)
                    else -> TimerConfig.Running(timer.noteDuration)
                }
            }
            val exerciseType = exercise.exerciseType

            val clefs = this.clefs.associateBy { it.clef }
            // Every StandardClef gets an item, so the editor always shows the whole set. For
            // example, an exercise stored with one clef yields all entries, with only that one
            // selected and holding its config, and the rest holding an empty ClefConfig.
            val editedClefs = StandardClef.entries.map { clef ->
                val config = clefs[clef]
                CustomEditorClefItem(
                    null,
                    config?.config ?: ClefConfig(emptyList()),
                    clef,
                    clefs[clef] != null
                )
            }

            // A set is used for the lookups below; it is null when no signatures are stored.
            val keySignatures = exercise.keySignatures?.signatures?.toSet()
            val editedSignatures = ClefSignature.entries.map {
                CustomEditorSignatureItem(it, keySignatures.orEmpty().contains(it))
            }
            // The switch is on only when at least one signature is stored. Because saving turns an
            // empty selection into null, enabling signatures with none selected reloads as
            // disabled.
            val useKeySignatures = keySignatures.orEmpty().isNotEmpty()
            val generatorOptions = exercise.noteGeneratorOptions

            return EditedExerciseModel(id, customName, customDescription, questionsCount, isAccidentals, timerConfig, exerciseType, editedClefs, editedSignatures, generatorOptions, useKeySignatures)
        }
    }
}
