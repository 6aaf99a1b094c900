/*
 * Runs one stave-reading exercise session: it loads the exercise configuration, generates a queue
 * of note tasks, times each task, records answers, timeouts and skips, and computes the final
 * score. loadConfiguration must run first, because every other method reads the lateinit
 * configuration. buildTasks then fills the queue, and advanceToNextTask starts the clock on the
 * queue's head. onAnswerGiven or onTimeOut then drop that head. Each attempt is kept in memory for
 * scoring and is also written to the statistics DAO in a child coroutine. When the count of
 * non-skipped attempts reaches questionsCount, scores and achievements are updated.
 */
package com.elsania.clefs.features.reading

import android.os.SystemClock
import com.elsania.clefs.achievements.AchievementManager
import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.SignatureSignType
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.common.ClefPowerCalculator
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater
import com.elsania.clefs.features.reading.model.TaskType
import com.elsania.clefs.notes.Octave
import com.elsania.clefs.view.input.InputLayoutSign
import com.obraria.musiciankit.music.Note
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.AppPreferences
import unnamed.ClefWithConfig
import unnamed.ExerciseAttempt
import unnamed.ExerciseResult
import unnamed.LazyHolders
import unnamed.NoteGenerator
import unnamed.ScoreCalculator
import unnamed.ScoreResult
import unnamed.SkipAnswer
import unnamed.StaveReadingTask
import unnamed.TimeoutAnswer
import unnamed.UsedOctave
import unnamed.UserAnswer
class StaveReadingExerciseInteractor(
	private val lessonDao: StaveExerciseStatisticsDao,
	private val staveExerciseDao: StaveExerciseDao,
	private val scoreStorage: ExerciseScoreUpdater,
	private val scoreCalculator: ScoreCalculator,
	private val noteGenerator: NoteGenerator,
	private val commonStorage: ClefPowerCalculator,
	private val exerciseListLoader: StaveExerciseRepository,
	private val achievementsManager: AchievementManager,
	private val settings: AppPreferences
) {

	/**
	 * Set only by loadConfiguration; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var configuration: StaveExerciseDto
		private set
	var configurationLoaded: Boolean = false

	/**
	 * Task queue whose head is the task being shown; answers and timeouts remove index 0, and
	 * skips move the head out and append a replacement.
	 */
	var tasks: MutableList<StaveReadingTask> = mutableListOf()
	/**
	 * Holds every attempt, skipped ones included; skipped attempts are left out of the completed
	 * count but still feed the skip figures in calculateScore.
	 */
	private val completedExercises: MutableList<ExerciseAttempt> = mutableListOf()
	/**
	 * Taken from elapsedRealtime, so the measured durations do not change if the wall clock is
	 * adjusted.
	 */
	private var taskStartedAt: Long = 0

	/**
	 * A new random id for each interactor; it ties the stored answer rows, the clef power update
	 * and the ScoreDto to this session.
	 */
	private val sessionId = UUID.randomUUID().toString()
	/**
	 * Incremented for every built task, replacements for skips included, so ids stay unique within
	 * the session.
	 */
	private var nextTaskId = 0

	var currentTask: StaveReadingTask? = null
	/**
	 * True between advanceToNextTask and the answer or timeout; advancing while it is still true
	 * counts the current task as skipped.
	 */
	var taskInProgress: Boolean = false

	/**
	 * Counts answered and timed-out attempts.
	 */
	fun getCompletedCount(): Int = completedExercises.count { it.completionType != ExerciseCompletionType.SKIPPED }

	suspend fun loadConfiguration(exerciseId: Long) {
		configuration = exerciseListLoader.loadExercise(exerciseId)
		configurationLoaded = true
	}

	/**
	 * Does not remove the head; it stays queued until onAnswerGiven, onTimeOut or a later skip
	 * removes it.
	 */
	suspend fun advanceToNextTask(): StaveReadingTask? {
		if (taskInProgress) {
			skipCurrentTask()
		}

		// We're either finished, or all tasks have been skipped
		if (tasks.isEmpty()) return null

		return tasks.first().also { nextTask ->
			currentTask = nextTask
			taskStartedAt = SystemClock.elapsedRealtime()
			taskInProgress = true
		}
	}

	suspend fun buildNewTask(
		clefWithConfig: ClefWithConfig? = null,
		signature: ClefSignature? = null,
		previousTask: StaveReadingTask? = null
	): StaveReadingTask {
		// disableWritingMode overrides the exercise type; READING_WRITING picks uniformly among
		// all TaskType values.
		val taskType = if (settings.disableWritingMode) TaskType.READING
		else when (configuration.type) {
			ExerciseType.READING_WRITING -> TaskType.values().random()
			ExerciseType.READING -> TaskType.READING
			ExerciseType.WRITING -> TaskType.WRITING
		}

		// A clef passed in wins; otherwise one is drawn at random from the clefs stored for this
		// exercise.
		val (clef, clefConfig) = clefWithConfig ?: staveExerciseDao.loadClefsWithConfig(configuration.id)
			.let { clefs ->
				clefs.random()
			}

		val comparator = configuration.generatorOptions.noteMaxDistance
		val maxLineNumber = clefConfig.lines as List<Int>
		val randomFactor = configuration.generatorOptions.noteMaxDistanceStrictness
		val used = if (comparator != 0 && previousTask != null) {
			val location = previousTask.line
			val randomValue = Math.random()

			val diff = maxLineNumber.map { index -> Pair(abs(location - index), index) }
				.sortedBy { it.first }
			val filtered = diff.filter { it.first <= comparator }
			if (filtered.size == 1) {
				pickRandomValue(maxLineNumber)
			} else if (randomValue <= randomFactor) {
				pickRandomValue(filtered.map { it.second })
			} else {
				pickRandomValue(maxLineNumber)
			}
		} else {
			pickRandomValue(maxLineNumber)
		}

		// Ledger lines needed for lines above or below the five-line stave
		var additionalLineCount = 0
		for (key in maxLineNumber) {

			if (key > 8) {
				val ledgerLines = ((key - 8) / 2f).roundToInt()
				if (ledgerLines > additionalLineCount) additionalLineCount = ledgerLines
			}
			if (key < 0) {
				val ledgerLines = (key * -1 / 2f).roundToInt()
				if (ledgerLines > additionalLineCount) additionalLineCount = ledgerLines
			}
		}

		// A signature passed in wins; otherwise one configured signature is drawn, or null when
		// none are configured.
		val usedSignature = signature ?: (configuration.keySignatures?.signatures as List<ClefSignature>?)?.random()
		val note = noteGenerator.noteForLine(used, usedSignature, clef).let { note ->
			val letter = note.letter
			val octave = note.octave

			// roundToInt yields values above 80 for about 19.5% of draws, so that share of notes
			// is altered.
			if (configuration.accidentals && (Math.random() * 100).roundToInt() > 80) {
				// A natural note becomes sharp, or flat when the signature direction is -1; with
				// no signature it becomes sharp. An already altered note is made natural.
				if (note.accidental == 0.toByte()) {
					val sign = usedSignature?.signsConfiguration?.let { clef ->
						if (clef.direction == -1) SignatureSignType.FLAT else SignatureSignType.SHARP
					} ?: SignatureSignType.SHARP

					when (sign) {
						SignatureSignType.SHARP -> Note(letter, 1.toByte(), octave)
						SignatureSignType.FLAT -> Note(letter, (-1).toByte(), octave)
					}
				} else {
					Note(letter, 0.toByte(), octave)
				}
			} else {
				note
			}
		}

		// Picks the accidental keyboard for input: flat for direction -1, sharp for other
		// signatures, and sharp or none when there is no signature, depending on accidentals.
		val layout = when {
			usedSignature == null -> if (configuration.accidentals) InputLayoutSign.SHARP else InputLayoutSign.NONE
			usedSignature.signsConfiguration.direction == -1 -> InputLayoutSign.FLAT
			else -> InputLayoutSign.SHARP
		}
		// Post-increment, so the first task gets id 0.
		return StaveReadingTask(nextTaskId++, note, clef, usedSignature, taskType, used, layout, additionalLineCount)
	}

	/**
	 * Builds questionsCount tasks, holding the clef and signature for runs whose lengths are
	 * bounded by the generator options.
	 */
	suspend fun buildTasks() {
		val tasks = mutableListOf<StaveReadingTask>()
		val clefs = this.staveExerciseDao.loadClefsWithConfig(configuration.id)

		val signatures = (configuration.keySignatures?.signatures as List<ClefSignature>?) ?: emptyList()
		var clef = clefs.random()
		var signature = if (signatures.size > 1) signatures.random() else signatures.firstOrNull()

		// comparatorLowerBound holds shortestClefSequence and comparatorUpperBound holds
		// shortestSignatureSequence.
		val comparatorLowerBound = configuration.generatorOptions.shortestClefSequence
		val comparatorUpperBound = configuration.generatorOptions.shortestSignatureSequence
		val totalTasks = configuration.questionsCount

		// Number of consecutive tasks using the current clef / signature
		var clefRepeats = 0
		var signatureRepeats = 0

		repeat(totalTasks) {
			tasks.add(buildNewTask(clef, signature, tasks.lastOrNull()))
			// Example with shortest 2 and largest 4: after the third task a new clef is drawn from
			// all clefs and may repeat. After the fourth task the current clef is excluded, which
			// forces a change.
			clefRepeats++
			signatureRepeats++

			if (clefs.size > 1 && clefRepeats > comparatorLowerBound) {
				val options = if (clefRepeats >= configuration.generatorOptions.largestClefSequence) clefs.filter { it.clef != clef.clef }
				else clefs
				val nextClef = options.random()
				// The counter resets only when a different clef was drawn, so a repeated draw
				// keeps extending the run.
				if (nextClef != clef) {
					clefRepeats = 0
				}
				clef = nextClef
			}

			if (signatures.size > 1 && signatureRepeats > comparatorUpperBound) {
				// Signatures are compared by identity, so equal but distinct instances count as
				// different.
				val signatureOptions = if (signatureRepeats >= configuration.generatorOptions.largestSignatureSequence) signatures.filter { it !== signature }
				else signatures
				val nextSignature = signatureOptions.random()
				if (signature !== nextSignature) {
					signatureRepeats = 0
				}
				signature = nextSignature
			}
		}

		this.tasks = tasks
	}

	/**
	 * Each configured line of each clef is mapped to its note without a signature. note.octave - 1
	 * is used as the Octave ordinal, so octave 4 maps to ordinal 3.
	 */
	suspend fun enumerateUsedOctaves(): List<UsedOctave> {
		val clefs = staveExerciseDao.loadClefsWithConfig(configuration.id)
		val clefsOctaves = mutableListOf<UsedOctave>()

		clefs.forEach { (clef, config) ->
			clefsOctaves.addAll(
				config.lines
					.map { lineNumber -> lineNumber as Int }
					.map { lineNumber -> noteGenerator.noteForLine(lineNumber, null, clef) }
					.map { note -> note.octave - 1 }
					.map { index -> Octave.values()[index] }
					.map { octave -> UsedOctave(octave) }
			)
		}
		val uniqueOctaves = clefsOctaves.distinct()

		// With no accidentals and no key signatures, only the distinct octaves are returned.
		if (!configuration.accidentals && configuration.keySignatures == null) return uniqueOctaves

		// Accidentals may shift notes into the neighbouring octaves
		val octaves = mutableListOf<UsedOctave>()
		// Throws on an empty list. Neighbours are added beside the lowest and highest octaves.
		val sortedOctaves = uniqueOctaves.sortedBy { it.octave.ordinal }
		// The result is the octave below the lowest one (unless it is Subcontra), then the unique
		// octaves in their original order, then the octave above the highest one (unless it is
		// Fifth).
		if (sortedOctaves[0].octave != Octave.Subcontra) octaves.add(
			UsedOctave(Octave.values()[sortedOctaves[0].octave.ordinal - 1], isExtensionBelow = true)
		)
		octaves.addAll(uniqueOctaves)
		if (sortedOctaves.last().octave != Octave.Fifth) octaves.add(
			UsedOctave(Octave.values()[sortedOctaves.last().octave.ordinal + 1], isExtensionAbove = true)
		)

		return octaves
	}

	fun isLessonComplete(): Boolean {
		// Equality check: timeouts count toward completion, skips do not.
		return configuration.questionsCount == getCompletedCount()
	}

	fun calculateScore(): ScoreResult {
		val completedTasks = completedExercises.filter { it.completionType != ExerciseCompletionType.SKIPPED }

		// Durations of skipped tasks are left out of the average, max and min.
		val attempts = completedTasks.map { it.duration }
		val correctAnswers = completedExercises.count { it.answer.isCorrect }
		val averageAttemptTime = attempts.average().roundToLong()
		val maxAttemptTime = attempts.maxOrNull()
		val minAttemptTime = attempts.minOrNull()

		val skipped = completedExercises.count { it.completionType == ExerciseCompletionType.SKIPPED }
		val skippedTime = 500

		val isDaily = configuration.lessonType == LessonType.DAILY
		val timeMultiplier = scoreCalculator.settings.timeMultiplier

		// Example: 8 correct reading and 2 correct writing answers give 800 + 220 = 1020.
		val readingTasksScore = completedExercises.count { it.answer.isCorrect && it.task.type == TaskType.READING } * 100
		val writingTasksScore = completedExercises.count { it.answer.isCorrect && it.task.type == TaskType.WRITING } * 110

		// Each correct answer earns the bonus of the fastest time bracket it fits in; writing tasks get twice the time
		val remaining = completedExercises.filter { it.answer.isCorrect }
			.map { Pair(it.duration, it.task.type) }
			.toMutableList()
		// Thresholds are checked in list order, and each attempt is removed once it matches, so it
		// earns at most one bonus. Example: threshold 1000 with multiplier 1 accepts a 1500 ms
		// writing answer (limit 2000) but not a 1500 ms reading answer.
		val speedBonus = ScoreCalculator.speedThresholds.map { threshold ->
			val matched = remaining.filter { attempt ->
				val factor = if (attempt.second == TaskType.WRITING) 2 else 1
				attempt.first < threshold.first * factor * timeMultiplier
			}
			remaining.removeAll(matched)
			threshold.second * matched.size
		}.sum()

		val scores = ScorePoints(
			readingTasksScore + writingTasksScore,
			speedBonus,
			skipped * skippedTime
		)
		// Max and min durations become 0 when no attempt was completed.
		val score = ScoreDto(
			configuration.id,
			sessionId,
			correctAnswers,
			configuration.questionsCount,
			averageAttemptTime,
			maxAttemptTime ?: 0L,
			minAttemptTime ?: 0L,
			skipped,
			isDaily,
			scores,
			null
		)

		return ScoreResult(score, configuration)
	}

	suspend fun updateScores() {
		// Persists the computed score, then notifies achievements for this exercise.
		scoreStorage.exerciseComplete(calculateScore().score)
		achievementsManager.onLessonComplete(configuration.id)
	}

	private fun pickRandomValue(from: List<Int>): Int = if (from.isNotEmpty()) from.random()
	else (LazyHolders.second.value as List<Int>).random()

	/**
	 * With returnPitchClass true the MIDI numbers must match exactly; otherwise only the pitch
	 * class must match. Returns null when no task is current.
	 */
	suspend fun onAnswerGiven(
		returnPitchClass: Boolean,
		answer: Note,
		inputType: ExerciseAnswerInputType
	): ExerciseAttempt? = coroutineScope {
		currentTask?.let { task ->
			val isCorrect = if (returnPitchClass) {
				answer.midiNumber == task.note.midiNumber
			} else {
				answer.isSamePitchClass(task.note)
			}

			val timeAnswered = SystemClock.elapsedRealtime() - taskStartedAt
			val currentAttempt = ExerciseAttempt(task, UserAnswer(answer, isCorrect, inputType), timeAnswered, ExerciseCompletionType.USER)
			completedExercises.add(currentAttempt)

			// The answered task is the queue head, so it is dropped here.
			if (tasks.isNotEmpty()) {
				tasks.removeAt(0)
			}

			// The launch runs inside coroutineScope, so this method returns only after the insert
			// finishes. By then the new attempt is already counted, so the completion check sees
			// it.
			launch {
				val point = ExerciseResult(
					null,
					sessionId,
					task.clef,
					task.note,
					answer,
					currentAttempt.duration,
					isCorrect,
					inputType,
					ExerciseCompletionType.USER,
					currentAttempt.answer.timestamp
				)

				lessonDao.insertAnswerAndUpdateAggregatedStats(point)

				if (isLessonComplete()) {
					commonStorage.updateClefPowerForSession(sessionId)
				}
			}

			// currentTask keeps pointing at the answered task; only the flag is cleared.
			taskInProgress = false

			if (isLessonComplete()) {
				updateScores()
			}

			currentAttempt
		}
	}

	/**
	 * Records the current task as a timeout, which counts toward completion but is never correct.
	 */
	suspend fun onTimeOut(): ExerciseAttempt? = coroutineScope {
		currentTask?.let { task ->
			val timeAnswered = SystemClock.elapsedRealtime() - taskStartedAt
			val currentAttempt = ExerciseAttempt(task, TimeoutAnswer(false, System.currentTimeMillis()), timeAnswered, ExerciseCompletionType.TIMEOUT)
			completedExercises.add(currentAttempt)

			if (tasks.isNotEmpty()) {
				tasks.removeAt(0)
			}

			launch {
				val point = ExerciseResult(
					null,
					sessionId,
					task.clef,
					task.note,
					null,
					currentAttempt.duration,
					false,
					null,
					ExerciseCompletionType.TIMEOUT,
					currentAttempt.answer.timestamp
				)
				lessonDao.insertAnswerAndUpdateAggregatedStats(point)

				if (isLessonComplete()) {
					commonStorage.updateClefPowerForSession(sessionId)
				}
			}

			taskInProgress = false

			if (isLessonComplete()) {
				updateScores()
			}

			currentAttempt
		}
	}

	/**
	 * The skipped task leaves the head, and a replacement with a random clef and signature is
	 * appended after the last queued task. This keeps the queue length unchanged.
	 */
	private suspend fun skipCurrentTask() {
		coroutineScope {
			currentTask?.let { task ->
				val timeAnswered = SystemClock.elapsedRealtime() - taskStartedAt
				val currentAttempt = ExerciseAttempt(task, SkipAnswer(false, System.currentTimeMillis()), timeAnswered, ExerciseCompletionType.SKIPPED)
				completedExercises.add(currentAttempt)

				tasks.removeAt(0)

				// The skipped task is replaced by a freshly built one at the end of the queue
				val nextTask = tasks.lastOrNull()
				tasks.add(buildNewTask(null, null, nextTask))

				// Skips only store the answer row; the clef power update is left to answers and
				// timeouts.
				launch {
					val point = ExerciseResult(
						null,
						sessionId,
						task.clef,
						task.note,
						null,
						timeAnswered,
						false,
						null,
						ExerciseCompletionType.SKIPPED,
						System.currentTimeMillis()
					)
					lessonDao.insertAnswerAndUpdateAggregatedStats(point)
				}
			}
		}
	}
}
