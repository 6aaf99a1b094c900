package unnamed;

public final class ReadingFeatureProvider implements DependencyProvider {
  public final InteractorProvider readingProvider;
  public final StreaksProvider statsProvider;
  public final DependencyProvider fallbackProvider;
  public final ServiceFactory notesProvider;
  public final StatisticsBindingProvider dispatcherProvider;
  public final AnalyticsProvider userProvider;

  /**
   * noteProvider is taken but not stored or used.
   */
  public ReadingFeatureProvider(NoteValue noteProvider, InteractorProvider readingProvider, StreaksProvider statsProvider, ServiceFactory fallbackProvider, ServiceFactory notesProvider, StatisticsBindingProvider dispatcherProvider, AnalyticsProvider userProvider) {
    this.readingProvider = readingProvider;
    this.statsProvider = statsProvider;
    this.fallbackProvider = fallbackProvider;
    this.notesProvider = notesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userProvider = userProvider;
  }

  @Override
  public final Object get() {
    // Every get builds a new view model and calls each provider again.
    com.elsania.clefs.features.reading.StaveReadingExerciseInteractor readingInteractor = (com.elsania.clefs.features.reading.StaveReadingExerciseInteractor) readingProvider.get();

    StreaksRepository streaksRepo = (StreaksRepository) statsProvider.get();

    NotesRepository notesRepository = (NotesRepository) fallbackProvider.get();

    // A new NoteValue is created for every view model, not shared between them.
    NoteValue noteValue = new NoteValue((byte) 8);

    Object get = notesProvider.get();
    com.elsania.clefs.notes.NoteNameFormatter noteNameFormatter = (com.elsania.clefs.notes.NoteNameFormatter) get;

    Object eglContext = dispatcherProvider.get();
    ClefStatisticsPageBinding eglDisplay = (ClefStatisticsPageBinding) eglContext;
    Object analyticsValue = userProvider.get();
    AnalyticsManager analyticsManager = (AnalyticsManager) analyticsValue;

    // This fails fast with NullPointerException if the repository is null.
    notesRepository.getClass();
    // Arguments go in constructor order, which differs from the fetch order: the formatter comes
    // before the repository.
    return new com.elsania.clefs.features.reading.StaveReadingViewModel(
        readingInteractor,
        streaksRepo,
        noteNameFormatter,
        notesRepository,

        eglDisplay,

        noteValue,
        analyticsManager
    );
  }
}
