/*
 * Builds one of three objects on each get, chosen by kind, with target and argument cast to what
 * that kind needs. Kind 0 resolves a component definition through a container's resolver, and kind
 * 1 creates a DailyExerciseTracker for a context and a name. Any other kind returns a
 * DataCollectionState whose enabled flag comes first from per-app shared preferences in
 * device-protected storage, then from manifest metadata, and otherwise defaults to true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class DeferredFactory implements Producer {

	public final byte kind;

	public final Object target;

	public final Object argument;

	public DeferredFactory(Object target, Object argument, byte kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final Object get() {
		byte kind = this.kind;
		Object target = this.target;
		Object argument = this.argument;
		switch (kind) {
			case 0:
				ComponentDefinition componentDefinition = (ComponentDefinition) target;
				ComponentContainer componentContainer = (ComponentContainer) argument;
				// The lookup handed to the resolver carries both the container and the definition.
				return componentContainer.resolver.resolve(new ComponentLookup(componentContainer, componentDefinition));
			case 1:
				Context context = (Context) target;
				String name = (String) argument;
				return new DailyExerciseTracker(context, name);
			default:
				AppInfo appInfo = (AppInfo) target;
				Context appContext = (Context) argument;
				String applicationId = appInfo.getAppId();
				Dependency dependency = (Dependency) appInfo.container.getComponent(Dependency.class);
				DataCollectionState state = new DataCollectionState();
				Context storageContext = appContext.createDeviceProtectedStorageContext();
				// The file name ends with the app id, so each id keeps its own flag; mode 0 is
				// MODE_PRIVATE.
				SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:".concat(applicationId), 0);
				boolean enabled = true;
				// A stored preference takes precedence, and the manifest is read only when the key
				// is absent.
				if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
					enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
				} else {
					// A NameNotFoundException, a null package manager, and null or keyless
					// metadata all leave enabled at true.
					try {
						PackageManager packageManager = storageContext.getPackageManager();
						if (packageManager != null) {
							// Flag 128 is GET_META_DATA, which is needed for metaData to be filled
							// in.
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
							if (applicationInfo != null) {
								BaseBundle metaData = applicationInfo.metaData;
								if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
									enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
								}
							}
						}
					} catch (PackageManager.NameNotFoundException unused) {
					}
				}
				state.enabled = enabled;
				return state;
		}
	}
}
