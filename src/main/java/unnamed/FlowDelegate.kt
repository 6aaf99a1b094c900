package unnamed

class FlowDelegate(
    private val source: Any,
    private val mode: Byte
) : FlowSource {

    // The mode decides what kind of source is wrapped and which collector variant receives its values.
    override suspend fun collect(collector: FlowSink) {
        // A source whose type does not match its mode throws ClassCastException.
        when (mode) {
            0.toByte() -> (source as BackingFlow).collect(CollectorWrapper(collector, 3))
            1.toByte() -> (source as BackingFlow).collect(CollectorWrapper(collector, 5))
            // Mode 2 emits the source itself as one value instead of collecting it.
            2.toByte() -> collector.emit(source)
            3.toByte() -> (source as FlowSource).collect(CollectorWrapper(collector, 6))
            4.toByte() -> (source as kotlinx.coroutines.flow.h).b(CollectorWrapper(collector, 7))
            else -> (source as ChainedFlow).collect(CollectorWrapper(collector, 9))
        }
    }

}
