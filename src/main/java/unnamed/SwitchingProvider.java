/*
 * Builds one of several app dependencies when get() is called, chosen by kind. Most kinds treat
 * source as a Provider, fetch its value and wrap it in a new object. Kind 5 forwards to another
 * SwitchingProvider and kind 9 returns source unchanged. Because source can be reassigned, a kind
 * 5 instance can be created first and linked to its target later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsania.clefs.database.StaveReadingTrainerDatabase;
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao;
import com.elsania.clefs.features.common.ClefPowerCalculator;
import com.elsania.clefs.features.dashboard.DashboardModelLoader;
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository;
import com.elsania.clefs.features.game.Game;
import com.elsania.clefs.features.game.GameModeViewModel;

import javax.inject.Provider;

public final class SwitchingProvider implements Provider {
    /**
     * Holds a Provider for most kinds, the value itself for kind 9, and another SwitchingProvider
     * for kind 5.
     */
    public Object source;
    /** Selects which dependency {@link #get()} builds. */
    public final byte kind;
    /**
     * obj is discarded; only the provider becomes source.
     */
    public SwitchingProvider(Object obj, Provider provider, byte kind) {
        this.kind = kind;
        this.source = provider;
    }

    public SwitchingProvider(Object obj, byte kind) {
        this.kind = kind;
        this.source = obj;
    }

    /**
     * Leaves source null, so get() throws IllegalStateException until source is set to a
     * SwitchingProvider.
     */
    public SwitchingProvider() {
        this.kind = (byte) 5;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Provider databaseProvider = (Provider) source;
                StaveExerciseStatisticsDao staveExerciseStatisticsDao = (StaveExerciseStatisticsDao) databaseProvider.get();
                return new ClefPowerCalculator(staveExerciseStatisticsDao);
            }
            case 3: {
                Provider dashboardProvider = (Provider) source;
                DashboardState dashboardState = (DashboardState) dashboardProvider.get();
                return new DashboardModelLoader(dashboardState);
            }
            case 4: {
                Provider contextProvider = (Provider) source;
                Context context = (Context) contextProvider.get();
                // The database comes from typeConverters.getInstance using the context that the
                // provider supplies.
                return (StaveReadingTrainerDatabase) StaveReadingTrainerDatabase.typeConverters.getInstance(context);
            }
            case 5: {
                SwitchingProvider switchingProvider = (SwitchingProvider) source;
                if (switchingProvider == null) {
                    throw new IllegalStateException();
                }
                // Each call forwards to the linked provider, so what it returns, new or shared,
                // depends on that provider's kind.
                return switchingProvider.get();
            }
            case 7: {
                Provider gameProvider = (Provider) source;
                Game game = (Game) gameProvider.get();
                return new GameModeViewModel(game);
            }
            case 8: {
                Provider repositoryProvider = (Provider) source;
                StaveExerciseRepository repository = (StaveExerciseRepository) repositoryProvider.get();
                return new ExerciseListFragmentViewModel(repository);
            }
            case 9: {
                // Returns the stored object itself, so every call yields the same instance.
                return source;
            }
            // Covers every kind not listed above, such as 1, 2 or 6, and expects source to supply
            // SharedPreferences.
            default: {
                Provider databaseProvider = (Provider) source;
                SharedPreferences sharedPreferences = (SharedPreferences) databaseProvider.get();
                return new LocalDataPrefs(sharedPreferences);
            }
        }
    }
}
