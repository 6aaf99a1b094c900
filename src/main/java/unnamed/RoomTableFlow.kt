package unnamed

// Runs the query block on every emitted value and forwards its result downstream.
public class RoomTableFlow(private val upstream: FlowCollector<Any?>, private val database: androidx.room.d, private val inTransaction: Boolean, private val dispatchContext: ButtonNoteNameResolver): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each emitted value triggers a new query; the upstream value itself is discarded.
        val transactionResult = androidx.room.util.a.d(dispatchContext, database, true, inTransaction)
        upstream.emit(transactionResult)
    }
}
