/*
 * Samples JVM heap usage on one background thread at a fixed rate and builds memory readings
 * time-stamped from a page-load timer. startCollecting cancels any previous schedule before
 * starting a new one, and each run hands this collector and the timer to a MemorySampleTask.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class MemoryMetricsCollector {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public ScheduledFuture collectionTask = null;

    public final ScheduledExecutorService executor;
    public final Runtime runtime;
    public final ConcurrentLinkedQueue sampleQueue;
    /**
     * Stays -1 until startCollecting first records an interval.
     */
    public long pollIntervalMs = -1;

    public MemoryMetricsCollector() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.sampleQueue = new ConcurrentLinkedQueue();
        this.runtime = Runtime.getRuntime();
    }

    public final void startCollecting(long pollIntervalMs, Timer pageLoadTimer) {
        // Synchronizing keeps concurrent restarts from leaving two sampling tasks scheduled.
        synchronized (this) {
            this.pollIntervalMs = pollIntervalMs;

            try {
                if (collectionTask != null) {
                    // Cancelling with false lets a sample already in progress finish rather than
                    // interrupting it.
                    collectionTask.cancel(false);
                }
                // The first sample runs immediately. The interval must be positive, because
                // scheduleAtFixedRate rejects zero or negative periods with
                // IllegalArgumentException.
                collectionTask =
                        executor.scheduleAtFixedRate(
                                new MemorySampleTask(/* collector= */ this, pageLoadTimer, (byte) 0),
                                0L,
                                pollIntervalMs,
                                TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // Rejection happens once the executor is shut down, and it is only logged, so the
                // field still refers to the previous, cancelled task.
                logger.log("Unable to start collecting Memory Metrics: " + e.getMessage());
            }
        }
    }

    public final MemoryReading buildMemorySample(Timer pageLoadTimer) {
        // Without a timer no sample can be time-stamped, so null is returned.
        if (pageLoadTimer == null) {
            return null;
        }

        final long startTimeStamp = pageLoadTimer.a;
        final long finishTimeStamp = pageLoadTimer.a() + startTimeStamp;
        MessageBuilder memMetric = MemoryReading.newBuilder();
        memMetric.ensureMutable();
        ((MemoryReading) memMetric.instance).setTimestamp(finishTimeStamp);
        // Used memory is total minus free, in kilobytes, clamped to int. For example, 64 MiB total
        // and 16 MiB free gives 49152.
        final int usedMemoryKb = NumberUtils.clampToInt((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
        memMetric.ensureMutable();
        ((MemoryReading) memMetric.instance).setUsedMemoryKb(usedMemoryKb);

        return (MemoryReading) memMetric.build();
    }
}
