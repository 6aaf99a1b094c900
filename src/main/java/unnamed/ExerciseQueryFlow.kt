/*
 * Each emission of the custom exercises' rows becomes the next lesson to offer: the first unplayed
 * row, read again by id and wrapped as an unlocked lesson row, or null. RoomFlow passes Room's
 * observable query through unchanged.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import com.elsania.clefs.features.exerciselist.toExerciseDto
import com.elsania.clefs.features.scores.NextExercise
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The next custom lesson from the custom exercises' rows (QueryFunction 13, oldest first): the
 * first never played, else null.
 */
class ExerciseQueryFlow(
    private val rows: Flow<Any?>,
    private val repository: StaveExerciseRepository,
    @Suppress("unused") private val kind: Int,
) : Flow<NextExercise?> {
    override suspend fun collect(collector: FlowCollector<NextExercise?>) {
        // Each emission is cast to a list of ExerciseEntity. An empty list, or one where every row
        // has a bestResult, gives a null id and so a null emission.
        rows.map { entities ->
            @Suppress("UNCHECKED_CAST")
            val id = (entities as List<ExerciseEntity>).firstOrNull { it.bestResult == null }?.id
            id?.let {
                // The row is read again by id through performSuspending. If the row is gone, the
                // emission is null; otherwise the row is converted with the repository's titles
                // and marked unlocked.
                val exercise = performSuspending(repository.dao.database, true, false, StaveExerciseQuery2(it, 4)) as StaveExercise?
                exercise?.let { NextExercise(ExerciseRowItem(it.toExerciseDto(repository.titles), AccessState.Unlocked.unlockedInstance)) }
            }
        }.collect(collector)
    }
}

/** Room's observable query: re-runs [block] whenever one of [tables] changes. */
object RoomFlow {
    @JvmStatic
    fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean, tables: Array<String>, block: (SQLiteConnection) -> R): Flow<R> =
        androidx.room.coroutines.createFlow(db, inTransaction, tables, block)
}
