/*
 * Holds one stave exercise's settings and results and exposes them through LessonInfo. equals,
 * hashCode and toString all cover every one of its twenty fields. The full constructor assigns
 * every field, and the id-only and mask constructors delegate to it with defaults; the mask
 * constructor picks a default per argument by bit. The LessonInfo getters read fields directly,
 * several under different names, so each getter's mapping should be checked before changing either
 * side. Eleven fields are mutable and hashCode reads them, so an instance should not be changed
 * while it sits in a hash-based collection.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;

public final class StaveExercise implements LessonInfo {
    /**
     * Nullable. The mask constructor always leaves it null, and the id-only constructor passes its
     * argument through.
     */
    public final Long exerciseId;
    public final String chapterId;
    public final int indexInChapter;
    /**
     * Must stay non-null, because hashCode dereferences it. lessonType and noteGeneratorOptions
     * carry the same requirement.
     */
    public ExerciseType exerciseType;
    public int questionsCount;
    public boolean isAccidentals;
    public ClefSignatures keySignatures;
    public boolean isCustom;
    public final boolean isPremium;
    public String customName;
    public String customDescription;
    public final int order;
    public LessonType lessonType;
    public final int lessonIndex;
    public final long createdAt;
    /**
     * minimumScore and bestResult are nullable boxed values. In equals and hashCode a null is a
     * distinct value that hashes to 0.
     */
    public final Integer minimumScore;
    public final Integer bestResult;
    public ExerciseDependency dependency;
    public ExerciseTimer timerConfig;
    public ExerciseNoteGeneratorOptions noteGeneratorOptions;

    public StaveExercise(Long exerciseId, String chapterId, int indexInChapter, ExerciseType exerciseType, int questionsCount, boolean isAccidentals, ClefSignatures keySignatures, boolean isCustom, boolean isPremium, String customName, String customDescription, int order, LessonType lessonType, int lessonIndex, long createdAt, Integer minimumScore, Integer bestResult, ExerciseDependency dependency, ExerciseTimer timerConfig, ExerciseNoteGeneratorOptions noteGeneratorOptions) {
        this.exerciseId = exerciseId;
        this.chapterId = chapterId;
        this.indexInChapter = indexInChapter;
        this.exerciseType = exerciseType;
        this.questionsCount = questionsCount;
        this.isAccidentals = isAccidentals;
        this.keySignatures = keySignatures;
        this.isCustom = isCustom;
        this.isPremium = isPremium;
        this.customName = customName;
        this.customDescription = customDescription;
        this.order = order;
        this.lessonType = lessonType;
        this.lessonIndex = lessonIndex;
        this.createdAt = createdAt;
        this.minimumScore = minimumScore;
        this.bestResult = bestResult;
        this.dependency = dependency;
        this.timerConfig = timerConfig;
        this.noteGeneratorOptions = noteGeneratorOptions;
    }

    /**
     * A new record for the custom exercise repository to fill: the given id (null for a new row)
     * with the mask constructor's defaults (20 questions, READING_WRITING, LESSON, created now).
     */
    public StaveExercise(Long exerciseId) {
        this(exerciseId, null, 0, ExerciseType.READING_WRITING, 20, false, null, false, false, null, null, 0, LessonType.LESSON, 0, System.currentTimeMillis(), null, null, null, null, new ExerciseNoteGeneratorOptions(63));
    }

    // Bits in mask select the default value for the matching argument
    public StaveExercise(String str, int indexInChapter, ExerciseType exerciseType, int questionsCount, ClefSignatures clefSignatures, boolean isPremium, int order, LessonType lessonType, int lessonIndex, long createdAt, Integer minimumScore, ExerciseTimer exerciseTimer, int mask) {
        // Each bit maps to one argument and its default: 2 chapterId null, 4 indexInChapter 0, 8
        // exerciseType READING_WRITING, 16 questionsCount 20, 64 keySignatures null, 256 isPremium
        // false, 2048 order 0, 4096 lessonType LESSON, 8192 lessonIndex 0, 16384 createdAt now,
        // 32768 minimumScore null, 262144 timer null. For example, mask 24 keeps the given chapter
        // and index but forces READING_WRITING and 20 questions. The id, isAccidentals, isCustom,
        // both custom texts, bestResult and dependency get fixed defaults whatever the mask.
        this(null, (mask & 2) != 0 ? null : str, (mask & 4) != 0 ? 0 : indexInChapter, (mask & 8) != 0 ? ExerciseType.READING_WRITING : exerciseType, (mask & 16) != 0 ? 20 : questionsCount, false, (mask & 64) != 0 ? null : clefSignatures, false, (mask & 256) != 0 ? false : isPremium, null, null, (mask & 2048) != 0 ? 0 : order, (mask & 4096) != 0 ? LessonType.LESSON : lessonType, (mask & 8192) != 0 ? 0 : lessonIndex, (mask & 16384) != 0 ? System.currentTimeMillis() : createdAt, (mask & 32768) != 0 ? null : minimumScore, null, null, (mask & 262144) != 0 ? null : exerciseTimer, new ExerciseNoteGeneratorOptions(63));
    }

    @Override
    public final LessonType getType() {
        // The LessonInfo type is lessonType.
        return lessonType;
    }

    @Override
    public final int getLevel() {
        // The level reported is indexInChapter.
        return indexInChapter;
    }

    @Override
    public final ClefSignatures getSignatures() {
        // Returns keySignatures, which may be null.
        return keySignatures;
    }

    @Override
    public final long getTimestamp() {
        // The timestamp is createdAt, in milliseconds whenever a constructor defaulted it to
        // System.currentTimeMillis.
        return createdAt;
    }

    @Override
    public final String getTitle() {
        // The title is read from customDescription, not customName.
        return customDescription;
    }

    /**
     * Enums are compared by reference, and nullable objects and boxed numbers through
     * Checks.areEqual. For example, two otherwise identical exercises created a millisecond apart
     * differ in createdAt and are unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StaveExercise)) return false;
        StaveExercise that = (StaveExercise) other;
        if (!Checks.areEqual(exerciseId, that.exerciseId)) return false;
        if (!Checks.areEqual(chapterId, that.chapterId)) return false;
        if (indexInChapter != that.indexInChapter) return false;
        if (exerciseType != that.exerciseType) return false;
        if (questionsCount != that.questionsCount) return false;
        if (isAccidentals != that.isAccidentals) return false;
        if (!Checks.areEqual(keySignatures, that.keySignatures)) return false;
        if (isCustom != that.isCustom) return false;
        if (isPremium != that.isPremium) return false;
        if (!Checks.areEqual(customName, that.customName)) return false;
        if (!Checks.areEqual(customDescription, that.customDescription)) return false;
        if (order != that.order) return false;
        if (lessonType != that.lessonType) return false;
        if (lessonIndex != that.lessonIndex) return false;
        if (createdAt != that.createdAt) return false;
        if (!Checks.areEqual(minimumScore, that.minimumScore)) return false;
        if (!Checks.areEqual(bestResult, that.bestResult)) return false;
        if (!Checks.areEqual(dependency, that.dependency)) return false;
        if (!Checks.areEqual(timerConfig, that.timerConfig)) return false;
        return Checks.areEqual(noteGeneratorOptions, that.noteGeneratorOptions);
    }

    @Override
    public final int getProgress() {
        // The progress reported is lessonIndex.
        return lessonIndex;
    }

    @Override
    public final boolean isCompleted() {
        // Completion is read from isCustom.
        return isCustom;
    }

    @Override
    public final String getSubtitle() {
        // The subtitle is customName.
        return customName;
    }

    public final int hashCode() {
        Long l = exerciseId;
        // Uses a standard 31-step fold in declaration order, with null counting as 0. For example,
        // a null exerciseId and a null chapterId give n2 = 0.
        int n1 = (l == null ? 0 : l.hashCode()) * 31;
        String s = chapterId;
        int n2 = (n1 + (s == null ? 0 : s.hashCode())) * 31;
        int n3 = (exerciseType.hashCode() + (n2 + Integer.hashCode(indexInChapter)) * 31) * 31;
        int n = (Boolean.hashCode(isAccidentals) + (n3 + Integer.hashCode(questionsCount)) * 31) * 31;
        ClefSignatures keySignatures = this.keySignatures;
        // keySignatures contributes the hash of its signatures field rather than its own hashCode.
        int n4 = (n + (keySignatures == null ? 0 : keySignatures.signatures.hashCode())) * 31;
        int n5 = (Boolean.hashCode(isCustom) + n4) * 31;
        int n6 = (Boolean.hashCode(isPremium) + n5) * 31;
        String customName = this.customName;
        int n7 = (n6 + (customName == null ? 0 : customName.hashCode())) * 31;
        String customDescription = this.customDescription;
        int n8 = (n7 + (customDescription == null ? 0 : customDescription.hashCode())) * 31;
        int n9 = (lessonType.hashCode() + (n8 + Integer.hashCode(order)) * 31) * 31;
        int n10 = ((n9 + Integer.hashCode(lessonIndex)) * 31 + Long.hashCode(createdAt)) * 31;
        Integer minimumScore = this.minimumScore;
        int n11 = (n10 + (minimumScore == null ? 0 : minimumScore.hashCode())) * 31;
        Integer bestResult = this.bestResult;
        int n12 = (n11 + (bestResult == null ? 0 : bestResult.hashCode())) * 31;
        ExerciseDependency dependency = this.dependency;
        int n13 = (n12 + (dependency == null ? 0 : dependency.hashCode())) * 31;
        ExerciseTimer timerConfig = this.timerConfig;
        int n14 = (n13 + (timerConfig != null ? timerConfig.hashCode() : 0)) * 31;
        // exerciseType, lessonType and noteGeneratorOptions are dereferenced without null checks,
        // so a null in any of them makes hashCode throw.
        return noteGeneratorOptions.hashCode() + n14;
    }

    @Override
    public final String getDescription() {
        // The description is chapterId, which is null when the mask defaulted it.
        return chapterId;
    }

    /**
     * Prints every field in constructor order, with exerciseId labelled as id.
     */
    public final String toString() {
        Long id = exerciseId;
        String chapterId = this.chapterId;
        int indexInChapter = this.indexInChapter;
        ExerciseType exerciseType = this.exerciseType;
        int questionsCount = this.questionsCount;
        boolean isAccidentals = this.isAccidentals;
        ClefSignatures keySignatures = this.keySignatures;
        boolean isCustom = this.isCustom;
        boolean isPremium = this.isPremium;
        String customName = this.customName;
        String customDescription = this.customDescription;
        int order = this.order;
        LessonType lessonType = this.lessonType;
        int lessonIndex = this.lessonIndex;
        long createdAt = this.createdAt;
        Integer minimumScore = this.minimumScore;
        Integer bestResult = this.bestResult;
        ExerciseDependency dependency = this.dependency;
        ExerciseTimer timerConfig = this.timerConfig;
        ExerciseNoteGeneratorOptions noteGeneratorOptions = this.noteGeneratorOptions;
        StringBuilder sb = new StringBuilder("StaveExercise(id=");
        sb.append(id);
        sb.append(", chapterId=");
        sb.append(chapterId);
        sb.append(", indexInChapter=");
        sb.append(indexInChapter);
        sb.append(", exerciseType=");
        sb.append(exerciseType);
        sb.append(", questionsCount=");
        sb.append(questionsCount);
        sb.append(", isAccidentals=");
        sb.append(isAccidentals);
        sb.append(", keySignatures=");
        sb.append(keySignatures);
        sb.append(", isCustom=");
        sb.append(isCustom);
        sb.append(", isPremium=");
        sb.append(isPremium);
        sb.append(", customName=");
        sb.append(customName);
        sb.append(", customDescription=");
        sb.append(customDescription);
        sb.append(", order=");
        sb.append(order);
        sb.append(", lessonType=");
        sb.append(lessonType);
        sb.append(", lessonIndex=");
        sb.append(lessonIndex);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(", minimumScore=");
        sb.append(minimumScore);
        sb.append(", bestResult=");
        sb.append(bestResult);
        sb.append(", dependency=");
        sb.append(dependency);
        sb.append(", timerConfig=");
        sb.append(timerConfig);
        sb.append(", noteGeneratorOptions=");
        sb.append(noteGeneratorOptions);
        sb.append(")");
        return sb.toString();
    }
}
