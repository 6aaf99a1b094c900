package unnamed;

import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;

import java.util.List;

/**
 * One built-in lesson of ExerciseCatalog. The catalogue's calls came from Kotlin's defaults
 * constructor: mask bit i set means parameter i took its default. Parameters 0 to 8 and 10 are the
 * arguments given; the values of parameter 9 (the dependency's minimum score) and 11 (premium) were
 * lost with the outlined constants, so only the mask still tells where they were passed: a lesson
 * that passes parameter 11 is premium.
 */
public final class ExerciseConfig {
    public final String exerciseId;
    public final ExerciseType exerciseType;
    public final List<String> clefs;
    public final Long timer;
    public final int questionsCount;
    public final List<ClefSignature> signatures;
    public final LessonType lessonType;
    public final String name;
    public final String dependencyName;
    public final Integer dependencyMinimumScore;
    public final Integer minimumScore;
    public final boolean isPremium;

    public ExerciseConfig(String chapterId, ExerciseType exerciseType, List<String> clefs, Long timer, int questionsCount,
                          List<ClefSignature> signatures, LessonType lessonType, String name, String dependencyName,
                          Integer minimumScore, int mask) {
        this.exerciseId = chapterId;
        this.exerciseType = exerciseType;
        this.clefs = clefs;
        this.timer = timer;
        this.questionsCount = questionsCount;
        this.signatures = signatures;
        this.lessonType = (mask & 64) != 0 || lessonType == null ? LessonType.LESSON : lessonType;
        this.name = name;
        this.dependencyName = dependencyName;
        this.dependencyMinimumScore = null;
        this.minimumScore = minimumScore;
        this.isPremium = (mask & 2048) == 0;
    }
}
