package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsania.clefs.R
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph

/** A daily statistics card with a title and a per-day graph. */
abstract class DailyGraphWire(private val title: Int) : ItemViewBinder {
    lateinit var graph: StatisticsGraph

    override fun createView(context: Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.daily_statistics_graph_wire, parent, false)
        (root.findViewById<View>(R.id.card_title) as TextView).setText(title)
        graph = root.findViewById<View>(R.id.statisticsGraph) as StatisticsGraph
        // Only the totals are drawn, and a card is not a place to pick days.
        graph.setDrawOnlyCorrect(true)
        graph.setDisableInteractions(true)
        return root
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {}
}

/** The exercises finished per day. */
class DailyExercisesWire : DailyGraphWire(R.string.daily_stats_exercises_title) {
    override fun bind(item: Any) = graph.setGraphData((item as DailyExercisesData).statisticsGraphData)
}

/** The points earned per day. */
class DailyPointsWire : DailyGraphWire(R.string.daily_stats_points_title) {
    override fun bind(item: Any) = graph.setGraphData((item as DailyPointsData).statisticsGraphData)
}

/** The daily goal and today's total towards it; a tap opens the goal dialog. */
class DailyGoalWire : DashboardTextCardWire(R.layout.daily_statistics_goal_wire) {
    override fun bind(item: Any) {
        val model = item as DailyGoalModel
        val context = root.context
        when (val goal = model.goal) {
            is DailyGoalNone -> {
                title.text = context.getString(R.string.dashboard_goal_none)
                subtitle.text = context.getString(R.string.daily_stats_set_goal)
            }
            is DailyGoalCount -> {
                title.text = context.getString(R.string.dashboard_goal_points, goal.target)
                subtitle.text = context.getString(R.string.daily_stats_today_points, model.total, goal.target)
            }
            is DailyGoalTime -> {
                title.text = context.getString(R.string.dashboard_goal_exercises, goal.target)
                subtitle.text = context.getString(R.string.daily_stats_today_exercises, model.total, goal.target)
            }
        }
    }
}
