/*
 * Builds the rows for the score details list from a session's score and its stored exercise
 * results. load wraps the work in a LiveData builder, so the summary rows taken from the score
 * object appear at once. The per-clef statistics and the answer list follow after formatAnswers
 * has fetched the results from the DAO by session id. Row order is fixed: score section, time
 * section, one clef header per clef with a stats row per target note, then a breakdown header and
 * every answer in the order the DAO returned them.
 */
package com.elsania.clefs.features.scores.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.elsania.clefs.features.common.dto.ScoreDto
import unnamed.ClefHeader
import unnamed.ClefStatsRow
import unnamed.AnswerRow
import unnamed.HeaderRow
import unnamed.ScoreLine
import unnamed.PracticeModel
import unnamed.ViewModelBase
import unnamed.formatDuration
import com.elsania.clefs.R

class ScoreScreenDetailsViewModel(private val dao: StaveExerciseStatisticsDao) : ViewModelBase() {

    // Emits the summary first, then the summary followed by the answer breakdown.
    fun load(score: ScoreDto): LiveData<List<PracticeModel>> = liveData {
        val summary = listOf<PracticeModel>(
            HeaderRow(R.string.score_screen_header_score),
            ScoreLine(R.string.score_screen_score, score.points.basePoints.toString()),
            ScoreLine(R.string.score_screen_time_bonus, score.points.timeBonus.toString()),
            ScoreLine(R.string.score_screen_skips, score.points.skipPenalty.toString()),
            ScoreLine(R.string.score_screen_total_score, score.points.totalPoints().toString()),
            HeaderRow(R.string.score_screen_header_time),
            ScoreLine(R.string.score_screen_time_fastest, score.fastestTimeMs.formatDuration()),
            ScoreLine(R.string.score_screen_time_slowest, score.slowestTimeMs.formatDuration()),
            ScoreLine(R.string.score_screen_time_average, score.averageTimeMs.formatDuration()),
        )
        emit(summary)
        // The second emission repeats the summary, so observers replace the whole list rather than
        // append to it.
        emit(summary + formatAnswers(score))
    }

    // Groups answers per clef and difficulty, then lists all answers in order.
    suspend fun formatAnswers(score: ScoreDto): List<PracticeModel> {
        // This suspending query is why the breakdown can only arrive with the second emission.
        val answersFlat = dao.getExerciseResults(score.sessionId)
        val formattedModels = mutableListOf<PracticeModel>()

        val answersByClef = answersFlat.groupBy { answer -> answer.clef }
        // Clefs and target notes are sorted by their natural order, so the grouped section does
        // not depend on the order of the answers.
        answersByClef.keys.sorted().forEach { clef ->
            formattedModels.add(ClefHeader(clef))

            val clefAnswers = answersByClef[clef] ?: return@forEach
            val clefAnswersByDifficulty = clefAnswers.groupBy { answer -> answer.targetNote }
            clefAnswersByDifficulty.keys.sorted().forEach { difficulty ->
                val difficultyAnswers = clefAnswersByDifficulty[difficulty] ?: return@forEach

                val totalCorrect = difficultyAnswers.count { answer -> answer.correct }
                // Skipped answers that are not correct count in neither total; for example, 3
                // correct, 1 wrong and 1 skipped give 3 and 1.
                val totalIncorrect = difficultyAnswers.count { answer ->
                    answer.completedBy != ExerciseCompletionType.SKIPPED && !answer.correct
                }

                // Each group has at least one element, because groupBy only creates keys for
                // elements it has seen, so index 0 always exists.
                val clefStatsModel = ClefStatsRow(
                    difficultyAnswers[0].targetNote,
                    totalCorrect,
                    totalIncorrect
                )
                formattedModels.add(clefStatsModel)
            }
        }

        formattedModels.add(HeaderRow(R.string.score_screen_answers_breakdown))
        formattedModels.addAll(answersFlat.map { answer ->
            AnswerRow(answer.targetNote, answer.answerTime, answer.correct, answer.completedBy, answer.answerNote)
        })

        return formattedModels
    }
}
