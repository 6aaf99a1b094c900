/*
 * Closeable handler whose suspending handle may return null.
 */
package unnamed

public interface SuspendableHandler : AutoCloseable {
    public suspend fun handle(addEventListener: Boolean, newState: ButtonPressedCallback): MutationEvent?
}
