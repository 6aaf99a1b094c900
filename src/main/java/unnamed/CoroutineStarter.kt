package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlinx.coroutines.DispatchException

// Coroutine created inactive; its block only starts running once Y() is called.
internal class LazyCoroutine(context: CoroutineContext, newState: ButtonPressedCallback) : yl1(context, false) {
    private val continuation = (newState as BaseContinuationImpl).create(this, this)

    override fun Y() {
        try {
            ViewDragCallback.resumeCancellableWith(continuation.intercepted(), Unit)
        } catch (e: Throwable) {
            // A failed dispatch is reported with its original cause
            val t = if (e is DispatchException) e.cause else e
            // The coroutine is completed with the failure before rethrowing, so it is not left
            // unfinished when its block never started.
            resumeWith(Result.failure(t))
            throw t
        }
    }
}
