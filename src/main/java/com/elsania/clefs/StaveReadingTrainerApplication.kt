/*
 * Serves as the app's Application class: onCreate builds the AppComponent, copies its
 * collaborators into the lateinit fields, then runs startup work in order (Firebase, theme,
 * database seeding on a background coroutine, the notification channel, daily scheduling, locale,
 * billing, telemetry flags and a note-naming preference migration). The fragment-injector factory
 * and onConfigurationChanged read the component and the locale manager, so they rely on onCreate
 * having run first. Registering with ProcessLifecycleOwner as onCreate's last step makes
 * onForegrounded run each time the whole app returns to the foreground, where it refreshes clef
 * power penalties and purchases.
 */
package com.elsania.clefs

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.elsania.clefs.achievements.AchievementManager
import com.elsania.clefs.billing.BillingClientManager
import com.elsania.clefs.features.bluetooth.BluetoothInstrumentSelectionFragment
import com.elsania.clefs.features.common.ClefPowerCalculator
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import com.elsania.clefs.features.dailyconfig.DailyExerciseConfiguratorFragment
import com.elsania.clefs.features.dashboard.DashboardFragment
import com.elsania.clefs.features.game.GameModeFragment
import com.elsania.clefs.features.premium.PremiumUpgradeFragment
import com.elsania.clefs.features.reading.StaveReadingFragment
import com.elsania.clefs.features.scores.ScoreScreenFragment
import com.elsania.clefs.features.statistics.daily.DailyStatisticsFragment
import com.elsania.clefs.features.statistics.clef.ClefStatisticsFragment
import com.elsania.clefs.initialization.DatabaseInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppComponent
import unnamed.AppPreferences
import unnamed.BluetoothInstrumentSelectionComponent
import unnamed.ComponentProvider
import unnamed.ContextModule
import unnamed.CoroutineModule
import unnamed.CustomLocaleManager
import unnamed.CustomLessonEditorComponent
import unnamed.DailyExerciseConfiguratorComponent
import unnamed.ScreenComponent
import unnamed.DailyStatisticsComponent
import unnamed.DashboardComponent
import unnamed.ExerciseListComponent
import com.elsania.clefs.features.exerciselist.ExerciseListFragment
import unnamed.DailyExerciseNotificationManager
import unnamed.DailyExerciseScheduler
import unnamed.FragmentInjectorFactory
import unnamed.GameModeComponent
import unnamed.PreferencesModule
import unnamed.PremiumUpgradeComponent
import unnamed.ScoreScreenComponent
import unnamed.SettingsComponent
import unnamed.SettingsFragment
import unnamed.StaveReadingComponent
import unnamed.SharedPreferencesModule
import unnamed.SystemServiceModule

/**
 * Also acts as the app-wide ComponentProvider and FragmentInjectorFactory, and observes the
 * process lifecycle rather than any single activity.
 */
class StaveReadingTrainerApplication : Application(), LifecycleObserver, ComponentProvider, FragmentInjectorFactory {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent

