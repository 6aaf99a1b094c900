/*
 * Builds the main screen and connects it to achievement updates. onCreate installs the splash
 * screen, draws edge to edge, inflates the layout and attaches an insets listener to the
 * navigation host view. It then creates an AchievementsToastHelper bound to the activity
 * lifecycle. It observes the achievement list from the application's AchievementManager and passes
 * each non-null list to that helper.
 */
package com.elsania.clefs;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;

import com.elsania.clefs.achievements.AchievementManager;
import com.elsania.clefs.achievements.Achievements;
import com.elsania.clefs.achievements.AchievementsToastHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ComponentHandler;
import unnamed.ClefConverters;
import unnamed.ViewBindingUtils;

public final class MainActivity extends AppCompatActivity {
    public static final int STABILITY;
    public AchievementsToastHelper navController;

    static {
        STABILITY = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Called before super.onCreate, as the splash screen library requires.
        SplashScreen.installSplashScreen(this);
        super.onCreate(bundle);
        // The status bar gets a transparent style and the navigation bar the default light and
        // dark scrims; each follows the dark mode read from the decor view's resources.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        View navHostFragment = findViewById(R.id.nav_host_main);
        ComponentHandler componentHandler = new ComponentHandler((byte)13);
        ViewCompat.setOnApplyWindowInsetsListener(navHostFragment, componentHandler);
        this.navController = new AchievementsToastHelper(this, getLifecycle());
        Application application = getApplication();
        application.getClass();
        // The cast throws ClassCastException if the running Application is not a
        // StaveReadingTrainerApplication.
        StaveReadingTrainerApplication staveReadingTrainerApplication = (StaveReadingTrainerApplication) application;
        AchievementManager achievementManager = staveReadingTrainerApplication.achievementManager;
        if (achievementManager == null) {
            ClefConverters.fail("achievementManager");
            // If fail returns, throw null raises a NullPointerException, so the code never goes on
            // with a null manager.
            throw null;
        }
        LiveData<List<Achievements>> data = achievementManager.getLessonEvents();
        // With the activity as owner, lists arrive only while it is started, and the observer is
        // dropped when it is destroyed; null values are ignored.
        data.observe(this, achievements -> {
            if (achievements != null) {
                navController.show(achievements);
            }
        });
    }
}
