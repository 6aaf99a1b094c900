/*
 * Passes the collector, a CombineTransform over the same flow array, a function object and the
 * array itself to one shared routine, so a single class serves two combine pipelines picked by the
 * mode byte.
 */
package unnamed

import com.elsania.clefs.features.dashboard.`DashboardModelLoader$loadClefStrengthData$$inlined$combine$1$3`
import com.elsania.clefs.features.statistics.daily.`DailyStatsModelLoader$load$$inlined$combine$1$3`

public class CombinedFlowCollector(
    private final val flows: Array<FlowSource>,
    private final val mode: Byte
) : FlowSource {

    // Mode 0 combines the daily statistics flows, any other mode the dashboard's clef strength flows.
    public override suspend fun collect(collector: FlowSink) {
        when (mode) {
            // The CombineTransform index follows the branch, 0 here and 1 below, so the transform
            // always matches the function object used with it.
            0.toByte() -> kotlinx.coroutines.flow.internal.b.a(
                collector,
                CombineTransform(flows, 0),
                `DailyStatsModelLoader$load$$inlined$combine$1$3`(3, null),
                flows
            )
            else -> kotlinx.coroutines.flow.internal.b.a(
                collector,
                CombineTransform(flows, 1),
                `DashboardModelLoader$loadClefStrengthData$$inlined$combine$1$3`(3, null),
                flows
            )
        }
    }

}