    /**
     * Each of these is set once in onCreate, taken from the component or built from its parts.
     */
    lateinit var databaseInitializer: DatabaseInitializer
    lateinit var clefPowerCalculator: ClefPowerCalculator
    lateinit var dailyExerciseScheduler: DailyExerciseScheduler
    lateinit var dailyExerciseNotificationManager: DailyExerciseNotificationManager
    lateinit var billingManager: BillingClientManager
    lateinit var appSettings: AppPreferences
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var firebaseCrashlytics: FirebaseCrashlytics
    lateinit var achievementManager: AchievementManager
    lateinit var customLocaleManager: CustomLocaleManager
    /**
     * The SupervisorJob keeps one failed launch from cancelling the others; work runs on the IO
     * dispatcher.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each call builds a new component on the shared componentImpl. A fragment type not listed
     * here throws IllegalStateException, so a new injected fragment needs its own branch; each
     * injected screen's branch comes back with its fragment.
     */
    override fun createFragmentInjector(fragment: Fragment): Any? = when (fragment) {
        is DashboardFragment -> DashboardComponent(component.componentImpl)
        is PremiumUpgradeFragment -> PremiumUpgradeComponent(component.componentImpl)
        is ScoreScreenFragment -> ScoreScreenComponent(component.componentImpl)
        is ExerciseListFragment -> ExerciseListComponent(component.componentImpl)
        is GameModeFragment -> GameModeComponent(component.componentImpl)
        is DailyStatisticsFragment -> DailyStatisticsComponent(component.componentImpl)
        is ClefStatisticsFragment -> ScreenComponent(component.componentImpl)
        is SettingsFragment -> SettingsComponent(component.componentImpl)
        is BluetoothInstrumentSelectionFragment -> BluetoothInstrumentSelectionComponent(component.componentImpl)
        is DailyExerciseConfiguratorFragment -> DailyExerciseConfiguratorComponent(component.componentImpl)
        is StaveReadingFragment -> StaveReadingComponent(component.componentImpl)
        is CustomLessonEditorRootFragment -> CustomLessonEditorComponent(component.componentImpl)
        else -> error("Unknown fragment: ${fragment.javaClass.name}")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change hands the app a fresh system configuration, so the chosen locale
        // is applied to the resources again.
        customLocaleManager.let { it.applyLocale(it.context.resources) }
    }

