package unnamed

import com.elsania.clefs.clefs.StandardClef

/**
 * A clef with its answered stave lines, each paired with the share of right answers (0..1), as the
 * daily generator weighs clefs for a weak one.
 */
data class WeightedClef(val clef: StandardClef, val pairs: List<Pair<Int, Float>>) {
    /** The mean share of right answers over the clef's lines; 0 when it has none. */
    fun weight(): Double = if (pairs.isEmpty()) 0.0 else pairs.sumOf { it.second.toDouble() } / pairs.size
}
