// Uses kotlinx.coroutines internals that flow operators rely on.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.flow.invokeSafely

// One flow class shared by several operators; caseId picks the behaviour.
class FlowBody(delegate: Any, argument: Any, caseId: Byte) : Flow<Any?> {
    /**
     * Set once at construction, and collect switches on it; any value outside 0 to 10, negatives
     * included, falls to the last branch.
     */
    val caseId: Byte = caseId
    /**
     * The expected types of delegate and argument depend on caseId, so a mismatched pair fails
     * with ClassCastException only when collected, not when built.
     */
    val delegate: Any = delegate
    val argument: Any = argument

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseId.toInt()) {
            0 -> {
                // Cases 0, 1, 3 and the default wrap the collector in ForwardingCollector with a
                // mode of 0, 1, 2 or 4, while case 2 uses ProgressFlow instead.
                delegate as FlowDelegate
                delegate.collect(ForwardingCollector(collector, argument as CustomExerciseRepository, 0))
            }
            1 -> {
                delegate as Flow<Any?>
                delegate.collect(ForwardingCollector(collector, argument as DashboardState, 1))
            }
            2 -> {
                delegate as CollectableFlow
                delegate.collect(ProgressFlow(collector, argument as DashboardState))
            }
            3 -> {
                delegate as CollectableFlow
                delegate.collect(ForwardingCollector(collector, argument as StandardClef, 2))
            }
            4 -> {
                // The action runs on both outcomes: with the upstream exception when upstream
                // fails, or with null after it completes.
                val action = argument as suspend FlowCollector<Any?>.(Throwable?) -> Unit
                try {
                    delegate as FlowDelegate
                    delegate.collect(collector)
                } catch (e: Throwable) {
                    // On failure the action sees the exception through a collector built from it,
                    // and the original exception is then rethrown.
                    RethrowingCollector(e).invokeSafely(action, e)
                    throw e
                }
                // A SafeCollector lets the action emit, and releaseIntercepted sits in finally so
                // it runs even when the action throws.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    safeCollector.action(null)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
            5 -> {
                // The callback runs and can emit before the argument flow is collected, so its
                // values reach the collector first.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    val callback = delegate as suspend FlowCollector<Any?>.() -> Unit
                    safeCollector.callback()
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (argument as Flow<Any?>).collect(collector)
            }
            6 -> {
                val flow = delegate as Flow<Any?>
                // catchImpl returns the upstream exception, or null when upstream completed
                // normally.
                val exception = flow.catchImpl(collector)
                if (exception == null) return
                val action = argument as suspend FlowCollector<Any?>.(Throwable) -> Unit
                // The action gets the plain collector, so it can emit fallback values.
                collector.action(exception)
            }
            7 -> {
                // Made on each collect call, so this flag is shared only across one collection's
                // emissions.
                val isCompleted = Ref.BooleanRef()
                val flowBody = delegate as FlowBody
                val abortFlow = kotlinx.coroutines.flow.e(isCompleted, collector, argument as suspend (Any?) -> Boolean)
                flowBody.collect(abortFlow)
            }
            8 -> {
                val flowBody = delegate as FlowBody
                val abortFlow = ForwardingCollector(argument as suspend (Any?) -> Boolean, collector)
                try {
                    flowBody.collect(abortFlow)
                } catch (abort: AbortFlowException) {
                    // An abort owned by another collector is rethrown, so only this collection's
                    // own abort ends it quietly.
                    if (abort.owner !== abortFlow) throw abort
                    // Throws if the coroutine was cancelled while the flow was being aborted.
                    coroutineContext.ensureActive()
                }
            }
            9 -> {
                val sources = delegate as Array<Flow<Any?>>
                // Output starts only once every source has a value, and then each new value from
                // any source calls transform with the latest three.
                val transform = argument as suspend (Any?, Any?, Any?) -> Any?
                collector.combineInternal(sources, { null }) { values ->
                    emit(transform(values[0], values[1], values[2]))
                }
            }
            10 -> {
                val sources = delegate as Array<Flow<Any?>>
                // Works the same as case 9, with four sources.
                val transform = argument as suspend (Any?, Any?, Any?, Any?) -> Any?
                collector.combineInternal(sources, { null }) { values ->
                    emit(transform(values[0], values[1], values[2], values[3]))
                }
            }
            else -> {
                delegate as kotlinx.coroutines.flow.internal.e<*>
                delegate.collect(ForwardingCollector(collector, argument as NoteMapper, 4))
            }
        }
    }
}
