/*
 * Exposes a BufferedChannel as a coroutine job that can both send and receive, passing send,
 * receive, tryReceive, trySend and iteration straight to the wrapped channel. Job lifecycle
 * callbacks drive the channel: cancellation cancels it with the cause, a failure closes it with
 * the cause, and normal completion closes it. invokeOnClose installs a single close handler by
 * compare-and-swap on the channel object through Unsafe.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ChannelResult
import sun.misc.Unsafe

class ChannelJobHandle(
    parentContext: JobContext,
    val channel: BufferedChannel<Any?>,
) : CoroutineBase(parentContext, true), ReceivingChannel, SendingChannel {

    override fun cancelInternal(cause: CancellationException) {
        // Cancels the channel with the given cause, with the true flag, before cancelling the
        // coroutine itself.
        channel.closeOrCancelImpl(cause, true)
        cancelCoroutine(cause)
    }

    override suspend fun send(element: Any?) {
        return channel.send(element)
    }

    override fun cancel(cause: CancellationException?) {
        // Calls after cancellation has begun do nothing; a null cause is replaced by a
        // JobCancellationException that names this job.
        if (isCancelled) return
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If closing the channel with the cause returns false and no one handled the cause, it
        // goes to handleCoroutineException instead of being dropped.
        if (!channel.closeOrCancelImpl(cause, false) && !handled)
            ViewBindingUtils.handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Any?) {
        channel.close()
    }

    override suspend fun receive(): Any? {
        return channel.receive()
    }

    // Registers the close handler once; if the channel is already closed the handler runs immediately.
    fun invokeOnClose(handler: DeviceStateObserver) {
        val offset = BufferedChannel.u
        var unsafe: Unsafe
        do {
            unsafe = UnsafeAccess.unsafe
            // Fast path: claim the slot while it is still empty; the loop retries only while the
            // slot keeps reading null.
            if (unsafe.compareAndSwapObject(channel, BufferedChannel.u, null, handler)) {
                return
            }
        } while (unsafe.getObjectVolatile(channel, offset) == null)
        var current: Any?
        while (true) {
            // The slot is taken; if it holds the closed marker, swap it to the invoked marker so
            // that only one caller runs the handler, passing the channel's close cause.
            current = UnsafeAccess.unsafe.getObjectVolatile(channel, offset)
            val closed = ChannelSymbols.closeHandlerClosed
            if (current !== closed) {
                break
            }
            val invoked = ChannelSymbols.closeHandlerInvoked
            var casUnsafe: Unsafe
            do {
                casUnsafe = UnsafeAccess.unsafe
                if (casUnsafe.compareAndSwapObject(channel, BufferedChannel.u, closed, invoked)) {
                    handler.invoke(channel.closeCause)
                    return
                }
            } while (casUnsafe.getObjectVolatile(channel, offset) === closed)
        }
        // Any other value means a handler is already present; the invoked marker gets its own
        // message.
        if (current === ChannelSymbols.closeHandlerInvoked) {
            Errors.illegalState("Another handler was already registered and successfully invoked")
            return
        }
        Errors.illegalStateWithValue("Another handler is already registered: ", current)
    }

    override operator fun iterator(): ChannelValueIterator {
        return ChannelValueIterator(channel)
    }

    override fun tryReceive(): ChannelResult<Any?> {
        return channel.tryReceive()
    }

    override fun trySend(element: Any?): ChannelResult<Unit> {
        return channel.trySend(element)
    }
}
