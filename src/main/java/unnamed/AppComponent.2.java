package unnamed;

// The rest of AppComponent: the minified graph's view-model bindings as R8 wrote them. Their keys
// and most factories are defined by no file, and nothing asks for them: the screens they served are
// in the build, their view models made in AppComponent.
// In its names ProviderFactory is ServiceFactory, ModuleFactory is SwitchingProvider,
// ProviderScopes.singleton is DoubleCheck.provider, repository is databaseProvider,
// sessionTracker/lessonLoader/settingsStore/clock/achievementMap/progressTracker are
// databaseInitializerProvider/billingManagerProvider/firebaseAnalyticsProvider/
// firebaseCrashlyticsProvider/achievementManagerProvider/customLocaleManagerProvider, and the
// modules ViewModelModule/ScreenModule/RouterModule/ReviewModule/SettingsModule are the
// ContextModule/CoroutineModule/SharedPreferencesModule/PreferencesModule/SystemServiceModule the
// Application passes. The dashboard's and the daily statistics' view models share
// AppComponent's dashboardSource.
/*
// fields
    public final ScopedProvider achievementMap;
    public final ScopedProvider clock;
    public final StaveReadingTrainerApplication application;
    public final ModuleFactory scoreCalculator;
    public final ScopedProvider sessionTracker;
    public final ProviderFactory sessionDao;
    public final TrainingStateFactory trainingState;
    public final ProviderFactory answerDao;
    public final ProviderFactory resultStore;
    public final ReadingViewModelFactory readingController;
    public final CompositeFactory dashboardPresenter;
    public final ProviderFactory historyDao;
    public final MultiFactory lessonRouter;
    public final ModuleFactory reviewController;
    public final CompositeFactory configController;
    public final ScopedProvider viewModelProvider;
    public final TripleFactory viewModelFactory;
    public final ScopedProvider preferencesProvider;
    public final ScopedProvider lessonLoader;
    public final ScopedProvider repository;
    public final ScopedProvider settingsStore;
    public final ScopedProvider reminderScheduler;
    public final ScopedProvider progressTracker;
    public final StatelessFactory pageSelector;

// view models, before `viewModels.build()`
        PairFactory achievementResults = new PairFactory(this.achievementDao, this.repository, (byte) 2);
        AggregateFactory lessonResults = new AggregateFactory(this.achievementDao, this.lessonDao, this.resultDao, this.repository, achievementResults, (byte) 2);
        PairFactory progressSource = new PairFactory(this.core, this.progressDao, (byte) 0);
        ModuleFactory progressModule = new ModuleFactory(progressSource, (byte) 6);
        // pageSelector is shared by the reading, router and review wiring below.
        this.pageSelector = new StatelessFactory((byte) 5);
        ModuleFactory noteModule = new ModuleFactory(this.noteDao, (byte) 0);
        ProviderFactory scoreSource = new ProviderFactory(this.repository, (byte) 15);
        this.scoreCalculator = new ModuleFactory(scoreSource, (byte) 8);
        ProviderFactory daoResults = new ProviderFactory(this.dao, (byte) 19);
        this.sessionDao = new ProviderFactory(this.core, (byte) 23);
        CompositeFactory sessionFactory = new CompositeFactory(this.core, this.sessionDao, (byte) 6);
        // trainingState feeds the reading session, the dashboard presenter and the config
        // controller.
        this.trainingState = new TrainingStateFactory(this.core, this.lessonDao, this.statsDao, this.scoreCalculator, daoResults, this.progressDao, sessionFactory, (byte) 1);
        ReadingSessionFactory readingSession = new ReadingSessionFactory(this.noteDao, this.lessonDao, lessonResults, progressModule, this.pageSelector, noteModule, this.trainingState, this.achievementMap, this.progressDao);
        ProviderFactory answerSource = new ProviderFactory(this.core, (byte) 22);
        this.answerDao = new ProviderFactory(this.core, (byte) 24);
        this.resultStore = new ProviderFactory(this.dao, (byte) 2);
        AggregateFactory readingResults = new AggregateFactory(this.core, this.progressDao, answerSource, this.answerDao, this.resultStore, (byte) 0);
        this.readingController = new ReadingViewModelFactory(readingModule, readingSession, this.pageSelector, this.progressDao, this.sessionDao, progressSource, readingResults);
        this.dashboardPresenter = new CompositeFactory(presenterModule, this.trainingState, this.achievementDao);
        this.historyDao = new ProviderFactory(this.core, (byte) 3);
        ProviderFactory historySource = new ProviderFactory(this.repository, (byte) 11);
        CompositeFactory historyFactory = new CompositeFactory(historySource, this.repository);
        MultiFactory lessonHistory = new MultiFactory(this.core, this.lessonDao, historyFactory, this.historyDao);
        this.lessonRouter = new MultiFactory(routerModule, this.noteDao, this.historyDao, this.pageSelector, lessonHistory);
        ProviderFactory pageSource = new ProviderFactory(this.pageSelector, (byte) 20);
        ProviderFactory reviewSource = new ProviderFactory(this.repository, (byte) 14);
        MultiFactory reviewFactory = new MultiFactory(pageSource, this.pageSelector, this.sessionDao, reviewSource);
        this.reviewController = new ModuleFactory(reviewModule, reviewFactory, (byte) 7);
        this.reminderScheduler = ProviderScopes.singleton(new ProviderFactory(this.core, (byte) 21));
        PairFactory reminderFactory = new PairFactory(this.reminderScheduler, this.scoreCalculator, (byte) 1);
        this.configController = new CompositeFactory(configModule, this.trainingState, reminderFactory);
        ProviderFactory cardSource = new ProviderFactory(this.core, (byte) 5);
        this.viewModelFactory = new TripleFactory(factoryModule, this.resultStore, this.answerDao, cardSource);
        // View model factories keyed by view model class
        MapBuilder viewModels = new LinkedMapBuilder(8);
        viewModels.put(ReadingViewModel.class, this.readingController);
        viewModels.put(PresenterViewModel.class, this.dashboardPresenter);
        viewModels.put(RouterViewModel.class, this.lessonRouter);
        viewModels.put(ReviewViewModel.class, this.reviewController);
        viewModels.put(ConfigViewModel.class, this.configController);
        viewModels.put(AuxiliaryViewModel.class, this.viewModelFactory);
        ClassProviderMap viewModelProviders = new ClassProviderMap((LinkedHashMap) viewModels.map);
        // This is the single entry point that resolves a view model class to its factory.
        this.viewModelProvider = ProviderScopes.singleton(new ViewModelCreator(viewModelProviders, (byte) 1));
        this.preferencesProvider = ProviderScopes.singleton(new ProviderFactory(this.core, (byte) 0));
*/
