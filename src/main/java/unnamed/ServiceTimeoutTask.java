package unnamed;

/**
 * Delayed task that either disconnects an idle service connection or warns that tasks have been queued for a long time.
 */
public final class ServiceTimeoutTask extends DelayedTask {

	public final ServiceConnector service;
	/**
	 * Mode 0 runs the inactivity disconnect. Any other value only logs the queued-tasks warning.
	 */
	public final byte mode;

	public ServiceTimeoutTask(ServiceConnector service, TaskOwner owner, byte mode) {
		super(owner);
		this.mode = mode;
		this.service = service;
	}

	@Override
	public final void run() {
		switch (mode){
			case 0: {
				ServiceConnector service = this.service;
				// This must run on the worker thread. It disconnects only while connected, so a
				// timeout that fires again does nothing.
				service.checkOnWorkerThread();
				if (service.isConnected()) {
					MeasurementLogger logger = ((MeasurementContainer) service.runtime).logger;
					MeasurementContainer.checkInitialized(logger);
					logger.verboseLog.log("Inactivity, disconnecting from the service");
					service.disconnect();
				}
				break;
			} default:{
				MeasurementLogger logger = ((MeasurementContainer) service.runtime).logger;
				MeasurementContainer.checkInitialized(logger);
				logger.warningLog.log("Tasks have been queued for a long time");
				break;
			}
		}
	}
}
