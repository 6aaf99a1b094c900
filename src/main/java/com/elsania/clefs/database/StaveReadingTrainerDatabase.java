/*
 * Declares the app's Room database as an abstract class with one abstract accessor per DAO, ten in
 * all, plus a static holder that carries a QueryFunction.
 */
package com.elsania.clefs.database;

import androidx.room.RoomDatabase;

import com.elsania.clefs.database.dao.CustomExerciseEditorDao;
import com.elsania.clefs.database.dao.DatabaseInitializationDao;
import com.elsania.clefs.database.dao.StaveExerciseDao;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;

import unnamed.RoomQueryHelper;
import unnamed.ExerciseSource;
import unnamed.QueryFunction;
import unnamed.SignatureStore;
import unnamed.QueryFunctionHolder;
import unnamed.InAppProductDao;
import unnamed.ChapterStore;
import unnamed.ExerciseTables;

public abstract class StaveReadingTrainerDatabase extends RoomDatabase {

    public static final QueryFunctionHolder typeConverters;

    static {
        // Runs once when the class loads, so typeConverters is set before any instance exists.
        QueryFunction function = new QueryFunction((byte) 18);
        QueryFunctionHolder holder = new QueryFunctionHolder();
        holder.function = function;
        typeConverters = holder;
    }

    /**
     * Room's generated subclass implements each of these accessors.
     */
    public abstract StaveExerciseDao chapterDao();

    public abstract ExerciseTables clefKnowledgeDao();

    public abstract StaveExerciseStatisticsDao dailyExerciseDao();

    public abstract DatabaseInitializationDao answerDao();

    public abstract CustomExerciseEditorDao exerciseDao();

    public abstract ChapterStore statsDao();

    public abstract SignatureStore progressDao();

    public abstract ExerciseSource gameModeDao();

    public abstract InAppProductDao purchaseDao();

    public abstract RoomQueryHelper clefSignatureDao();

}
