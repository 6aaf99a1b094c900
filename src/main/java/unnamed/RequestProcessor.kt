/*
 * A suspending operation that handles a URL and reports through a Callback.
 */
package unnamed

interface RequestProcessor {
    suspend fun process(url: String, callback: Callback)
}
