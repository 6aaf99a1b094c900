/*
 * Builds the app's object graph once, in the constructor: an application-context provider feeds a
 * singleton database provider, most DAO factories derive from that database, and those factories
 * feed achievement checkers, repositories and one provider per screen's view model. Local
 * providers capture one another, so a binding built late may reach back through several factories
 * to core and databaseProvider. All view model providers end up in one class-keyed map behind a
 * single ViewModelProvider.Factory, so screens reach their view models only through
 * viewModelFactoryProvider.
 */
package unnamed;

import android.content.Context;
import android.bluetooth.BluetoothManager;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.elsania.clefs.StaveReadingTrainerApplication;
import com.elsania.clefs.achievements.AchievementChecker;
import com.elsania.clefs.achievements.AchievementManager;
import com.elsania.clefs.achievements.Achievements;
import com.elsania.clefs.achievements.ChapterAchievementChecker;
import com.elsania.clefs.achievements.ProgressAchievementChecker;
import com.elsania.clefs.billing.BillingClientManager;
import com.elsania.clefs.dailies.QuickClefExerciseGenerator;
import com.elsania.clefs.database.StaveReadingTrainerDatabase;
import com.elsania.clefs.database.dao.DatabaseInitializationDao;
import com.elsania.clefs.database.dao.StaveExerciseDao;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;
import com.elsania.clefs.features.scores.details.ScoreScreenDetailsViewModel;
import com.elsania.clefs.features.common.DailyGoalRepository;
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository;
import com.elsania.clefs.features.dashboard.DashboardModelLoader;
import com.elsania.clefs.features.common.ClefPowerCalculator;
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository;
import com.elsania.clefs.features.game.Game;
import com.elsania.clefs.features.game.GameLoop;
import com.elsania.clefs.features.game.GameModeViewModel;
import com.elsania.clefs.features.game.GamePointsCounter;
import com.elsania.clefs.features.reading.StaveReadingExerciseInteractor;
import com.elsania.clefs.features.reading.StaveReadingViewModel;
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.notes.NoteNameResolver;
import com.elsania.clefs.features.statistics.daily.DailyStatsModelLoader;
import com.elsania.clefs.initialization.DatabaseInitializer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;
import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import javax.inject.Provider;

/**
 * Wires the app's object graph. Fields wrapped by DoubleCheck.provider hand out one shared
 * instance; the other fields are plain factories passed on to their consumers. The bindings of the
 * screens not yet in the build are kept in AppComponent.2.java and join here with their screens.
 */
public final class AppComponent {
    /**
     * Self-reference to this component.
     */
    public final AppComponent componentImpl = this;
    /**
     * Untyped provider of the application Context; every consumer here that needs a Context casts
     * the result of core.get().
     */
    public final Provider core;
    public final ServiceFactory achievementDao;
    /**
     * A DoubleCheck singleton, so the reading interactors all receive the same AchievementManager.
     */
    public final Provider<AchievementManager> achievementManagerProvider;
    /**
     * These four checker providers are unscoped lambdas, so each get() builds a new checker; one
     * provider instance may be registered under several achievement keys.
     */
    public final Provider<AchievementChecker> alumniAchievement;
    public final Provider<AchievementChecker> chapterAchievement;
    public final Provider<AchievementChecker> perfectAchievement;
    public final Provider<AchievementChecker> summaCumLaudeAchievement;
    public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;
    public final StaveReadingTrainerApplication application;
    public final ServiceFactory progressDao;
    public final ServiceFactory noteDao;
    public final ServiceFactory resultDao;
    public final ServiceFactory lessonDao;
    public final ServiceFactory statsDao;
    /**
     * Combines dashboardModule with the DashboardState provider and serves as the map entry for
     * DashboardModelLoader.
     */
    public final SwitchingProvider dashboardController;
    /**
     * Singleton factory that resolves view models from the class-keyed map built at the end of the
     * constructor.
     */
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    public final Provider<DatabaseInitializer> databaseInitializerProvider;
    public final Provider<StaveReadingTrainerDatabase> databaseProvider;
    public final Provider<BillingClientManager> billingManagerProvider;
    public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    public final ServiceFactory dao;
    public final Provider<CustomLocaleManager> customLocaleManagerProvider;

    /**
     * Builds a new AppPreferences wrapper on every call, over the default shared preferences.
     * requireNonNull turns a null preferences object into a NullPointerException here, not later.
     */
    public final AppPreferences appPreferences() {
        return new AppPreferences(Objects.requireNonNull(PreferenceManager.getDefaultSharedPreferences(this.application)));
    }

