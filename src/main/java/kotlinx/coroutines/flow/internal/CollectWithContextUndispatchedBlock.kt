package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Block run by collectWithContextUndispatched: collects the operator's flow into the given collector.
internal class CollectWithContextUndispatchedBlock<T>(
    val owner: ChannelFlowOperator<*, T>
) : suspend (FlowCollector<T>) -> Unit {

    /**
     * Forwards every call to the owning operator, passing the same collector unchanged.
     */
    override suspend fun invoke(collector: FlowCollector<T>) {
        owner.e(collector)
    }
}
