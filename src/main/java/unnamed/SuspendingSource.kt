/*
 * Declares a source that can be read, started, exposed as a FlowSource, or handed a callback.
 */
package unnamed

public interface SuspendingSource {

    public abstract suspend fun current(): Any?

    public abstract suspend fun startSuspend()

    public abstract fun flow(): FlowSource

    public abstract suspend fun emitWith(listener: ButtonPressedCallback): Any?

    public abstract suspend fun collectWith(callback: Callback): Any?

}
