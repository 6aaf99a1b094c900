/*
 * Turns a chapter's lessons into the ordered rows of its exercise list. Each lesson becomes an
 * exercise row with an access state: premium-locked, dependency-locked or unlocked. The state
 * comes from the user's premium flag, the repository's progressionLocked switch and the best score
 * on the lesson it depends on. Theory rows are then inserted for chapters 1, 2, 3, 6 and 7. A
 * section divider follows, then the chapter's completion achievements, each marked unlocked or not
 * by its key.
 */
package com.elsania.clefs.features.exerciselist

import com.elsania.clefs.R
import com.elsania.clefs.achievements.Achievements
import com.elsania.clefs.database.ExerciseDependency
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.theory.TheoryArticle
import kotlin.jvm.internal.Ref
import unnamed.AchievementRowItem
import unnamed.ExerciseListItem
import unnamed.ExerciseRowItem
import unnamed.StaveExercise
import unnamed.createTheoryNextItem
import unnamed.SectionDividerItem
import unnamed.TheoryLessonRowItem


// Records when loading of the chapter started; runs as the chapter flow starts.
internal fun markChapterLoadStart(startTime: Ref.LongRef) {
    startTime.element = System.currentTimeMillis()
}

/**
 * Returns a mixed list of exercise, theory, divider and achievement rows, in display order.
 */
