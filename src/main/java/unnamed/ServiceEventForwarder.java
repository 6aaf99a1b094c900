/*
 * Forwards measurement events to a RemoteEventListener. If the remote call throws RemoteException,
 * a warning is logged through the service's container instead of the exception propagating.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventForwarder implements MeasurementEventListener {
    public final AppMeasurementDynamiteService service;
    public final RemoteEventListener listener;

    public ServiceEventForwarder(AppMeasurementDynamiteService appMeasurementDynamiteService, RemoteEventListener listener) {
        this.service = appMeasurementDynamiteService;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        try {
            // Keeps the RemoteException catch valid for the compiler.
            if (false) {
                throw (RemoteException) null;
            }
            // All four event values are passed on unchanged and in the same order.
            this.listener.dispatchEvent(j, bundle, str, str2);
        } catch (RemoteException e) {
            MeasurementContainer container = this.service.a;
            // With no container the exception is dropped without a log; with one, checkInitialized
            // runs before its logger is used.
            if (container != null) {
                MeasurementLogger logger = container.logger;
                MeasurementContainer.checkInitialized(logger);
                logger.warningLog.logWithValue("Event listener threw exception", e);
            }
        }
    }
}
