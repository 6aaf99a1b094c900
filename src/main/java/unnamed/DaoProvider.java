/*
 * Builds one DAO or store over the given database each time it is invoked, choosing the class by
 * the kind byte fixed at construction. Nothing is cached here, so every invoke returns a new
 * object sharing the same database.
 */
package unnamed;

import com.elsania.clefs.database.StaveReadingTrainerDatabase_Impl;
import com.elsania.clefs.database.dao.CustomExerciseEditorDao;
import com.elsania.clefs.database.dao.DatabaseInitializationDao;
import com.elsania.clefs.database.dao.StaveExerciseDao;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;

import kotlin.jvm.functions.Function0;

/** Creates the DAO behind one accessor of StaveReadingTrainerDatabase_Impl, in accessor order. */
public final class DaoProvider implements Function0<Object> {
    public final StaveReadingTrainerDatabase_Impl database;
    /**
     * Values 0 to 8 map to the listed classes, in the order of the cases below.
     */
    public final byte kind;

    public DaoProvider(StaveReadingTrainerDatabase_Impl database, byte kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Switching on a byte, so negative values and anything above 8 also reach the default
        // branch.
        switch (kind) {
            case 0:
                return new StaveExerciseDao(database);
            case 1:
                return new ExerciseTables(database);
            case 2:
                return new StaveExerciseStatisticsDao(database);
            case 3:
                return new DatabaseInitializationDao(database);
            case 4:
                return new CustomExerciseEditorDao(database);
            case 5:
                return new ChapterStore(database);
            case 6:
                return new SignatureStore(database);
            case 7:
                return new ExerciseSource(database);
            case 8:
                return new InAppProductDao(database);
            // Kind 9, or any other unlisted value, yields a RoomQueryHelper instead of an
            // exception.
            default:
                return new RoomQueryHelper(database);
        }
    }
}
