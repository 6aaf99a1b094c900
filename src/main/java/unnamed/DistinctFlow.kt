/*
 * Wraps an upstream flow and collects it through a helper that tracks the last value.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A new holder is made on each collect call, so separate collectors never share a last
        // value.
        val lastValue = Ref.ObjectRef<Any?>()
        lastValue.element = IntConverter.UNSET
        upstream.collect(kotlinx.coroutines.flow.c(this, lastValue, collector))
    }
}
