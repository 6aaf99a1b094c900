/*
 * Builds the app-info part of a session event from a Firebase app and its installed package. At
 * class load it sets up one encoder configuration, shared through the component field, which has
 * encoders for six model types and skips null values. buildSessionEvent reads package data and
 * chooses a version string. It then gathers process details and nests them in an
 * AndroidAppInfoModel inside an AppInfoModel.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.firebase.sessions.LogEnvironment;

import java.util.ArrayList;

public final class SessionEventFactory {
    public static final SessionEventFactory INSTANCE = new SessionEventFactory();
    public static final EncoderWrapper component;

    static {
        EncoderConfigBuilder builder = new EncoderConfigBuilder();
        builder.registerEncoder(SessionEventModel.class, SessionEventEncoder.INSTANCE);
        builder.registerEncoder(SessionInfoModel.class, SessionInfoEncoder.INSTANCE);
        builder.registerEncoder(CollectionStatusModel.class, CollectionStatusEncoder.INSTANCE);
        builder.registerEncoder(AppInfoModel.class, AppInfoEncoder.INSTANCE);
        builder.registerEncoder(AndroidAppInfoModel.class, AndroidAppInfoEncoder.INSTANCE);
        builder.registerEncoder(ProcessDetailsModel.class, ProcessDetailsEncoder.INSTANCE);
        builder.ignoreNullValues = true;

        component = new EncoderWrapper(builder, (byte) 22);
    }

    /**
     * Each ensureValid() call comes before a read of the app's state, so an invalid app fails
     * before its data is used.
     */
    public static AppInfoModel buildSessionEvent(FirebaseAppHandle firebaseApp) {
        try {
            firebaseApp.ensureValid();
            Context context = firebaseApp.context;

            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // On API 28 and later, the long version code replaces the int versionCode read first.
            String versionName = String.valueOf(packageInfo.versionCode);
            if (Build.VERSION.SDK_INT >= 28) {
                versionName = String.valueOf(Api28Calls.longVersionCode(packageInfo));
            }

            firebaseApp.ensureValid();
            String firebaseInstallationId = firebaseApp.options.applicationId;

            LogEnvironment logEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD;
            String displayVersion = packageInfo.versionName;
            // A package without a versionName falls back to the numeric version string, such as
            // "42".
            if (displayVersion == null) {
                displayVersion = versionName;
            }

            firebaseApp.ensureValid();
            ProcessDetailsModel currentProcess = NoteSlotBase.getCurrentProcess(context);
            firebaseApp.ensureValid();
            ArrayList appProcesses = NoteSlotBase.getAppProcesses(context);

            AndroidAppInfoModel sessionEvent = new AndroidAppInfoModel(packageName, displayVersion, versionName, currentProcess, appProcesses);

            return new AppInfoModel(firebaseInstallationId, sessionEvent);
        } catch (Throwable thrown) {
            // Any failure, including the checked NameNotFoundException from getPackageInfo, is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and no
        // value is ever returned.
        throw (T) thrown;
    }
}
