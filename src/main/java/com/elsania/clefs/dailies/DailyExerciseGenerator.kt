/*
 * Builds at most one daily practice exercise per local calendar day, saves it through the custom
 * exercise repository, and records it in the signature store. createDailyExercise is the entry
 * point. It checks the stored latest daily, then chooses between two ways of building the
 * exercise. One derives a single-clef drill from the past week's answer statistics. The other
 * randomises a copy of a user-made custom exercise. If the build succeeds and the notifications
 * preference is on, a low-priority notification is posted that deep-links into the exercise list
 * for dailies.
 */
package com.elsania.clefs.dailies

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefConfig
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppPreferences
import unnamed.DailyExerciseEntity
import unnamed.DailyExerciseNotificationManager
import unnamed.ExerciseTables
import unnamed.NoteStat
import unnamed.NoteGenerator
import unnamed.SignatureStore
import unnamed.WeightedClef
import java.io.Serializable
import java.util.Calendar
import java.util.Random
import kotlin.math.roundToInt
import kotlin.system.measureTimeMillis

class DailyExerciseGenerator(
    private val context: Context,
    private val signatureStore: SignatureStore,
    private val clefConfigDao: StaveExerciseDao,
    private val exerciseDao: StaveExerciseStatisticsDao,
    private val exerciseHistoryDao: ExerciseTables,
    private val editedExerciseRepository: CustomExerciseRepository,
    private val clefStatsCalculator: NoteGenerator,
    private val dailySettings: AppPreferences,
    private val dailyNavigator: DailyExerciseNotificationManager
) {
    /**
     * Does nothing while the daily feature is disabled. A missing latest daily counts the same as
     * one from an earlier day, so the very first run also builds one.
     */
    suspend fun createDailyExercise() {
        if (dailySettings.dailyExerciseEnabled) {
            val duration = measureTimeMillis {
                signatureStore.readLatestDailyExercise().run {
                    // timestampGenerated holds the creation time, so at most one daily is made per local
                    // calendar day.
                    if (this == null || !DateUtils.isToday(timestampGenerated)) {
                        // The actual build runs on the main dispatcher, even though this function
                        // may be called from elsewhere.
                        withContext(Dispatchers.Main) { createDailyExerciseInternal() }
                    }
                }
            }
        }
    }

    private suspend fun createDailyExerciseInternal() {
        // Without any custom exercise, or with the custom-config setting off, the daily is derived
        // from skills. Otherwise the value returned here is passed on to the config-based builder.
        val lastCustomExerciseCreatedAt = editedExerciseRepository.queryLatestCreatedAt()
        val success =
            if (lastCustomExerciseCreatedAt == null || !dailySettings.dailyCustomConfigEnabled) {
                createSkillBasedDaily()
            } else {
                createBasedOnConfig(lastCustomExerciseCreatedAt)
            }

        // A build that returns false, because there was no data or no parent exercise, skips the
        // notification entirely.
        if (success && dailyNavigator.preferences.dailyExerciseNotifications) {
            val parameters: ExerciseListParameters = ExerciseListParameters.Dailies(null)
            // Navigation arguments of the exercise list destination.
            val arguments = Bundle().apply {
                // Checks at runtime which serialisation interface the parameter type implements,
                // and stores it under "params" in the matching form. If it implements neither,
                // building the bundle throws.
                if (Parcelable::class.java.isAssignableFrom(ExerciseListParameters::class.java)) {
                    putParcelable("params", parameters as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ExerciseListParameters::class.java)) {
                    putSerializable("params", parameters as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ExerciseListParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putString("title", "Daily Exercises")
                putString("chapterName", null)
            }
            // The pending intent opens MainActivity on the exercise list destination of the main
            // navigation graph, with the dailies parameters built above.
            val pendingIntent = NavDeepLinkBuilder(dailyNavigator.context)
                .setGraph(R.xml.main_navigation)
                .setDestination(R.id.exerciseListFragment)
                .setArguments(arguments)
                .setComponentName(ComponentName(dailyNavigator.context, MainActivity::class.java.name))
                .createPendingIntent()

            val notification = NotificationCompat.Builder(dailyNavigator.context, "daily_exercise")
                .setSmallIcon(R.drawable.ic_daily_notification)
                .setContentTitle(dailyNavigator.context.getString(R.string.notification_daily_title))
                .setContentText(dailyNavigator.context.getString(R.string.notification_daily_text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
            // A fixed notification id means a later daily notification replaces one that is still
            // showing.
            NotificationManagerCompat.from(dailyNavigator.context).notify(12, notification)
        }
    }

    /**
     * Returns false when the last seven days hold no finished exercise with a known clef, or no
     * answers for those clefs. Otherwise it saves one exercise and returns true.
     */
    private suspend fun createSkillBasedDaily(): Boolean {
        val skillsSearchRange =
            Calendar.getInstance().apply { add(Calendar.DATE, -7) }.timeInMillis
        val recentScores = exerciseHistoryDao.readScoresCompletedAfter(skillsSearchRange)
        val statsToConsider = exerciseDao.readAnswersCompletedAfter(skillsSearchRange)

        val recentConfigs = clefConfigDao.loadScoresByExerciseIds(
            exerciseIds = recentScores.map { it.exerciseId }.toSet()
        )

        // Groups recent exercise configs by clef, merging their line sets. Only the set of clefs
        // found here drives the later steps.
        val clefConfigs = mutableMapOf<StandardClef, MutableSet<Int>>()
        for (config in recentConfigs) {
            val lines = clefConfigs.getOrPut(config.clef) { mutableSetOf() }
            lines.addAll(config.config.lines)
        }

        // Sorting follows the natural order of StandardClef, which gives the loop below a stable
        // order.
        val clefs = clefConfigs.keys.toList().sorted()
        if (clefs.isEmpty()) {
            return false
        }

        // Writing and mixed exercises are offered only if the user recently answered with drag
        // input. Otherwise the daily is reading only.
        val dragInRecents = statsToConsider.any { it.inputType == ExerciseAnswerInputType.DRAG }
        val exerciseType =
            if (dragInRecents) {
                // Rounding a value in [0, 10) gives 0 to 10 with a half-width bucket at each end.
                // Reading therefore comes up for [0, 4.5), about 45%. Writing comes up for [4.5,
                // 6.5), about 20%. Mixed gets the remaining 35%.
                val roll = (Math.random() * 10).roundToInt()
                when {
                    roll < 5 -> ExerciseType.READING
                    roll < 7 -> ExerciseType.WRITING
                    else -> ExerciseType.READING_WRITING
                }
            } else {
                ExerciseType.READING
            }

        val clefsToNotes = mutableListOf<WeightedClef>()

        for (clef in clefs) {
            // For each clef, answers are grouped by target note. Each note then becomes a pair of
            // its staff line, from lineFor, and its NoteStat ratio. The pairs are sorted by ratio,
            // lowest first.
            val clefAnswers =
                statsToConsider.filter { it.clef == clef }
            clefsToNotes.add(
                WeightedClef(
                    clef = clef,
                    pairs = clefAnswers
                        .groupBy { it.targetNote }
                        .map {
                            NoteStat(
                                it.key,
                                it.value.count { v -> v.correct },
                                it.value.count()
                            )
                        }
                        .map {
                            Pair(
                                clefStatsCalculator.lineFor(it.note, clef),
                                it.ratio
                            )
                        }
                        .sortedBy { it.second }
                )
            )
        }

        // Clefs without any answered notes are dropped. The rest are ordered by weight().
        val clefCandidates = clefsToNotes
            .filter { it.pairs.isNotEmpty() }
            .sortedBy { it.weight() }
        if (clefCandidates.isEmpty()) {
            return false
        }
        // Prefers clefs whose weight() is below 0.5 and picks among them at random. Only if none
        // qualifies does it pick from all candidates.
        val weakClefCandidates = clefCandidates.filter { it.weight() < 0.5 }
        val weakClef =
            if (weakClefCandidates.isNotEmpty())
                weakClefCandidates.pickWeighted()
            else
                clefCandidates.pickWeighted()

        // Now focus on a weakness.
        val notesByClef = weakClef.pairs
        // nextInt(8) yields 0 to 7, so the limit falls between 3 and 10. The question count is
        // capped by how many notes the chosen clef has.
        val randomQuestionLimit = 3 + Random().nextInt(8)

        val questions = minOf(randomQuestionLimit, notesByClef.size)

        // For now, take weak notes out of them.
        val leastProbableNotes =
            notesByClef.filter { it.second < 0.3f }
        val mainNotes =
            leastProbableNotes.take(questions)

        val remainder = questions - mainNotes.size
        val additional: List<Pair<Int, Float>>
        if (remainder == 0) {
            additional = emptyList()
        } else {
            // Lines already chosen are excluded, so the extra picks never repeat a main note's
            // line.
            val mainLines = mainNotes.map { it.first }.toSet()
            val possibleNotes = notesByClef.filter { item -> !mainLines.contains(item.first) }
            val randomPick = minOf(remainder, possibleNotes.size)
            val randomList = possibleNotes.toMutableList()

            // Weighted sampling without replacement. Each pick draws in proportion to 1 - ratio
            // over the notes still left, then removes the winner. Poorly answered notes are
            // therefore likelier, and no note is drawn twice.
            additional = (0 until randomPick).map {
                val totalWeight: Double = randomList.fold(0.0) { total, next -> (1.0 - next.second) + total }

                var weightSum = 0.0
                val r: Double = Math.random() * totalWeight

                // should not be null here.
                val pickedElement = randomList.firstOrNull { item ->
                    weightSum += 1.0 - item.second
                    // The running sum reaches r at the first item whose cumulative weight covers
                    // the draw. If every weight is zero, r is 0 and the first item wins.
                    weightSum >= r
                } ?: error("Should not happen. Size is: ${randomList.size}, weights: ${randomList.map { 1.0 - it.second }.joinToString(",")}")

                randomList.remove(pickedElement)
                pickedElement
            }
        }

        // A line may appear twice when different target notes map to the same line. Converting to
        // a set removes repeats and keeps first-seen order.
        val notes =
            mainNotes
            .plus(additional)
            .map { it.first }
            .toSet().toList() // Duplicates to take care of.

        val customConfig = ClefConfig(notes)
        // The exercise contains only the weakest clef, restricted to the selected lines.
        val customClef = CustomEditorClefItem(
            "",
            customConfig,
            weakClef.clef,
            true
        )

        // The date is formatted with the device's short date format and inserted into the title
        // and description templates.
        val dailyDate = DateFormat.getDateFormat(context).format(System.currentTimeMillis()).toString()
        val title = context.resources.getString(R.string.daily_name_template_short, dailyDate)
        val description = context.resources.getString(R.string.daily_name_template_long, dailyDate)
        // The number of questions is drawn independently of the note selection, from one of four
        // fixed sizes.
        val questionCount = listOf(15, 20, 30, 40).random()
        // Mask 256: every key signature unselected; untimed, no accidentals, default options.
        val exercise = EditedExerciseModel(
            title,
            description,
            questionCount,
            exerciseType,
            listOf(customClef),
            256
        )
        val exerciseId = editedExerciseRepository.createNewDailyExercise(exercise)

        // Records the new daily against the saved exercise id together with the current time.
        signatureStore.insert(
            DailyExerciseEntity(
                null,
                System.currentTimeMillis(),
                false,
                exerciseId
            )
        )
        return true
    }

    /**
     * Returns false if the exercise cannot be loaded. Otherwise it copies the exercise's question
     * count and generator options and randomises the rest.
     */
    private suspend fun createBasedOnConfig(customExerciseId: Long): Boolean {
        val parent = editedExerciseRepository.loadExercise(customExerciseId) ?: return false

        val exerciseType = when (parent.type) {
            ExerciseType.READING -> ExerciseType.READING
            ExerciseType.WRITING -> ExerciseType.WRITING
            // A mixed parent yields a daily that is either reading or writing, each with equal
            // chance.
            ExerciseType.READING_WRITING -> setOf(ExerciseType.READING, ExerciseType.WRITING).random()
        }

        val df = DateFormat.getDateFormat(context)
        val dailyDate = df.format(System.currentTimeMillis()).toString()
        val title = context.resources.getString(R.string.daily_name_template_short, dailyDate)
        val description = context.resources.getString(R.string.daily_name_template_long_custom, dailyDate)
        // Accidentals stay only if the parent has them, and then with a one-in-three chance.
        val accidentals = parent.accidentals && listOf(true, false, false).random()
        // Key signatures stay enabled with a one-in-two chance, and only if the parent enables
        // them.
        val signaturesEnabled = parent.signaturesEnabled && setOf(true, false).random()

        val random = Random()

        val clefSignatures = parent.keySignatures.filter { it.isSelected }
        // With signatures off, or none selected, the list still covers every ClefSignature, all
        // unselected.
        val intendedSignatures =
            if (!signaturesEnabled || clefSignatures.isEmpty()) {
                ClefSignature.values().map {
                    CustomEditorSignatureItem(it, false)
                }
            } else {
                val shuffledSignatures = clefSignatures.shuffled()
                // Keeps a random non-empty subset of the selected signatures, 1 to n of them.
                // Signatures not chosen are filled in as unselected, so the result covers every
                // ClefSignature value.
                val signatureCount = random.nextInt(shuffledSignatures.size) + 1
                shuffledSignatures.take(signatureCount)
                    .associateBy { it.clefSignature }
                    .run {
                        ClefSignature.values().map { clefSignature ->
                            getOrElse(clefSignature) {
                                CustomEditorSignatureItem(clefSignature, false)
                            }
                        }
                    }
            }

        val shuffledClefs = parent.selectedClefs.filter { it.isSelected }.shuffled()
        // As with signatures, 1 to n of the parent's selected clefs are kept. Every other
        // StandardClef value gets an unselected item with an empty line config.
        val clefCount = 1 + random.nextInt(shuffledClefs.size)
        val intendedClefs = shuffledClefs.take(clefCount)
            .associateBy { it.clef }
            .run {
                StandardClef.values().map { clef ->
                    getOrElse(clef) {
                        CustomEditorClefItem(
                            null,
                            ClefConfig(emptyList()),
                            clef,
                            false
                        )
                    }
                }
            }

        // The daily is always untimed, whatever timer the parent has.
        val customExercise = EditedExerciseModel(
            null,
            title,
            description,
            parent.questionCount,
            accidentals,
            TimerConfig.Untimed.untimedInstance,
            exerciseType,
            intendedClefs,
            intendedSignatures,
            parent.noteGeneratorOptions,
            signaturesEnabled
        )
        val exerciseId = editedExerciseRepository.createNewDailyExercise(customExercise)

        signatureStore.insert(
            DailyExerciseEntity(
                null,
                System.currentTimeMillis(),
                false,
                exerciseId
            )
        )
        return true
    }

    companion object {
        // Picks a clef with a probability proportional to 1 - weight.
        fun List<WeightedClef>.pickWeighted(): WeightedClef {
            // With weights 0.2 and 0.6, the shares are 0.8 and 0.4, for a total of 1.2. The first
            // clef is chosen whenever r is at most 0.8, which is two times in three.
            val totalWeight: Double = fold(0.0) { total, next -> (1 - next.weight()) + total }

            var weightSum = 0.0
            val r: Double = Math.random() * totalWeight
            for (item in this) {
                weightSum += 1 - item.weight()
                if (weightSum >= r) {
                    return item
                }
            }
            // Reached only if no running sum covers r.
            error("Should not happen. Size is: ${size}, weights: ${map { 1 - it.weight() }.joinToString(",")}")
        }
    }
}