    /**
     * Field order matters only for arguments read at once: new
     * ServiceFactory(this.databaseProvider, ...) receives the field's current value, so
     * databaseProvider must be assigned first. Lambdas read fields only when called, so a lambda
     * may name a field assigned further down.
     */
    public AppComponent(ContextModule readingModule, CoroutineModule presenterModule, CoroutineModule dashboardModule,
            SharedPreferencesModule routerModule, PreferencesModule reviewModule, SystemServiceModule settingsModule,
            SystemServiceModule configModule, ContextModule factoryModule, StaveReadingTrainerApplication application) {
        this.application = application;
        SwitchingProvider applicationFactory = new SwitchingProvider(application, (byte) 9);
        // Wraps applicationFactory so that every get() delegates to it and returns its result cast
        // to Context.
        this.core = () -> (Context) applicationFactory.get();
        // Many of the DAO providers below derive from databaseProvider, so making it a singleton
        // gives them all the same instance.
        this.databaseProvider = DoubleCheck.provider((Provider<StaveReadingTrainerDatabase>) new SwitchingProvider(this.core, (byte) 4));
        // Read only by the DatabaseInitializer below.
        ServiceFactory sessionSource = new ServiceFactory(this.databaseProvider, (byte) 13);
        this.dao = new ServiceFactory(this.core, (byte) 25);
        SwitchingProvider daoModule = new SwitchingProvider(this.dao, (byte) 10);
        // Singleton initializer fed by three sources: the DAO from sessionSource, the
        // LocalDataPrefs from daoModule and the shared database itself.
        this.databaseInitializerProvider = DoubleCheck.provider((Provider<DatabaseInitializer>) () -> new DatabaseInitializer((DatabaseInitializationDao) sessionSource.get(), (LocalDataPrefs) daoModule.get(), this.databaseProvider.get()));
        ServiceFactory lessonSource = new ServiceFactory(this.databaseProvider, (byte) 10);
        // The billing manager is built once, on first get, with the application context and the
        // DAO from lessonSource.
        this.billingManagerProvider = DoubleCheck.provider((Provider<BillingClientManager>) () -> new BillingClientManager((Context) this.core.get(), (InAppProductDao) lessonSource.get()));
        this.firebaseAnalyticsProvider = DoubleCheck.provider((Provider<FirebaseAnalytics>) new ServiceFactory(this.core, (byte) 26));
        // The method reference serves as the provider; DoubleCheck calls getInstance once and
        // keeps its result.
        this.firebaseCrashlyticsProvider = DoubleCheck.provider((Provider<FirebaseCrashlytics>) FirebaseCrashlytics::getInstance);
        // These three database-backed factories are reused by many bindings below; the casts at
        // their use sites show lessonDao yielding a StaveExerciseDao, statsDao a RoomQueryHelper
        // and achievementDao ExerciseTables.
        this.lessonDao = new ServiceFactory(this.databaseProvider, (byte) 16);
        this.statsDao = new ServiceFactory(this.databaseProvider, (byte) 9);
        this.achievementDao = new ServiceFactory(this.databaseProvider, (byte) 17);
        // Achievement checkers keyed by achievement.
        MapFactory.Builder<Achievements, AchievementChecker> achievements = MapFactory.builder(16);
        // The two chapter providers build the same checker class from the same DAOs and differ
        // only in the final flag; the two progress providers below follow the same pattern.
        this.chapterAchievement = () -> new ChapterAchievementChecker((StaveExerciseDao) this.lessonDao.get(), (RoomQueryHelper) this.statsDao.get(), (byte) 0);
        this.perfectAchievement = () -> new ChapterAchievementChecker((StaveExerciseDao) this.lessonDao.get(), (RoomQueryHelper) this.statsDao.get(), (byte) 1);
        this.alumniAchievement = () -> new ProgressAchievementChecker((ExerciseTables) this.achievementDao.get(), (RoomQueryHelper) this.statsDao.get(), (byte) 0);
        this.summaCumLaudeAchievement = () -> new ProgressAchievementChecker((ExerciseTables) this.achievementDao.get(), (RoomQueryHelper) this.statsDao.get(), (byte) 1);
        // Sixteen entries, matching the builder's capacity of 16: the fourteen chapter keys share
        // just two providers, while ALUMNI and SUMMA_CUM_LAUDE each have their own.
        achievements.put(Achievements.CHAPTER_1_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_1_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.CHAPTER_2_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_2_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.CHAPTER_3_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_3_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.CHAPTER_4_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_4_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.CHAPTER_5_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_5_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.CHAPTER_6_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_6_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.CHAPTER_7_COMPLETE, this.chapterAchievement);
        achievements.put(Achievements.CHAPTER_7_COMPLETE_PERFECT, this.perfectAchievement);
        achievements.put(Achievements.ALUMNI, this.alumniAchievement);
        achievements.put(Achievements.SUMMA_CUM_LAUDE, this.summaCumLaudeAchievement);
        // get() on this MapFactory calls every registered provider and returns the resulting
        // checker map; since the manager below is a singleton, the map is built only once, at its
        // first get.
        MapFactory<Achievements, AchievementChecker> achievementProviders = achievements.build();
        this.achievementManagerProvider = DoubleCheck.provider((Provider<AchievementManager>) () -> new AchievementManager((StaveExerciseDao) this.lessonDao.get(), achievementProviders.get()));
        // Unlike the DAO factories, progressDao derives from this.dao; its cast below shows it
        // yields AppPreferences.
        this.progressDao = new ServiceFactory(this.dao, (byte) 1);
        this.customLocaleManagerProvider = DoubleCheck.provider((Provider<CustomLocaleManager>) () -> new CustomLocaleManager((Context) this.core.get(), (AppPreferences) this.progressDao.get()));
        this.noteDao = new ServiceFactory(this.databaseProvider, (byte) 18);
        this.resultDao = new ServiceFactory(this.databaseProvider, (byte) 12);
        // Singleton goal source, shared by the dashboard state and the daily statistics loader.
        Provider<DailyGoalRepository> dashboardSource = DoubleCheck.provider((Provider<DailyGoalRepository>) new ServiceFactory(this.core, (byte) 7));
        // Unscoped, so each get() assembles a new DashboardState from four DAO factories and the
        // shared goal repository.
        Provider<DashboardState> dashboardResults = () -> new DashboardState((ExerciseTables) this.achievementDao.get(), (StaveExerciseStatisticsDao) this.noteDao.get(), (StaveExerciseDao) this.lessonDao.get(), dashboardSource.get(), (SignatureStore) this.resultDao.get());
        this.dashboardController = new SwitchingProvider(dashboardModule, dashboardResults, (byte) 3);
        // View model factories keyed by view model class; the other screens' entries join from
        // AppComponent.2.java.
        MapBuilder<Class<?>, Provider> viewModels = MapBuilder.newMapBuilder(8);
        // DashboardModelLoader.class is the key that create() must receive to reach the dashboard
        // binding.
        viewModels.put(DashboardModelLoader.class, this.dashboardController);
        // The exercise lists read a chapter's lessons, the custom and the daily exercises.
        Provider<StaveExerciseRepository> exerciseRepository = () -> new StaveExerciseRepository((StaveExerciseDao) this.lessonDao.get(), ((Context) this.core.get()).getResources(), (SharedPreferences) this.dao.get(), new ExerciseTitleFormatter((Context) this.core.get(), new NoteNameFormatter((Context) this.core.get())));
        // exerciseRepository is unscoped: every get() builds a new repository with its own
        // NoteNameFormatter and ExerciseTitleFormatter; the reading interactor and the score
        // screen each call it.
        viewModels.put(ExerciseListFragmentViewModel.class, new SwitchingProvider(exerciseRepository, (byte) 8));
        // The reading screen: its interactor plays one lesson against the database and stores its
        // score; ReadingFeatureProvider builds the view model around it.
        Provider<StaveReadingExerciseInteractor> readingInteractor = () -> {
            // All DAOs of this interactor come from the one singleton database, fetched once per
            // build.
            StaveReadingTrainerDatabase database = this.databaseProvider.get();
            ExerciseTables tables = database.clefKnowledgeDao();
            // One AppPreferences instance goes to both TimerScaling and the interactor, so they
            // read through the same wrapper.
            AppPreferences preferences = appPreferences();
            return new StaveReadingExerciseInteractor(database.dailyExerciseDao(), database.chapterDao(),
                    new ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, new DateRepository(tables, database)),
                    new ScoreCalculator(new TimerScaling(preferences)), new NoteGenerator(), new ClefPowerCalculator(database.dailyExerciseDao()),
                    exerciseRepository.get(), this.achievementManagerProvider.get(), preferences);
        };
        // The Handler is bound to the main looper, so anything the connector posts through it runs
        // on the main thread.
        Provider<BluetoothConnector> bluetoothConnector = () -> {
            Context context = (Context) this.core.get();
            return new BluetoothConnector(context, appPreferences(),
                    new BluetoothPrefs(Objects.requireNonNull(PreferenceManager.getDefaultSharedPreferences(context))),
                    context.getSystemService(BluetoothManager.class), new Handler(Looper.getMainLooper()));
        };
        // ReadingFeatureProvider receives providers rather than instances, so it controls when
        // each dependency is built; constructor and method references serve as providers here.
        viewModels.put(StaveReadingViewModel.class, new ReadingFeatureProvider(readingInteractor, NoteGenerator::new, this::appPreferences,
                () -> new NoteNameResolver((Context) this.core.get()), () -> new TimerScaling(appPreferences()), bluetoothConnector));
        // The daily statistics read daily_stats and today's scores, and share the dashboard's goal source.
        Provider<DailyStatsModelLoader> settingsFactory = () -> new DailyStatsModelLoader((ExerciseTables) this.achievementDao.get(), dashboardSource.get());
        // The raw Provider cast gives the lambda its functional type and matches the map's raw
        // value type.
        viewModels.put(DailyStatisticsViewModel.class, (Provider) () -> new DailyStatisticsViewModel(settingsFactory.get()));
        // The game: its notes, clef, main-thread scope, note names, points, frame clock and the DAO
        // that stores its results in game_mode_result.
        ServiceFactory gameNoteNames = new ServiceFactory(this.core, (byte) 23);
        // The cast below shows gameResults yields the ChapterStore that Game receives.
        ServiceFactory gameResults = new ServiceFactory(this.databaseProvider, (byte) 14);
        // A single GameSettings instance is passed to both GameEngine and Game, so the two share
        // the same settings object.
        Provider<Game> game = () -> {
            GameSettings settings = new GameSettings();
            return new Game(new GameEngine(settings), settings, new GameScope(), (NoteNameFormatter) gameNoteNames.get(),
                    new GamePointsCounter(), (ChapterStore) gameResults.get(), new GameLoop());
        };
        viewModels.put(GameModeViewModel.class, new SwitchingProvider(game, (byte) 7));
        // A clef statistics page reads the clef's answers and knowledge power, names the clef, and
        // makes its quick practice as a custom exercise.
        Provider<ClefLabelProvider> clefLabels = new ServiceFactory(new ServiceFactory(this.core, (byte) 3), (byte) 8);
        // Each get builds a new page view model with its own QuickClefExerciseGenerator, whose
        // custom exercise repository and DAO both come from the shared database.
        viewModels.put(ClefStatisticsPageViewModel.class, (Provider) () -> {
            StaveReadingTrainerDatabase database = this.databaseProvider.get();
            Context context = (Context) this.core.get();
            return new ClefStatisticsPageViewModel((StaveExerciseStatisticsDao) this.noteDao.get(), clefLabels.get(), new ClefNoteTranslator(),
                    new QuickClefExerciseGenerator(context, (StaveExerciseDao) this.lessonDao.get(),
                            new CustomExerciseRepository(database.exerciseDao(), database), new ClefNameResolver(context)));
        });
        // The score screen reads the lesson's stored scores and the chapter's next lesson; its details page the session's answers.
        viewModels.put(ScoreScreenViewModel.class, (Provider) () -> new ScoreScreenViewModel((ExerciseTables) this.achievementDao.get(), exerciseRepository.get()));
        viewModels.put(ScoreScreenDetailsViewModel.class, (Provider) () -> new ScoreScreenDetailsViewModel((StaveExerciseStatisticsDao) this.noteDao.get()));
        // The Bluetooth instrument picker: the saved instrument and the adapter it is bonded on.
        ServiceFactory bluetoothPrefs = new ServiceFactory(this.dao, (byte) 2);
        ServiceFactory bluetoothManager = new ServiceFactory(this.core, (byte) 24);
        viewModels.put(BluetoothDeviceViewModel.class, (Provider) () -> new BluetoothDeviceViewModel((Context) this.core.get(),
                (BluetoothPrefs) bluetoothPrefs.get(), (BluetoothManager) bluetoothManager.get()));
        // After build the map is fixed; the factory below keeps only this map, so view model
        // bindings have to be put before this line.
        Map<Class<?>, Provider> viewModelProviders = viewModels.build();
        // DoubleCheck means one factory instance serves every screen.
        this.viewModelFactoryProvider = DoubleCheck.provider((Provider<ViewModelProvider.Factory>) () -> new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Lookup uses exact class equality, so asking for a subclass or an unregistered
                // class such as ViewModel.class ends in the IllegalArgumentException below.
                Provider provider = viewModelProviders.get(modelClass);
                if (provider == null) {
                    throw new IllegalArgumentException("Unknown model class " + modelClass);
                }
                // cast throws ClassCastException if the provider registered for a class yields an
                // object of another type; for example GameModeViewModel.class is served by the
                // SwitchingProvider around game.
                return modelClass.cast(provider.get());
            }
        });
    }
}
