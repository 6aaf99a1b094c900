package unnamed;

import javax.inject.Provider;

/**
 * The reading screen's view model factory: each get builds a StaveReadingViewModel from the
 * graph's providers.
 */
public final class ReadingFeatureProvider implements Provider<Object> {
  public final Provider readingProvider;
  public final Provider statsProvider;
  public final Provider fallbackProvider;
  public final Provider notesProvider;
  public final Provider dispatcherProvider;
  public final Provider userProvider;

  public ReadingFeatureProvider(Provider readingProvider, Provider statsProvider, Provider fallbackProvider, Provider notesProvider, Provider dispatcherProvider, Provider userProvider) {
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

    NoteGenerator streaksRepo = (NoteGenerator) statsProvider.get();

    AppPreferences notesRepository = (AppPreferences) fallbackProvider.get();

    // A new NoteValue is created for every view model, not shared between them.
    NoteValue noteValue = new NoteValue((byte) 8);

    Object get = notesProvider.get();
    com.elsania.clefs.notes.NoteNameResolver noteNameFormatter = (com.elsania.clefs.notes.NoteNameResolver) get;

    Object eglContext = dispatcherProvider.get();
    TimerScaling eglDisplay = (TimerScaling) eglContext;
    Object analyticsValue = userProvider.get();
    BluetoothConnector analyticsManager = (BluetoothConnector) analyticsValue;

    // This fails fast with NullPointerException if the preferences are null.
    notesRepository.getClass();
    // Arguments go in constructor order, which differs from the fetch order: the formatter comes
    // before the preferences.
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
