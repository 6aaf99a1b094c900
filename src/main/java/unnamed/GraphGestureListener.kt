/*
 * Touches on the statistics graph set its day indexes from the touch's x position: a press sets
 * the hover index and a tap sets the selected index. Each then asks for a redraw on the next
 * animation frame, and neither acts while the graph has no data.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph

/** Touches on a StatisticsGraph: a press hovers the nearest day, a tap selects it. */
class GraphGestureListener(private val graph: StatisticsGraph) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        if (graph.graphData == null) return false
        // The x position is mapped to a day index, then converted with toInt.
        graph.hoverIndex = graph.indexForX(e.x).toInt()
        graph.postInvalidateOnAnimation()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (graph.graphData == null) return false
        graph.selectedIndex = graph.indexForX(e.x).toInt()
        graph.postInvalidateOnAnimation()
        return true
    }
}
