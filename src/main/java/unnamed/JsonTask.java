/*
 * Single-method contract that turns a source object into an AsyncResult, possibly throwing JSON
 * errors.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface JsonTask {
    AsyncResult fetchJson(Object source) throws InterruptedException, ExecutionException, JSONException;
}
