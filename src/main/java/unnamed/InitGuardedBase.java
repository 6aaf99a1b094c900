/*
 * Base for components that must be initialized exactly once. initialize runs the onInitialize hook
 * and then marks the object ready. A second call reports an illegal state, and so does
 * checkInitialized until initialize has succeeded.
 */
package unnamed;

public abstract class InitGuardedBase extends ComponentBase {
    public boolean initialized;

    public InitGuardedBase(com.google.android.gms.measurement.internal.d measurement) {
        super(measurement);
        this.service.B++;
    }

    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }
        Failures.illegalState("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            onInitialize();
            this.service.C++;
            // The flag is set only after onInitialize returns, so a hook that throws leaves the
            // object uninitialized and initialize can be called again.
            this.initialized = true;
            return;
        }
        Failures.illegalState("Can't initialize twice");
    }

    public void onInitialize() {
    }
}
