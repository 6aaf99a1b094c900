package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.elsania.clefs.database.StaveReadingTrainerDatabase;
import com.elsania.clefs.features.common.DailyGoalRepository;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One provider type serves many bindings: caseId picks what get builds from the delegate's single
 * value, whose type must match that case.
 */
public final class ServiceFactory implements DependencyProvider {
    public final byte caseId;
    public final DependencyProvider delegate;

    public ServiceFactory(DependencyProvider delegate, byte caseId) {
        this.caseId = caseId;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        byte id = caseId;
        InstanceSupplier provider = delegate;
        // Cases that construct return a new object on every call; nothing is cached here.
        switch (id) {
            case 0:
                return new ContextService((Context) provider.get());
            case 1:
                return new AppPreferences((SharedPreferences) provider.get());
            case 2:
                return new BluetoothPrefs((SharedPreferences) provider.get());
            case 3:
                return new ClefNameResolver((Context) provider.get());
            case 4:
                return new ClefNoteBinding((NoteNameFormatter) provider.get());
            case 5:
                return new ContextComponent((Context) provider.get(), (byte) 0);
            case 6:
                return new ClefNameService(
                        (ClefNameResolver) provider.get(),
                        new MultiTypeHolder((byte) 22));
            case 7:
                return new DailyGoalRepository((Context) provider.get());
            case 8:
                return new ClefLabelProvider((ClefNameResolver) provider.get());

            case 9:
                // Ids 9 to 18 expect the delegate to supply the database, and each returns one of
                // its DAOs.
                Object dao = ((StaveReadingTrainerDatabase) provider.get()).clefSignatureDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 10:
                dao = ((StaveReadingTrainerDatabase) provider.get()).purchaseDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 11:
                dao = ((StaveReadingTrainerDatabase) provider.get()).exerciseDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 12:
                dao = ((StaveReadingTrainerDatabase) provider.get()).progressDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 13:
                dao = ((StaveReadingTrainerDatabase) provider.get()).answerDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 14:
                dao = ((StaveReadingTrainerDatabase) provider.get()).statsDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 15:
                dao = ((StaveReadingTrainerDatabase) provider.get()).gameModeDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 16:
                dao = ((StaveReadingTrainerDatabase) provider.get()).chapterDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 17:
                dao = ((StaveReadingTrainerDatabase) provider.get())
                        .clefKnowledgeDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 18:
                dao = ((StaveReadingTrainerDatabase) provider.get())
                        .dailyExerciseDao();
                FragmentViewModelLookup.requireNonNull(dao);
                return dao;
            case 19:
                // The preferences are only null-checked; the returned value does not depend on
                // them.
                SharedPreferences prefs = (SharedPreferences) provider.get();
                Object value = NoteValue.INSTANCE;
                prefs.getClass();
                return new NoteValue((byte) 11);
            case 20:
                return new NameLookupService((NameLookup) provider.get());
            case 21:
                ((Context) provider.get()).getClass();
                return new StatelessService();
            case 22:
                return new ContextComponent((Context) provider.get(), (byte) 3);
            case 23:
                return new NoteNameFormatter((Context) provider.get());
            case 24:
                Context context = (Context) provider.get();
                context.getClass();
                // getSystemService(Class) returns null when the service is unavailable, so this
                // case then throws NullPointerException.
                Object systemService = context.getSystemService(BluetoothManager.class);
                systemService.getClass();
                return (BluetoothManager) systemService;
            case 25:
                context = (Context) provider.get();
                context.getClass();
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sp = context.getSharedPreferences(PreferenceNames.getDefaultName(context), 0);
                sp.getClass();
                return sp;
            // Every id above 25, and any negative id, yields the FirebaseAnalytics instance.
            default:
                context = (Context) provider.get();
                FirebaseAnalytics instance;
                context.getClass();
                // getInstance returns a process-wide singleton, so repeated calls give the same
                // object.
                instance = FirebaseAnalytics.getInstance(context);
                instance.getClass();
                return instance;
        }
    }
}
