package unnamed

/** One day of a StatisticsGraph: its date and what was counted on it. */
class GraphPoint(@JvmField val date: Long) {
    @JvmField
    var correctCount = 0

    @JvmField
    var incorrectCount = 0

    fun total() = correctCount + incorrectCount
}

/** What StatisticsGraph.setGraphSelectionListener takes; the graph keeps its selection to itself. */
interface GraphSelectionListener
