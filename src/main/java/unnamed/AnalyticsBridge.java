/*
 * Forwards measurement calls to one MeasurementService. Write calls build a task and hand it to
 * enqueue without waiting. Most reads enqueue a QueryTask tagged with a byte code and then block
 * on a ResultFuture for a bounded time. getConditionalProperties, getMaxUserProperties and
 * getUserProperties instead call the service directly on the caller's thread. Each getter uses its
 * own code: 0 for the GMP app id, 1 for the screen name, 2 for the time, 3 for the app instance id
 * and 4 for the app id.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements MeasurementService2 {
    public final MeasurementService measurementService;

    public AnalyticsBridge(MeasurementService measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final void logEvent(String str, String str2, Bundle parameters) {
        MeasurementService measurementService = this.measurementService;
        // The same service instance is both given to the task and asked to queue it, so the task
        // runs against the service that scheduled it.
        measurementService.enqueue(new LogEventTask(measurementService, str, str2, parameters, true));
    }

    @Override
    public final long currentTimeMillis() {
        ResultFuture future = new ResultFuture();
        MeasurementService measurementService = this.measurementService;
        // Code 2 selects the time query; the caller then waits up to 500 for the future to be
        // filled.
        measurementService.enqueue(new QueryTask(measurementService, future, (byte) 2));
        Object result = future.get(500L);
        // cast yields the result as a Long, or null; only a null here leads to the fallback
        // branch.
        Object cast = ResultFuture.cast(result, Long.class);
        if (cast == null) {
            // no answer in time: fall back to a random value plus a running counter
            long nanoTime = System.nanoTime() ^ System.currentTimeMillis();
            // The pre-increment bumps the service's shared counter on every fallback, so two
            // fallbacks from the same Random seed still differ by the counter step.
            return new Random(nanoTime).nextLong() + ++measurementService.counter;
        } else {
            return ((Long) cast).longValue();
        }
    }

    @Override
    public final void setConditionalProperty(String s, String s2, Bundle bundle) {
        MeasurementService measurementService = this.measurementService;
        // setConditionalProperty queues a SetUserPropertyTask.
        measurementService.enqueue(new SetUserPropertyTask(measurementService, s, s2, bundle));
    }

    @Override
    public final String getAppInstanceId() {
        ResultFuture future = new ResultFuture();
        MeasurementService measurementService = this.measurementService;
        measurementService.enqueue(new QueryTask(measurementService, future, (byte) 3));
        Object result = future.get(500L);
        // Unlike currentTimeMillis there is no fallback, so a null from cast is returned to the
        // caller as is.
        return (String) ResultFuture.cast(result, String.class);
    }

    @Override
    public final String getAppId() {
        ResultFuture future = new ResultFuture();
        MeasurementService measurementService = this.measurementService;
        measurementService.enqueue(new QueryTask(measurementService, future, (byte) 4));
        Object result = future.get(500L);
        return (String) ResultFuture.cast(result, String.class);
    }

    @Override
    public final List getConditionalProperties(String s, String s2) {
        // Runs synchronously and does not go through the queue or a timeout.
        return this.measurementService.conditionalProperties(s, s2);
    }

    @Override
    public final void setDefaultEventParams(Bundle bundle) {
        MeasurementService measurementService = this.measurementService;
        // Default event params are queued as a SetConditionalTask.
        measurementService.enqueue(new SetConditionalTask(measurementService, bundle));
    }

    @Override
    public final int getMaxUserProperties(String s) {
        return this.measurementService.maxUserProperties(s);
    }

    @Override
    public final String getCurrentScreenName() {
        ResultFuture future = new ResultFuture();
        MeasurementService measurementService = this.measurementService;
        measurementService.enqueue(new QueryTask(measurementService, future, (byte) 1));
        // The screen-name query waits only 50, a tenth of the 500 the other queries allow.
        Object result = future.get(50L);
        return (String) ResultFuture.cast(result, String.class);
    }

    @Override
    public final void clearConditionalProperty(String s) {
        MeasurementService measurementService = this.measurementService;
        // Shares UserIdTask with setUserId; byte 1 here and byte 0 there tell the two operations
        // apart.
        measurementService.enqueue(new UserIdTask(measurementService, s, (byte) 1));
    }

    @Override
    public final String getGmpAppId() {
        ResultFuture future = new ResultFuture();
        MeasurementService measurementService = this.measurementService;
        measurementService.enqueue(new QueryTask(measurementService, future, (byte) 0));
        Object result = future.get(500L);
        return (String) ResultFuture.cast(result, String.class);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.measurementService.userProperties(str, str2, z);
    }

    @Override
    public final void setUserId(String s) {
        MeasurementService measurementService = this.measurementService;
        measurementService.enqueue(new UserIdTask(measurementService, s, (byte) 0));
    }
}
