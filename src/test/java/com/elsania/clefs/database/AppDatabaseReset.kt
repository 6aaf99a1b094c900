package com.elsania.clefs.database

/**
 * The app keeps its database in a process-wide holder, and Robolectric runs all tests in one
 * process with a fresh data folder each: a test that opened the database closes it after, so the
 * next test's app builds its own (and its view models get its own Application).
 */
fun closeAppDatabase() {
    val holder = StaveReadingTrainerDatabase.typeConverters
    val instance = holder.javaClass.getDeclaredField("instance").apply { isAccessible = true }
    (instance.get(holder) as StaveReadingTrainerDatabase?)?.close()
    instance.set(holder, null)
    // AndroidViewModelFactory keeps the first Application it is given for the whole process, so
    // an AndroidViewModel of a later test would get the earlier test's app and its closed database.
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}
