package unnamed

import com.elsania.clefs.database.ClefSignatures
import com.elsania.clefs.database.ExerciseDependency
import com.elsania.clefs.database.LessonType

/** The exercise-list columns of a stave_exercise row (custom and daily exercise lists). */
data class ExerciseEntity(
    val id: Long?,
    val chapterId: String?,
    val indexInChapter: Int,
    val signatures: ClefSignatures?,
    val isCustom: Boolean,
    val isPremium: Boolean,
    val name: String?,
    val description: String?,
    val ordinal: Int,
    val lessonType: LessonType,
    val lessonIndex: Int,
    val timestampMillis: Long,
    val minimumScore: Int?,
    val bestResult: Int?,
    val dependency: ExerciseDependency?,
)
