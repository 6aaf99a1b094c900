/*
 * Implements the Room database declared by StaveReadingTrainerDatabase. Each DAO is built on first
 * use through a kotlin lazy that wraps a DaoProvider with its own index. The invalidation tracker
 * and table clearing list the same twelve tables. Room calls the create and getRequired methods
 * while it builds the database, and the DAO accessors only unwrap and cast the lazy values.
 */
package com.elsania.clefs.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import com.elsania.clefs.database.dao.CustomExerciseEditorDao;
import com.elsania.clefs.database.dao.DatabaseInitializationDao;
import com.elsania.clefs.database.dao.StaveExerciseDao;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.RoomQueryHelper;
import unnamed.DaoProvider;
import unnamed.ExerciseSource;
import unnamed.StaveReadingTrainerOpenHelperDelegate;
import unnamed.SignatureStore;
import unnamed.InAppProductDao;
import unnamed.ChapterStore;
import unnamed.ExerciseTables;

public final class StaveReadingTrainerDatabase_Impl extends StaveReadingTrainerDatabase {
    public static final int DEFAULT_VALUE;

    /**
     * LazyKt.lazy with only an initializer is synchronized, so each DAO is created at most once
     * per database, even when it is first requested from several threads. The index 0 to 9 picks
     * which DAO the provider builds.
     */
    public final Lazy chapterDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 0));

    public final Lazy clefKnowledgeDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 1));

    public final Lazy dailyExerciseDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 2));

    public final Lazy answerDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 3));

    public final Lazy exerciseDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 4));

    public final Lazy statsDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 5));

    public final Lazy progressDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 6));

    public final Lazy gameModeDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 7));

    public final Lazy purchaseDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 8));

    public final Lazy clefSignatureDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 9));

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room calls this while setting up the database; the delegate receives this instance.
        return new StaveReadingTrainerOpenHelperDelegate(this);
    }

    /** Lets the open delegate prepare the invalidation tracker on each opened connection. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // false tells Room the schema has no foreign keys, so it does not turn foreign-key checks
        // off while deleting. Rows of any table missing from this list would survive a clear.
        performClear(false, "stave_exercise", "stave_exercise_score", "stave_exercise_answer", "chapter_progress", "aggregated_answers", "daily_stats", "exercise_clef_config", "clef_knowledge_power", "game_mode_result", "daily_exercise", "in_app_product", "achievement");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final LinkedHashMap _shadowTablesMap = new LinkedHashMap<>();
        LinkedHashMap _viewTables = new LinkedHashMap<>();
        // No shadow tables or views are registered. Observers, such as BillingClientManager's
        // watcher on in_app_product, are notified only for tables named here.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stave_exercise", "stave_exercise_score", "stave_exercise_answer", "chapter_progress", "aggregated_answers", "daily_stats", "exercise_clef_config", "clef_knowledge_power", "game_mode_result", "daily_exercise", "in_app_product", "achievement");
    }

    @Override
    public final Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // Every DAO maps to the same empty list, so none needs a type converter instance supplied
        // when the database is built.
        final LinkedHashMap<KClass<?>, List<KClass<?>>> _typeConvertersMap = new LinkedHashMap<>();
        KClass<?> key = Reflection.getOrCreateKotlinClass(StaveExerciseDao.class);
        List<KClass<?>> empty = CollectionsKt.emptyList();
        _typeConvertersMap.put(key, empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ExerciseTables.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(StaveExerciseStatisticsDao.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DatabaseInitializationDao.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(CustomExerciseEditorDao.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ChapterStore.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(SignatureStore.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ExerciseSource.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(InAppProductDao.class), empty);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RoomQueryHelper.class), empty);
        return _typeConvertersMap;
    }

    @Override
    public final Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // No auto-migration spec classes are required.
        return new LinkedHashSet<>();
    }

    @Override
    public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // Returns a new empty list each time, so Room applies no automatic migrations.
        return new ArrayList<>();
    }

    @Override
    public final StaveExerciseDao chapterDao() {
        // The lazy value is typed Object and cast here, so DaoProvider index 0 must yield a
        // StaveExerciseDao or the first call throws ClassCastException. The accessors below follow
        // the same pattern with indices 1 to 9.
        return (StaveExerciseDao) chapterDaoLazy.getValue();
    }

    @Override
    public final ExerciseTables clefKnowledgeDao() {
        return (ExerciseTables) clefKnowledgeDaoLazy.getValue();
    }

    @Override
    public final StaveExerciseStatisticsDao dailyExerciseDao() {
        return (StaveExerciseStatisticsDao) dailyExerciseDaoLazy.getValue();
    }

    @Override
    public final DatabaseInitializationDao answerDao() {
        return (DatabaseInitializationDao) answerDaoLazy.getValue();
    }

    @Override
    public final CustomExerciseEditorDao exerciseDao() {
        return (CustomExerciseEditorDao) exerciseDaoLazy.getValue();
    }

    @Override
    public final ChapterStore statsDao() {
        return (ChapterStore) statsDaoLazy.getValue();
    }

    @Override
    public final SignatureStore progressDao() {
        return (SignatureStore) progressDaoLazy.getValue();
    }

    @Override
    public final ExerciseSource gameModeDao() {
        return (ExerciseSource) gameModeDaoLazy.getValue();
    }

    @Override
    public final InAppProductDao purchaseDao() {
        return (InAppProductDao) purchaseDaoLazy.getValue();
    }

    @Override
    public final RoomQueryHelper clefSignatureDao() {
        return (RoomQueryHelper) clefSignatureDaoLazy.getValue();
    }
}
