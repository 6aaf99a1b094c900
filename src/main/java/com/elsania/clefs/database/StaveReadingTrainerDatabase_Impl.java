package com.elsania.clefs.database;

import androidx.room.InvalidationTracker;

import com.elsania.clefs.database.dao.CustomExerciseEditorDao;
import com.elsania.clefs.database.dao.DatabaseInitializationDao;
import com.elsania.clefs.database.dao.StaveExerciseDao;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.LazyKt;
import kotlin.collections.EmptyList;

import unnamed.RoomQueryHelper;
import unnamed.ClassKey;
import unnamed.DaoProvider;
import unnamed.ExerciseSource;
import unnamed.StaveReadingTrainerOpenHelperDelegate;
import unnamed.ClassReference;
import unnamed.SignatureStore;
import unnamed.Toggle;
import unnamed.DatabaseOpenDelegate;
import unnamed.InAppProductDao;
import unnamed.ChapterStore;
import unnamed.ExerciseTables;

/**
 * Each DAO accessor returns a single instance per database object, created the first time it is
 * used.
 */
public final class StaveReadingTrainerDatabase_Impl extends StaveReadingTrainerDatabase {
    public static final int DEFAULT_VALUE;

    /**
     * LazyKt.lazy synchronizes by default, so concurrent first calls still get the same DAO. Later
     * calls reuse that instance.
     */
    public final Toggle chapterDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 0));

    public final Toggle clefKnowledgeDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 1));

    public final Toggle dailyExerciseDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 2));

    public final Toggle answerDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 3));

    public final Toggle exerciseDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 4));

    public final Toggle statsDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 5));

    public final Toggle progressDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 6));

    public final Toggle gameModeDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 7));

    public final Toggle purchaseDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 8));

    public final Toggle clefSignatureDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 9));

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final DatabaseOpenDelegate d() {
        return new StaveReadingTrainerOpenHelperDelegate(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final LinkedHashMap _shadowTablesMap = new LinkedHashMap<>();
        LinkedHashMap _viewTables = new LinkedHashMap<>();
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stave_exercise", "stave_exercise_score", "stave_exercise_answer", "chapter_progress", "aggregated_answers", "daily_stats", "exercise_clef_config", "clef_knowledge_power", "game_mode_result", "daily_exercise", "in_app_product", "achievement");
    }

    @Override
    public final LinkedHashMap i() {
        final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
        ClassKey key = ClassReference.of(StaveExerciseDao.class);
        EmptyList empty = EmptyList.INSTANCE;
        _typeConvertersMap.put(key, empty);
        _typeConvertersMap.put(ClassReference.of(ExerciseTables.class), empty);
        _typeConvertersMap.put(ClassReference.of(StaveExerciseStatisticsDao.class), empty);
        _typeConvertersMap.put(ClassReference.of(DatabaseInitializationDao.class), empty);
        _typeConvertersMap.put(ClassReference.of(CustomExerciseEditorDao.class), empty);
        _typeConvertersMap.put(ClassReference.of(ChapterStore.class), empty);
        _typeConvertersMap.put(ClassReference.of(SignatureStore.class), empty);
        _typeConvertersMap.put(ClassReference.of(ExerciseSource.class), empty);
        _typeConvertersMap.put(ClassReference.of(InAppProductDao.class), empty);
        _typeConvertersMap.put(ClassReference.of(RoomQueryHelper.class), empty);
        return _typeConvertersMap;
    }

    @Override
    public final Set h() {
        return new LinkedHashSet<>();
    }

    @Override
    public final List b(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final StaveExerciseDao chapterDao() {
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
