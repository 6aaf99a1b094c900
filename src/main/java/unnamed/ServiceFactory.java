/*
 * One Provider class whose caseId chooses what get() builds from the delegate's output. The
 * choices are preference and note-name helpers, a DAO from the app database, the Bluetooth system
 * service, the default shared preferences, or the Firebase analytics instance. Each call builds or
 * fetches again; nothing is cached here.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.elsania.clefs.database.StaveReadingTrainerDatabase;
import com.elsania.clefs.features.common.DailyGoalRepository;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.notes.NoteNameResolver;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    /**
     * Ids 1 to 4, 7 to 18 and 23 to 25 have their own case. Any other id, including 5, 6 and 19 to
     * 22, takes the default branch, which needs the delegate to supply a Context.
     */
    public final byte caseId;
    public final Provider delegate;

    public ServiceFactory(Provider delegate, byte caseId) {
        this.caseId = caseId;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        byte id = caseId;
        // The delegate's result must match the type the case expects, or the cast throws
        // ClassCastException.
        Provider provider = delegate;
        Context context;
        switch (id) {
            case 1:
                // The constructor cases build a new object on every call.
                return new AppPreferences((SharedPreferences) provider.get());
            case 3:
                return new ClefNameResolver((Context) provider.get());
            case 4:
                return new ClefNoteBinding((NoteNameFormatter) provider.get());
            case 2:
                return new BluetoothPrefs((SharedPreferences) provider.get());
            case 7:
                return new DailyGoalRepository((Context) provider.get());
            case 8:
                return new ClefLabelProvider((ClefNameResolver) provider.get());
            case 9:
                // Each DAO case gets the database from the delegate and passes the DAO through
                // FragmentViewModelLookup.requireNonNull before returning it.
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
            case 23:
                return new NoteNameFormatter((Context) provider.get());
            case 24:
                context = (Context) provider.get();
                context.getClass();
                // getSystemService returns null when the service is unavailable, and the getClass
                // call below then throws NullPointerException instead of returning null.
                Object systemService = context.getSystemService(BluetoothManager.class);
                systemService.getClass();
                return (BluetoothManager) systemService;
            case 25:
                context = (Context) provider.get();
                context.getClass();
                // These are the app's default shared preferences for this context.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                sp.getClass();
                return sp;
            default:
                context = (Context) provider.get();
                FirebaseAnalytics instance;
                context.getClass();
                // The getClass calls on the context and on the instance throw NullPointerException
                // if either one is null.
                instance = FirebaseAnalytics.getInstance(context);
                instance.getClass();
                return instance;
        }
    }
}
