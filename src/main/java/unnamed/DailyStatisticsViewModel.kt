package unnamed

import androidx.lifecycle.ViewModel
import com.elsania.clefs.features.statistics.daily.DailyStatsModelLoader
import kotlinx.coroutines.flow.Flow

/** The daily statistics screen's list, as its model loader makes it. */
class DailyStatisticsViewModel(loader: DailyStatsModelLoader) : ViewModel() {
    @JvmField
    val wires: Flow<List<DailyStatsItem>> = loader.load()
}
