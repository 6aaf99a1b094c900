/*
 * Turns each QuickPracticeState into the list of section models for one clef's statistics page and
 * emits that list downstream. Each emission reads the answers completed in the last seven days for
 * that clef from the stat engine. It then builds a header, a per-day correctness graph, overall
 * timing stats and lists of best and worst notes. When there are no such answers, an empty list is
 * emitted.
 */
package unnamed

import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.statistics.clef.page.QuickPracticeState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.FlowCollector

class StatisticsCollector(
    val upstream: FlowCollector<List<SectionModel>>,
    val dependencies: ClefStatisticsPageViewModel,
    val clef: StandardClef,
) : FlowCollector<QuickPracticeState> {

    override suspend fun emit(value: QuickPracticeState) {
        val statEngine = dependencies.statEngine
        val newModelList = buildList {
            val currentDate = Calendar.getInstance()
            // The cutoff is now minus seven days; only answers for this collector's clef are kept.
            currentDate.add(Calendar.DATE, -7)
            val periodStart = currentDate.timeInMillis
            val results: List<ExerciseResult> = statEngine.readAnswersCompletedAfter(periodStart).filter { it.clef == clef }
            if (results.isNotEmpty()) {
                val knowledge = statEngine.getClefKnowledgePower(clef)
                // A missing knowledge value or power falls back to 0.
                val highlightPower = knowledge?.power?.toFloat() ?: 0.0f
                val clefStrings = dependencies.stringsProvider.provide(clef)
                add(HeaderItem(clef, clefStrings, highlightPower, value))
                val responseTimes = results.map { it.responseTime }.sorted()
                // Median of the sorted times: for [100, 200, 300] it is 200; for [100, 200, 300,
                // 400] it is (300 + 200) / 2 = 250, and Long division truncates any half. Indexing
                // is in range because results is not empty.
                val medianTime = if (responseTimes.size % 2 != 0) {
                    responseTimes[responseTimes.size / 2]
                } else {
                    (responseTimes[responseTimes.size / 2] + responseTimes[responseTimes.size / 2 - 1]) / 2L
                }
                val answerStats = AnswerStats(
                    // correct, wrong, slowest, fastest, average and median
                    results.count { it.isCorrect },
                    results.count { !it.isCorrect },
                    responseTimes.last(),
                    responseTimes.first(),
                    responseTimes.average().roundToLong(),
                    medianTime
                )

                // Groups answers by note and sorts the stats by ratio, lowest first. As a result,
                // worst takes up to five of the lowest ratios below 0.4, and best, once reversed,
                // takes up to five of the highest above 0.8.
                val noteStats = results.groupBy { it.noteUsed }.mapValues {
                    val correctResponses = it.value.count { it.isCorrect }
                    NoteStat(it.key, correctResponses, it.value.size)
                }.values.toList().sortedBy { it.ratio }
                val worst = noteStats.filter { it.ratio < 0.4 }.take(5)
                val best = noteStats.filter { it.ratio > 0.8 }.reversed().take(5)
                // If two notes translate to the same label, associateBy keeps the later one, which
                // has the higher or equal ratio.
                val notesMap = noteStats.associateBy {
                    dependencies.clefNoteTranslatorProvider.translate(it.note, clef)
                }.mapValues { it.value.ratio }
                val notes = NotesSingleModel(
                    clef,
                    best,
                    worst,
                    ResultSlot(notesMap)
                )
                val lastDays = Calendar.getInstance()
                val graphItems = GroupedListHolder()
                val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                // Creates one empty point per calendar day, today and the seven days before, keyed
                // by the dd-MM-yyyy string so that answers can be matched by day.
                repeat(8) {
                    val date = lastDays.time
                    graphItems.itemsByKey.put(formatter.format(date), GraphPoint(date.time))
                    lastDays.add(Calendar.DATE, -1)
                }
                results.forEach {
                    // An answer whose day has no key is skipped by the safe call.
                    graphItems.itemsByKey.get(formatter.format(Date(it.startedAt)))?.apply {
                        if (it.isCorrect) {
                            correctCount++
                        } else {
                            incorrectCount++
                        }
                    }
                }
                // Orders the points oldest first by their date.
                graphItems.items = graphItems.itemsByKey.values.toList().sortedBy { it.date }
                val graph = NotesTripleModel(graphItems)
                // The page order is header, graph, answer stats, then notes.
                add(graph)
                add(answerStats)
                add(notes)
            }
        }
        upstream.emit(newModelList)
    }
}