internal fun StaveExerciseRepository.buildChapterItems(
    isPremium: Boolean,
    lessons: List<StaveExercise>,
    achievementIds: Set<String>,
    startTime: Ref.LongRef,
    chapterId: String,
): List<Any> {
    // The timestamp is read but not used.
    System.currentTimeMillis()

    // Exercise rows are in lesson order.
    val exercises = mutableListOf<ExerciseListItem>()
    // Holds only the lessons handled so far, so a lesson's dependency must come earlier in the
    // list.
    val exercisesMap = LinkedHashMap<Long, StaveExerciseDto>(lessons.size)

    lessons.forEach { lesson ->
        val dto = lesson.toExerciseDto(titles)
        // Registered before the access check, so later lessons can look this one up by id.
        exercisesMap[dto.id] = dto

        // The premium check comes first, so a premium lesson for a non-premium user shows as
        // premium-locked even if its dependency is not met. When progressionLocked is false, every
        // other lesson is unlocked.
        val accessState: AccessState = when {
            lesson.isPremium && !isPremium -> AccessState.PremiumLocked.premiumLockedInstance

            progressionLocked -> {
                val dependency: ExerciseDependency? = lesson.dependency
                when (dependency) {
                    null -> AccessState.Unlocked.unlockedInstance

                    else -> {
                        // A dependency that points to a later lesson or to another chapter is
                        // missing from the map and throws IllegalStateException.
                        val dependencyDto = exercisesMap[dependency.dependencyExerciseId]
                            ?: error("Could not find dependency lesson.")
                        val dependencyName = dependencyDto.title
                        val requiredScore = dependencyDto.minimumScore
                        val bestScore = dependencyDto.bestScore
                        // With no best score yet, the dependency has never been scored, so the
                        // lesson is locked with -1 as the required score.
                        when (bestScore) {
                            null -> {
                                AccessState.DependencyLocked(
                                    resources.getString(R.string.exercise_list_locked_dependency, dependencyName),
                                    dependency.dependencyExerciseId,
                                    null,
                                    dependencyDto,
                                    -1,
                                )
                            }

                            else ->  {
                                val bs = bestScore.toInt()
                                val mso = dependency.dependencyMinimumScore
                                when {
                                    // The dependency's own minimum wins when set. For example,
                                    // with mso 80 and a best score of 70, the lesson is locked and
                                    // shows a threshold of 80.
                                    mso != null && mso > bs -> {
                                        AccessState.DependencyLocked(
                                            resources.getString(
                                                R.string.exercise_list_locked_with_threshold,
                                                dependencyName,
                                                mso,
                                            ),
                                            dependency.dependencyExerciseId,
                                            mso,
                                            dependencyDto,
                                            mso,
                                        )
                                    }

                                    // Otherwise the dependency lesson's minimumScore applies. For
                                    // example, with mso 60, requiredScore 75 and a best score of
                                    // 70, the mso branch is skipped and the lesson is locked at
                                    // 75.
                                    requiredScore > bs -> {
                                        AccessState.DependencyLocked(
                                            resources.getString(R.string.exercise_list_locked_with_threshold, dependencyName, requiredScore),
                                            dependency.dependencyExerciseId,
                                            mso,
                                            dependencyDto,
                                            requiredScore,
                                        )
                                    }

                                    else -> AccessState.Unlocked.unlockedInstance
                                }
                            }
                        }
                    }
                }
            }
            else -> AccessState.Unlocked.unlockedInstance
        }

        exercises.add(ExerciseRowItem(exercise = dto, accessState = accessState))
    }

    // Copied into a list of Any so theory, divider and achievement rows can be mixed in with the
    // exercise rows.
    val resultList = exercises.toMutableList<Any>()
    var chapterAchievements = emptyList<Achievements>()

    // The isNotEmpty guard protects the reads of index 0. Chapter 1 also reads indices 8 and 9, so
    // it needs at least ten exercises.
    if (chapterId == "chapter1" && resultList.isNotEmpty()) {
        val signaturesItem = TheoryLessonRowItem(title = resources.getString(R.string.theory_title_intro), article = TheoryArticle.INTRO_TO_READING, theoryLink = createTheoryNextItem(articles = listOf(TheoryArticle.TREBLE_CLEF, TheoryArticle.READING), nextItem = resultList[0] as ExerciseListItem))
        val readingItem = TheoryLessonRowItem(title = resources.getString(R.string.theory_title_treble), article = TheoryArticle.TREBLE_CLEF, theoryLink = createTheoryNextItem(articles = listOf(TheoryArticle.READING), nextItem = resultList[0] as ExerciseListItem))
        val trebleItem = TheoryLessonRowItem(title = resources.getString(R.string.theory_title_reading), article = TheoryArticle.READING, theoryLink = createTheoryNextItem(articles = emptyList(), nextItem = resultList[0] as ExerciseListItem))

        val writingTitle = resources.getString(R.string.theory_title_writing)
        // The writing row links to the tenth exercise, which is still at index 9 because nothing
        // has been inserted yet.
        val writingLink = createTheoryNextItem(articles = emptyList(), nextItem = resultList[9] as ExerciseListItem)
        val theoryLessonRowItem9 = TheoryLessonRowItem(title = writingTitle, article = TheoryArticle.WRITING, theoryLink = writingLink)
        // Inserting at 9 before inserting at 8 keeps index 8 pointing at the ninth exercise. In
        // the reverse order, index 9 would shift.
        resultList.add(9, theoryLessonRowItem9)

        val firstExamTitle = resources.getString(R.string.theory_title_your_first_exam)
        val firstExamLink = createTheoryNextItem(articles = emptyList(), nextItem = resultList[8] as ExerciseListItem)
        val theoryLessonRowItem8 = TheoryLessonRowItem(title = firstExamTitle, article = TheoryArticle.EXAM, theoryLink = firstExamLink)
        // The exam row lands just before the ninth exercise, and the writing row moves to index
        // 10.
        resultList.add(8, theoryLessonRowItem8)

        // Each row is inserted at 0 in reverse, so the list ends up starting with signaturesItem,
        // readingItem, trebleItem. That shifts the exam and writing rows to indices 11 and 13.
        resultList.add(0, trebleItem)
        resultList.add(0, readingItem)
        resultList.add(0, signaturesItem)
    }
    // Chapters 2, 3, 6 and 7 each get one theory row in front, linking to the first exercise.
    if (chapterId == "chapter2" && resultList.isNotEmpty()) {
        val title = resources.getString(R.string.theory_title_signatures)
        val link = createTheoryNextItem(articles = emptyList(), nextItem = resultList[0] as ExerciseListItem)
        val rowItem = TheoryLessonRowItem(title = title, article = TheoryArticle.SIGNATURES, theoryLink = link)
        resultList.add(0, rowItem)
    }

    if (chapterId == "chapter3" && resultList.isNotEmpty()) {
        val title = resources.getString(R.string.theory_title_bass)
        val link = createTheoryNextItem(articles = emptyList(), nextItem = resultList[0] as ExerciseListItem)
        val rowItem = TheoryLessonRowItem(title = title, article = TheoryArticle.BASS, theoryLink = link)
        resultList.add(0, rowItem)
    }

    if (chapterId == "chapter6" && resultList.isNotEmpty()) {
        val title = resources.getString(R.string.theory_title_alto)
        val link = createTheoryNextItem(articles = emptyList(), nextItem = resultList[0] as ExerciseListItem)
        val rowItem = TheoryLessonRowItem(title = title, article = TheoryArticle.ALTO, theoryLink = link)
        resultList.add(0, rowItem)
    }

    if (chapterId == "chapter7" && resultList.isNotEmpty()) {
        val title = resources.getString(R.string.theory_title_tenor)
        val link = createTheoryNextItem(articles = emptyList(), nextItem = resultList[0] as ExerciseListItem)
        val rowItem = TheoryLessonRowItem(title = title, article = TheoryArticle.TENOR, theoryLink = link)
        resultList.add(0, rowItem)
    }

    // Added for every chapter, even one with no exercises, to separate the lessons from the
    // achievements.
    resultList.add(SectionDividerItem())

    // Each of chapters 1 to 7 gets a complete and a perfect-completion achievement. Any other id
    // gets none.
    chapterAchievements = when(chapterId) {
        "chapter1" -> listOf(Achievements.CHAPTER_1_COMPLETE, Achievements.CHAPTER_1_COMPLETE_PERFECT)
        "chapter2" -> listOf(Achievements.CHAPTER_2_COMPLETE, Achievements.CHAPTER_2_COMPLETE_PERFECT)
        "chapter3" -> listOf(Achievements.CHAPTER_3_COMPLETE, Achievements.CHAPTER_3_COMPLETE_PERFECT)
        "chapter4" -> listOf(Achievements.CHAPTER_4_COMPLETE, Achievements.CHAPTER_4_COMPLETE_PERFECT)
        "chapter5" -> listOf(Achievements.CHAPTER_5_COMPLETE, Achievements.CHAPTER_5_COMPLETE_PERFECT)
        "chapter6" -> listOf(Achievements.CHAPTER_6_COMPLETE, Achievements.CHAPTER_6_COMPLETE_PERFECT)
        "chapter7" -> listOf(Achievements.CHAPTER_7_COMPLETE, Achievements.CHAPTER_7_COMPLETE_PERFECT)
        else -> emptyList()
    }
    // An achievement counts as unlocked when its key is in achievementIds.
    chapterAchievements.forEach { achievement ->
        val isUnlocked = achievementIds.contains(achievement.key)
        resultList.add(AchievementRowItem(achievement, isUnlocked))
    }

    return resultList
}
