package com.elsania.clefs;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.elsania.clefs.achievements.AchievementManager;

import java.util.WeakHashMap;

import unnamed.AppContext;
import unnamed.ComponentHandler;
import unnamed.EdgeToEdgeApi31;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeUtils;
import unnamed.AchievementsToastHelper;
import unnamed.QueryFunction;
import unnamed.Callback;
import unnamed.NoteSpec;
import unnamed.ObservedValue;
import unnamed.ObserverAdapter;
import unnamed.OnContextAvailableHook;
import unnamed.SavedStateHost;
import unnamed.SavedStateRegistrationHook;
import unnamed.SystemBarStyle;
import unnamed.ClefConverters;
import unnamed.InputCommitter;
import unnamed.ViewBindingUtils;

public final class MainActivity extends AppContext {
    public static final int STABILITY;
    public AchievementsToastHelper navController;

    static {
        STABILITY = 0;
    }

    public MainActivity() {
        ((SavedStateHost) savedStateController.registry).registerProvider("androidx:appcompat", new SavedStateRegistrationHook(this));
        addContextAvailableListener(new OnContextAvailableHook(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        (Build.VERSION.SDK_INT >= 31 ? new EdgeToEdgeApi31(this) : new NoteSpec(this, (byte) 6)).install();
        super.onCreate(bundle);
        QueryFunction queryFunction  = new QueryFunction((byte)19);
        // The first style has zero for both scrims and the second uses the shared light and dark
        // scrims. Each style gets its own query function, which is applied below to the decor
        // view's resources.
        SystemBarStyle darkDefaultScrim = new SystemBarStyle(0, 0, queryFunction);
        QueryFunction queryFunction2 = new QueryFunction((byte)19);
         SystemBarStyle darkDefaultScrim2 = new SystemBarStyle(EdgeToEdgeUtils.lightScrim, EdgeToEdgeUtils.darkScrim, queryFunction2);
        View decorView = getWindow().getDecorView();
        // The getClass() calls are null checks. A null throws NullPointerException at this point
        // rather than deeper inside the setup calls.
        decorView.getClass();
        Resources resources = decorView.getResources();
        resources.getClass();
        boolean booleanValue = (Boolean) queryFunction.apply(resources);
        Resources resources2 = decorView.getResources();
        resources2.getClass();
        boolean booleanValue2 = (Boolean) queryFunction2.apply(resources2);
        EdgeToEdgeImpl edgeToEdgeImpl = EdgeToEdgeUtils.impl;
        // The implementation is cached in the static EdgeToEdgeUtils.impl. It is chosen once per
        // process, and later activities reuse it.
        if (edgeToEdgeImpl == null) {
            // Pick the implementation matching the running API level
            if (Build.VERSION.SDK_INT >= 35) {
                edgeToEdgeImpl = new EdgeToEdgeApi35();
            } else if (Build.VERSION.SDK_INT >= 30) {
                edgeToEdgeImpl = new EdgeToEdgeApi30();
            } else if (Build.VERSION.SDK_INT >= 29) {
                edgeToEdgeImpl = new EdgeToEdgeApi29();
            } else if (Build.VERSION.SDK_INT >= 28) {
                edgeToEdgeImpl = new EdgeToEdgeApi28();
            } else {
                edgeToEdgeImpl = new EdgeToEdgeImpl();
            }
            EdgeToEdgeUtils.impl = edgeToEdgeImpl;
        }
        Window window = getWindow();
        window.getClass();
        // Window setup runs before setContentView, so the layout is inflated into an already
        // configured window.
        edgeToEdgeImpl.setUp(darkDefaultScrim, darkDefaultScrim2, window, decorView, booleanValue, booleanValue2);
        Window window2 = getWindow();
        window2.getClass();
        edgeToEdgeImpl.adjustLayoutInDisplayCutoutMode(window2);
        setContentView(R.layout.activity_main);
        View navHostFragment = findViewById(R.id.nav_host_main);
        ComponentHandler componentHandler = new ComponentHandler((byte)13);
        WeakHashMap weakHashMap = InputCommitter.viewMap;
        ViewBindingUtils.attachHandler(navHostFragment, componentHandler);
        this.navController = new AchievementsToastHelper(this, contextHelper);
        Application application = getApplication();
        application.getClass();
        // This cast assumes the manifest's application class is StaveReadingTrainerApplication.
        // Any other class throws ClassCastException.
        StaveReadingTrainerApplication staveReadingTrainerApplication = (StaveReadingTrainerApplication) application;
        AchievementManager achievementManager = staveReadingTrainerApplication.achievementManager;
        // A missing manager is reported through fail. The throw ensures onCreate never continues
        // with a null manager.
        if (achievementManager == null) {
            ClefConverters.fail("achievementManager");
            throw null;
        }
        ObservedValue data = achievementManager.lessonEvents;
        Callback callback = new Callback(this, (byte)16);
        // The observation is bound to this activity as owner.
        data.observe(this, new ObserverAdapter(callback, (byte)1));
    }
}
