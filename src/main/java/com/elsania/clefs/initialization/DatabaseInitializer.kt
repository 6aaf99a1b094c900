package com.elsania.clefs.initialization

import androidx.room.util.performSuspending
import androidx.room.withTransaction
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefSignatures
import com.elsania.clefs.database.ExerciseDependency
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.dao.DatabaseInitializationDao
import unnamed.ClefConfigParser
import unnamed.ClefEntry
import unnamed.DaoReadBlock
import unnamed.DaoWriteBlock
import unnamed.ExerciseCatalog
import unnamed.ExerciseRecord
import unnamed.ExerciseTimer
import unnamed.LocalDataPrefs

/**
 * Fills the database from ExerciseCatalog and keeps LocalDataPrefs' initialization flags in step
 * with it.
 */
class DatabaseInitializer(private val dao: DatabaseInitializationDao, private val preferences: LocalDataPrefs) {

  suspend fun performChapter5Fix() {
    dao.db.withTransaction {
      // Chapter 5 is lessonGroups[4]; more stored records than definitions would throw in the
      // loop.
      val chapter5 = ExerciseCatalog.lessonGroups[4]
      val exerciseIds = ArrayList<Long>()
      val clefConfigs = ArrayList<ClefEntry>()

      @Suppress("UNCHECKED_CAST")
      val records = performSuspending(dao.db, true, false, DaoReadBlock(17.toByte())) as List<ExerciseRecord>
      // Stored records are matched to the chapter 5 definitions by position
      var i = 0
      while (i < records.size) {
        val exercise = chapter5[i]
        val exerciseId = records[i].exerciseId!!
        exerciseIds.add(exerciseId)
        val exerciseClefs = exercise.clefs
        for (spec in exerciseClefs) {
          // Each spec is "CLEF%config": an unknown clef name or a missing % throws.
          val parts = spec.split("%")
          val standardClef = StandardClef.valueOf(parts[0])
          val parsed = ClefConfigParser.parse(parts[1])
          clefConfigs.add(ClefEntry(exerciseId, standardClef, parsed))
        }
        i++
      }
      dao.fixChapter5(exerciseIds, clefConfigs)

      // Reached only when fixChapter5 did not throw.
      preferences.dataNeedsFixForChapter5 = false
    }
  }

  suspend fun populate() {
    dao.db.withTransaction {
      var totalExercises = 0
      val clefConfigs = ArrayList<ClefEntry>()

      for (lessonGroup in ExerciseCatalog.lessonGroups) {
        var lessonOrder = 0
        var examOrder = 0
        val records = lessonGroup.mapIndexed { i, exercise ->
          val timer = exercise.timer?.let { durationMs ->
            ExerciseTimer(ExerciseTimerMode.TIMER, durationMs.toLong())
          }
          val createdAt = System.currentTimeMillis()
          val clefs = exercise.signatures?.let(::ClefSignatures)
          val lessonType = exercise.lessonType
          // Lessons and exams are numbered separately within a group; for LESSON, EXAM, LESSON,
          // EXAM this gives 0, 0, 1, 1. Other types get 0.
          val orderInChapter = when (lessonType) {
            LessonType.LESSON -> lessonOrder++
            LessonType.EXAM -> examOrder++
            else -> 0
          }
          ExerciseRecord(exercise.exerciseId, i, exercise.exerciseType,
            exercise.questionsCount, clefs, exercise.isAccidentals, i,
            lessonType, orderInChapter, createdAt,
            exercise.minimumScore, timer)
        }
        totalExercises += records.size
        // Built per group, so a dependency resolves only to a named exercise inserted earlier in
        // the same group; any other name leaves no dependency.
        val exerciseIdsByName = mutableMapOf<String, Long>()
        var exerciseIndex = 0
        while (exerciseIndex < records.size) {
          val record = records[exerciseIndex]
          val exercise = lessonGroup[exerciseIndex]
          val dependencyId = exercise.dependencyName?.let { exerciseIdsByName[it] }
          dependencyId?.let {
            record.dependency = ExerciseDependency(it, exercise.dependencyMinimumScore)
          }
          // The returned row id links clef entries and later dependencies to this exercise.
          val exerciseId =
            (performSuspending(dao.db, false, true, DaoWriteBlock(dao, record, 7.toByte())) as Number).toLong()
          exercise.name?.let { exerciseIdsByName[it] = exerciseId }
          for (spec in exercise.clefs) {
            val parts = spec.split("%")
            val standardClef = StandardClef.valueOf(parts[0])
            val parsed = ClefConfigParser.parse(parts[1])
            clefConfigs.add(ClefEntry(exerciseId, standardClef, parsed))
          }
          exerciseIndex++
        }
      }
      // Clef entries are written after every exercise, so all the ids they refer to already exist.
      performSuspending(dao.db, false, true, DaoWriteBlock(dao, clefConfigs, 5.toByte()))

      preferences.dataInitialized = true
      // Newly written data already holds the chapter 5 clefs, so no fix is needed.
      preferences.dataNeedsFixForChapter5 = false
    }
  }
}
