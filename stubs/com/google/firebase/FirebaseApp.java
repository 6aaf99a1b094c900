// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served here): keeps the
// one default app per process that the Application creates at start; it talks to no server.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (apps) {
            return new ArrayList<>(apps);
        }
    }

    /** Like Firebase, a second default app is an error. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (apps) {
            if (!apps.isEmpty()) {
                throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
            }
            FirebaseApp app = new FirebaseApp(context.getApplicationContext());
            apps.add(app);
            return app;
        }
    }
}
