/*
 * Wraps a continuation together with a dispatcher. resumeWith either stores the state and
 * dispatches itself as a task, queues itself on the event loop, or resumes the inner continuation
 * inline. A stored state is later handed to ResumableTask.run() through takeState.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineDispatcher

internal class ReusableDispatchedContinuation(
    @JvmField public val dispatcher: CoroutineDispatcher,
    @JvmField public val continuation: ContinuationImpl
) : ResumableTask(-1), CallerFrame, Continuation<Any?> by continuation {
    @Volatile
    private var `_reusableCancellableContinuation$volatile`: Any? = null

    companion object {
        /**
         * The field is looked up by its declared name, so renaming the volatile field makes class
         * initialization throw NoSuchFieldException.
         */
        @JvmField
        val reusableFieldOffset: Long =
            x9.a.objectFieldOffset(ReusableDispatchedContinuation::class.java.getDeclaredField("_reusableCancellableContinuation\$volatile"))
    }

    private var result: Any? = ViewDragCallback.UNDEFINED_STATE
    @JvmField
    public val contextState: Any? = FragmentViewModelLookup.threadContextElements(continuation.context)

    override fun getCallerFrame(): CallerFrame? = continuation

    override fun getDelegate(): Continuation<Any?> = this

    override fun resumeWith(result: Result<Any?>) {
        // Failures are stored wrapped in ExceptionBase so that getExceptionalResult can tell them
        // apart from success values.
        val state = result.fold({ it }, { ExceptionBase(it, false) })
        val context = continuation.context
        if (ViewDragCallback.safeIsDispatchNeeded(dispatcher, context)) {
            this.result = state
            resumeMode = 0
            ViewDragCallback.safeDispatch(dispatcher, context, this)
            return
        }
        // When no dispatch is needed and eventLoop.c is at least 2^32, the state is stored and
        // passed to G instead of being resumed inline.
        val eventLoop = ns1.a()
        if (eventLoop.c >= 4294967296L) { // 2^32
            this.result = state
            resumeMode = 0
            eventLoop.G(this)
            return
        }
        eventLoop.H(true)
        try {
            val oldValue = FragmentViewModelLookup.updateThreadContext(context, contextState)
            try {
                continuation.resumeWith(result)
            } finally {
                FragmentViewModelLookup.restoreThreadContext(context, oldValue)
            }
            while (eventLoop.J()) { /* Process unconfined events */ }
        } catch (e: Throwable) {
            handleFatalException(e)
        } finally {
            eventLoop.F(true)
        }
    }

    override fun takeState(): Any? {
        // The field is reset to UNDEFINED_STATE, so each stored state is taken only once.
        val result = result
        this.result = ViewDragCallback.UNDEFINED_STATE
        return result
    }

    override fun toString(): String =
        "DispatchedContinuation[$dispatcher, ${continuation.toDebugString()}]"
}
