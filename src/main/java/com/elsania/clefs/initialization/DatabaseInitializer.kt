/*
 * Writes the exercise catalogue into the Room database and records in LocalDataPrefs what has been
 * done. populate inserts each catalogue group's exercises with their dependencies, then all clef
 * configurations. performChapter5Fix rebuilds chapter 5's clef configurations for exercises
 * already stored. Each runs in one database transaction and returns at once when its flag says
 * there is nothing to do. populate also clears the chapter 5 flag, so after a fresh population the
 * fix does nothing.
 */
package com.elsania.clefs.initialization

import androidx.room.util.performSuspending
import androidx.room.withTransaction
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefSignatures
import com.elsania.clefs.database.ExerciseDependency
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.StaveReadingTrainerDatabase
import com.elsania.clefs.database.dao.DatabaseInitializationDao
import unnamed.ClefConfigParser
import unnamed.ClefEntry
import unnamed.ExerciseCatalog
import unnamed.StaveExercise
import unnamed.ExerciseTimer
import unnamed.LocalDataPrefs

/**
 * Fills the database from ExerciseCatalog and keeps LocalDataPrefs' initialization flags in step
 * with it. Populates the database on first launch and applies the chapter 5 data fix when the
 * preferences ask for it.
 */
class DatabaseInitializer(
  private val dao: DatabaseInitializationDao,
  private val preferences: LocalDataPrefs,
  private val database: StaveReadingTrainerDatabase
) {

  /**
   * The fix runs in its own transaction, and only when the preferences flag asks for it.
   */
  suspend fun performChapter5Fix() {
    if (!preferences.dataNeedsFixForChapter5) return
    database.withTransaction {
      // Index 4 is the fifth lesson group, paired below with the rows whose chapter_id is
      // chapter5.
      val chapter5 = ExerciseCatalog.lessonGroups[4]
      val exerciseIds = ArrayList<Long>()
      val clefConfigs = ArrayList<ClefEntry>()

      // The stored chapter 5 exercise ids, in the catalogue's order.
      val records = performSuspending(database, true, false) { connection ->
        connection.prepare("select _id from stave_exercise where chapter_id = ? order by ordinal").use { statement ->
          statement.bindText(1, "chapter5")
          // Collects the first column of each row until step() reports no more rows.
          buildList { while (statement.step()) add(statement.getLong(0)) }
        }
      }
      // Stored records are matched to the chapter 5 definitions by position
      var i = 0
      while (i < records.size) {
        val exercise = chapter5[i]
        val exerciseId = records[i]
        exerciseIds.add(exerciseId)
        val exerciseClefs = exercise.clefs
        for (spec in exerciseClefs) {
          // A spec is an enum name and a config string joined by %; a spec without % makes
          // parts[1] throw and an unknown name makes valueOf throw, either of which aborts the
          // transaction.
          val parts = spec.split("%")
          val standardClef = StandardClef.valueOf(parts[0])
          val parsed = ClefConfigParser.parse(parts[1])
          clefConfigs.add(ClefEntry(exerciseId, standardClef, parsed))
        }
        i++
      }
      // The dao gets every chapter 5 id and all rebuilt configurations in one call.
      dao.fixChapter5(exerciseIds, clefConfigs)

      // Cleared last, so an exception in an earlier step leaves the flag set and the fix runs
      // again next time.
      preferences.dataNeedsFixForChapter5 = false
    }
  }

  suspend fun populate() {
    if (preferences.dataInitialized) return
    // All populate steps share one transaction, so a failure part-way leaves none of them
    // applied.
    database.withTransaction {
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
          // Lessons and exams are numbered separately within a group: types LESSON, EXAM, LESSON
          // get 0, 0, 1, and any other type gets 0.
          val orderInChapter = when (lessonType) {
            LessonType.LESSON -> lessonOrder++
            LessonType.EXAM -> examOrder++
            else -> 0
          }
          StaveExercise(exercise.exerciseId, i, exercise.exerciseType,
            exercise.questionsCount, clefs, exercise.isPremium, i,
            lessonType, orderInChapter, createdAt,
            exercise.minimumScore, timer, 0)
        }
        totalExercises += records.size
        // Names map to inserted ids for this group only and are added after each insert. A
        // dependency therefore resolves only to an earlier exercise in the same group, and a name
        // not found leaves the dependency unset.
        val exerciseIdsByName = mutableMapOf<String, Long>()
        var exerciseIndex = 0
        while (exerciseIndex < records.size) {
          val record = records[exerciseIndex]
          val exercise = lessonGroup[exerciseIndex]
          val dependencyId = exercise.dependencyName?.let { exerciseIdsByName[it] }
          dependencyId?.let {
            record.dependency = ExerciseDependency(it, exercise.dependencyMinimumScore)
          }
          // The generated row id is needed both for later dependencies and for the clef entries
          // below.
          val exerciseId =
            performSuspending(database, false, true) { dao.exerciseAdapter.insertAndReturnId(it, record) }
          exercise.name?.let { exerciseIdsByName[it] = exerciseId }
          // Specs use the same name%config format as in performChapter5Fix.
          for (spec in exercise.clefs) {
            val parts = spec.split("%")
            val standardClef = StandardClef.valueOf(parts[0])
            val parsed = ClefConfigParser.parse(parts[1])
            clefConfigs.add(ClefEntry(exerciseId, standardClef, parsed))
          }
          exerciseIndex++
        }
      }
      // Clef configurations from all groups are inserted together, once every exercise has its id.
      performSuspending(database, false, true) { dao.clefConfigAdapter.insert(it, clefConfigs) }

      // Set only after all inserts, so a failure earlier leaves dataInitialized false and populate
      // runs again.
      preferences.dataInitialized = true
      preferences.dataNeedsFixForChapter5 = false
    }
  }
}
