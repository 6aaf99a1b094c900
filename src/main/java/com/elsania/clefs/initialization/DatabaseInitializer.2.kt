package com.elsania.clefs.initialization

import androidx.room.withTransaction
import com.elsania.clefs.database.StaveReadingTrainerDatabase
import com.elsania.clefs.database.dao.DatabaseInitializationDao
import unnamed.LocalDataPrefs

/** Populates the database on first launch and applies the chapter 5 data fix when the preferences ask for it. */
class DatabaseInitializer(
    private val dao: DatabaseInitializationDao,
    private val preferences: LocalDataPrefs,
    private val database: StaveReadingTrainerDatabase
) {
    /**
     * The delete runs in its own transaction, and only when the preferences flag asks for it.
     */
    suspend fun performChapter5Fix() {
        if (preferences.dataNeedsFixForChapter5) {
            database.withTransaction { dao.deleteObsoleteChapter5Questions() }
        }
    }

    suspend fun populate() {
        if (!preferences.dataInitialized) {
            // All four populate steps share one transaction, so a failure part-way leaves none of
            // them applied.
            database.withTransaction {
                dao.apply {
                    populateChapters()
                    populateSubChapters()
                    populateTaskTypes()
                    populateQuestions()
                }
            }
        }
    }
}
