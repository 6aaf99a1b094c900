package unnamed

/** What scoring needs besides the answers: the timer scaling that stretches the speed brackets. */
class ScoreCalculator(val settings: TimerScaling) {
    companion object {
        /**
         * Speed brackets as (answer time in ms, bonus points), fastest first. The shipped brackets are
         * not among the sources, so no speed bonus is given until they are known.
         */
        val speedThresholds: List<Pair<Int, Int>> = emptyList()
    }
}
