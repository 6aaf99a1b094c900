/*
 * Completes a pending result with the installation id once a persisted installation reaches
 * REGISTERED, UNREGISTERED or REGISTER_ERROR.
 */
package unnamed;

import com.google.firebase.installations.local.PersistedInstallation$RegistrationStatus;

public final class RegistrationStatusHandler implements InstallationStateListener {
    public final PendingResult callback;

    public RegistrationStatusHandler(PendingResult taskCompletionSource) {
        this.callback = taskCompletionSource;
    }

    @Override
    public final boolean onException(Exception exception) {
        // Exceptions never complete the pending result here.
        return false;
    }

    @Override
    public final boolean onStateReached(InstallationRecord persistedInstallationEntry) {
        PersistedInstallation$RegistrationStatus registrationStatus = persistedInstallationEntry.registrationStatus;
        // Any other status returns false without touching the callback. An entry in REGISTER_ERROR
        // still completes the result with its installation id.
        if (registrationStatus != PersistedInstallation$RegistrationStatus.REGISTERED && registrationStatus != PersistedInstallation$RegistrationStatus.UNREGISTERED && registrationStatus != PersistedInstallation$RegistrationStatus.REGISTER_ERROR) {
            return false;
        }
        this.callback.complete(persistedInstallationEntry.installationId);
        return true;
    }
}
