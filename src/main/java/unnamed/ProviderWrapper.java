/*
 * A Factory whose get depends on kind. Kind 0 returns the stored object itself, kind 1 wraps the
 * value from a ValueSource in a new SourcedValueWrapper, and any other kind wraps the component
 * from another Factory in a new sessions object.
 */
package unnamed;

public final class ProviderWrapper implements Factory {
	public final byte kind;
	public final Object target;

	public ProviderWrapper(Object provider, byte kind) {
		this.kind = kind;
		this.target = provider;
	}

	public static ProviderWrapper ofInstance(Object instance) {
		// A null instance is reported through throwNullPointer; otherwise the result is a kind-0
		// provider that always returns this instance.
		if (instance != null) {
			return new ProviderWrapper(instance, (byte) 0);
		}
		ComponentHandler.throwNullPointer("instance cannot be null");
		return null;
	}

	@Override
	public final Object get() {
		byte kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				return target;
			case 1:
				SourcedValue sourcedValue = (SourcedValue) ((ValueSource) target).get();
				return new SourcedValueWrapper(sourcedValue);
			default:
				com.google.firebase.sessions.e sessionsComponent = (com.google.firebase.sessions.e) ((Factory) target).get();
				return new com.google.firebase.sessions.d(sessionsComponent);
		}
	}
}
