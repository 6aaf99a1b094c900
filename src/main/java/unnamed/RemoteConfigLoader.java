/*
 * Loads a stored config snapshot as one task on the given executor and lets callers block for it.
 * getOrStartLoad keeps that task under the object's lock and reuses it while it is running or
 * after it has succeeded. readStoredConfig returns a cached successful result at once; otherwise
 * it waits up to five seconds through awaitResult. On interruption, failure or timeout it logs the
 * cause and returns null.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RemoteConfigLoader {

    public final ConfigSnapshot readStoredConfig() {
        synchronized (this) {
            // Fast path under the lock. The wait below happens outside the lock, so other threads
            // can still enter getOrStartLoad, which locks the same object.
            if (this.loadTask != null && this.loadTask.isSuccessful()) {
                return (ConfigSnapshot) this.loadTask.getResult();
            }
        }
        try {
            return (ConfigSnapshot) awaitResult(getOrStartLoad());
        } catch (InterruptedException e) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e);
            return null;
        } catch (ExecutionException e2) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e2);
            return null;
        } catch (TimeoutException e3) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e3);
            return null;
        }
    }

    public static Object awaitResult(TaskHandle task) throws InterruptedException, ExecutionException, TimeoutException {
        // One waiter is registered for success, failure and cancellation, so any outcome ends the
        // wait.
        TaskResultWaiter latch = new TaskResultWaiter((byte) 0);
        task.addSuccessListener(directExecutor, latch);
        task.addFailureListener(directExecutor, latch);
        task.addCanceledListener(directExecutor, latch);
        // If no signal arrives within five seconds, await returns false and a TimeoutException
        // follows. A task that ended without success becomes an ExecutionException wrapping
        // task.getException().
        if (latch.doneSignal.await(5L, TimeUnit.SECONDS)) {
            if (task.isSuccessful()) {
                return task.getResult();
            }
            throw new ExecutionException(task.getException());
        }
        throw new TimeoutException("Task await timed out.");
    }

    public final TaskHandle getOrStartLoad() {
        synchronized (this) {
            // A finished but failed load is started again.
            if (this.loadTask == null || (this.loadTask.isComplete() && !this.loadTask.isSuccessful())) {
                Executor executor = this.executor;
                ConfigStorage configStorage = this.storage;
                this.loadTask = TaskLauncher.call(executor, new ConfigLoadCallable(configStorage, (byte) 0));
            }
            return this.loadTask;
        }
    }

    /**
     * Null until the first getOrStartLoad; read and replaced only while holding this object's
     * lock.
     */
    public TaskHandle loadTask;

    public final Executor executor;

    public final ConfigStorage storage;

    public RemoteConfigLoader(Executor executor, ConfigStorage storage) {
        this.executor = executor;
        this.storage = storage;
        this.loadTask = null;
    }

    public static final DirectExecutor directExecutor = new DirectExecutor((byte) 1);

    public static final HashMap instances = new HashMap();
}