    override fun onCreate() {
        super.onCreate()

        // Initializing the default FirebaseApp a second time throws, so the call runs only when no
        // app exists yet.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }

        // Must be built before any field below, since each one is read from it or from its parts;
        // this is passed in as the application.
        component = AppComponent(
            ContextModule(20),
            CoroutineModule(19),
            CoroutineModule(10),
            SharedPreferencesModule(9),
            PreferencesModule(14),
            SystemServiceModule(10),
            SystemServiceModule(13),
            ContextModule(7),
            this
        )

        val appComponent = component
        databaseInitializer = appComponent.databaseInitializerProvider.get()
        // Built directly from the database's daily exercise DAO instead of coming from a provider.
        clefPowerCalculator = ClefPowerCalculator(appComponent.databaseProvider.get().dailyExerciseDao())
        dailyExerciseScheduler = DailyExerciseScheduler(appComponent.application)
        dailyExerciseNotificationManager =
            DailyExerciseNotificationManager(appComponent.application, appComponent.appPreferences())
        billingManager = appComponent.billingManagerProvider.get()
        appSettings = appComponent.appPreferences()
        firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
        firebaseCrashlytics = appComponent.firebaseCrashlyticsProvider.get()
        achievementManager = appComponent.achievementManagerProvider.get()
        customLocaleManager = appComponent.customLocaleManagerProvider.get()

        // Returns at once; the timestamp is written later on the IO scope.
        setFirstLaunchTimestamp()

        // Set before any activity starts, so the first screen already uses the saved theme.
        applyNightMode(appSettings.theme)

        // Both steps share one coroutine, so performChapter5Fix only starts after populate
        // returns; onCreate carries on without waiting for either.
        applicationScope.launch {
            databaseInitializer.populate()
            databaseInitializer.performChapter5Fix()
        }

        val dailyNotifications = dailyExerciseNotificationManager
        val channelName = dailyNotifications.context.getString(R.string.channel_name_dailies)
        val channelDescription = dailyNotifications.context.getString(R.string.channel_description_dailies)
        // The id "daily_exercise" names the channel; creating it again on a later start updates
        // its name and description rather than adding a second channel.
        val channel = NotificationChannel("daily_exercise", channelName, NotificationManager.IMPORTANCE_LOW)
        channel.description = channelDescription
        dailyNotifications.systemNotificationManager.createNotificationChannel(channel)

        // Scheduling happens only when the user has daily exercises turned on; nothing here
        // cancels a schedule when the setting is off.
        if (appSettings.dailyExerciseEnabled) {
            dailyExerciseScheduler.scheduleDailyExercise()
        }

        // First applies the locale to the application's resources, then registers the manager so
        // that activity lifecycle callbacks reach it for each activity.
        customLocaleManager.let { it.applyLocale(it.context.resources) }
        registerActivityLifecycleCallbacks(customLocaleManager)

        // The connection is opened once per process; onForegrounded later queries purchases on it.
        billingManager.startConnection()

        // Both collection switches follow the user's settings again on every start.
        firebaseAnalytics.setAnalyticsCollectionEnabled(appSettings.analyticsEnabled)
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(appSettings.crashReportingEnabled)


        // The migration and the locale default work on the default SharedPreferences.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Migrate the legacy note naming preference; only "default" goes on to the locale-based default below
        run migration@{
            if (preferences.contains("note_naming_system")) {
                // For example, a stored "german" becomes "scientific" with German naming true,
                // "english" becomes "scientific" with it false, and any other value except
                // "default" becomes "solfege" with it false.
                when (preferences.getString("note_naming_system", "default")) {
                    "default" -> {
                        preferences.edit()
                            .putString("note_naming_system_2", "default")
                            .remove("note_naming_system")
                            .apply()
                    }
                    "german" -> {
                        preferences.edit()
                            .putString("note_naming_system_2", "scientific")
                            .putBoolean("pref_use_german_note_naming", true)
                            .remove("note_naming_system")
                            .apply()
                        // Skips the locale-based default, since the German naming flag has just
                        // been written.
                        return@migration
                    }
                    "english" -> {
                        preferences.edit()
                            .putString("note_naming_system_2", "scientific")
                            .putBoolean("pref_use_german_note_naming", false)
                            .remove("note_naming_system")
                            .apply()
                        return@migration
                    }
                    else -> {
                        preferences.edit()
                            .putString("note_naming_system_2", "solfege")
                            .putBoolean("pref_use_german_note_naming", false)
                            .remove("note_naming_system")
                            .apply()
                        return@migration
                    }
                }
            }

            // Runs only while the flag has never been written, so an explicit user choice or an
            // earlier default is kept.
            if (!preferences.contains("pref_use_german_note_naming")) {
                // Default the German note naming from the country of the first device locale
                val localeList = resources.configuration.locales
                val localeListCompat = LocaleListCompat.wrap(localeList)
                if (localeListCompat.isEmpty) {
                    preferences.edit()
                        .putBoolean("pref_use_german_note_naming", false)
                        .apply()
                } else {
                    val locale = localeListCompat[0]
                    val country = locale?.country ?: ""
                    // For example, a first locale of de_DE gives "DE" and turns German naming on,
                    // while en_US, or a locale with an empty country, leaves it off.
                    val useGermanNaming = setOf("RU", "UA", "SE", "NO", "DE", "AT", "PL").contains(country)
                    preferences.edit()
                        .putBoolean("pref_use_german_note_naming", useGermanNaming)
                        .apply()
                }
            }
        }

        // Added only after every field is set, because onForegrounded reads clefPowerCalculator
        // and billingManager.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Sets the night mode the theme setting names, at start and when the setting changes. Any
     * value other than "light" or "dark", including an unset theme, falls back to a system-driven
     * mode. Below Android Q that is battery-saver based.
     */
    fun applyNightMode(savedTheme: String) {
        when (savedTheme) {
            "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }

    private fun setFirstLaunchTimestamp() {
        applicationScope.launch {
            PreferenceManager.getDefaultSharedPreferences(this@StaveReadingTrainerApplication)
                .apply {
                    // The check keeps the first value for good: later launches find the key and
                    // write nothing.
                    if (!contains("pref_first_launch_ts")) {
                        edit { putLong("pref_first_launch_ts", System.currentTimeMillis()) }
                    }
                }
        }
    }

    /**
     * Process ON_START fires when the app as a whole enters the foreground, not once for each
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegrounded() {
        applicationScope.launch {
            // The penalty update runs on the IO scope, while queryPurchases below is called on the
            // calling thread.
            clefPowerCalculator.updateClefPowerPenalties()
        }

        billingManager.queryPurchases()
    }
}
