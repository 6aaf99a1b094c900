/*
 * Runs a stored resume of a continuation as a task. run() gets a ReusableDispatchedContinuation
 * from getDelegate(), installs its thread context, takes the state, and resumes the inner
 * continuation with success, failure or the job's cancellation. Subclasses choose the state
 * through takeState and how it splits into a result or a Throwable, while resumeMode decides
 * whether the job is checked. Errors thrown while running go to handleCoroutineException for the
 * continuation's context.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.Job

internal abstract class ResumableTask(
    @JvmField public var resumeMode: Int
) : mr1(false, 0L) {
    public abstract fun getDelegate(): Continuation<Any?>

    /**
     * Called when the job of the continuation is no longer active at the time this task runs.
     */
    public open fun onCancellation(cause: CancellationException?) {}

    /**
     * Takes the state this task resumes its continuation with.
     */
    public open fun takeState(): Any? = x9.a.getObjectVolatile(this, mj.h)

    public open fun getSuccessfulResult(state: Any?): Any? = state
    /**
     * A state that is not an ExceptionBase counts as success. For ExceptionBase(e, false), as
     * stored by ReusableDispatchedContinuation, this returns e.
     */
    public open fun getExceptionalResult(state: Any?): Throwable? = (state as? ExceptionBase)?.cause

    final override fun run() {
        try {
            // getDelegate must return a ReusableDispatchedContinuation; any other type fails this
            // cast and ends in handleFatalException.
            val delegate = getDelegate() as ReusableDispatchedContinuation
            val continuation = delegate.continuation
            val countOrElement = delegate.contextState
            val threadContext = continuation.context
            val oldValue = FragmentViewModelLookup.updateThreadContext(threadContext, countOrElement)
            val undispatchedCompletion = if (oldValue !== FragmentViewModelLookup.NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(threadContext, oldValue)
            } else {
                null
            }
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // The job is consulted only for modes 1 and 2 and only when no exception is
                // stored, so a stored failure wins over cancellation. Mode 0, set before each
                // dispatch, skips the check.
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                // This runs even if resumeWith throws, and it restores the old thread context
                // unless clearThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    FragmentViewModelLookup.restoreThreadContext(threadContext, oldValue)
                }
            }
        } catch (e: DispatchException) {
            ClefConverters.handleCoroutineException(getDelegate().context, e.cause)
        } catch (t: Throwable) {
            handleFatalException(t)
        }
    }

    public fun handleFatalException(e: Throwable) {
        val exception = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", e)
        ClefConverters.handleCoroutineException(getDelegate().context, exception)
    }
}
