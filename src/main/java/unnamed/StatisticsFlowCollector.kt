/*
 * A cold flow: each collection wraps the caller's collector in a StatisticsCollector that also
 * holds the page view model and the clef, then collects the quick-practice source flow through
 * that wrapper.
 */
package unnamed

import com.elsania.clefs.clefs.StandardClef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatisticsFlowCollector(
    @JvmField val sourceFlow: Flow<com.elsania.clefs.features.statistics.clef.page.QuickPracticeState>,
    @JvmField val repository: ClefStatisticsPageViewModel,
    @JvmField val clef: StandardClef
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val collectorWrapper = StatisticsCollector(collector, repository, clef)
        sourceFlow.collect(collectorWrapper)
    }
}
