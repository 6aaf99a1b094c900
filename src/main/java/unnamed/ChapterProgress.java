/*
 * Immutable value holding a chapter id, its progress, its completed-lessons percentage and a
 * completion flag, with equals, hashCode and toString over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterProgress {
    public final float chapterProgress;
    public final float completeLessonsPercentage;
    public final String id;
    public final boolean isComplete;

    public ChapterProgress(String str, float f, float f2, boolean z) {
        // A null id fails here with a NullPointerException, because hashCode dereferences the id
        // unconditionally.
        str.getClass();
        this.id = str;
        this.chapterProgress = f;
        this.completeLessonsPercentage = f2;
        this.isComplete = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterProgress)) {
            return false;
        }
        ChapterProgress chapterProgress = (ChapterProgress) obj;
        if (!ViewBindingUtils.areEqual(this.id, chapterProgress.id)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches
        // Float.hashCode, so equal objects always hash alike.
        if (Float.compare(this.chapterProgress, chapterProgress.chapterProgress) != 0) {
            return false;
        }
        if (Float.compare(this.completeLessonsPercentage, chapterProgress.completeLessonsPercentage) != 0) {
            return false;
        }
        return this.isComplete == chapterProgress.isComplete;
    }

    @Override
    public final int hashCode() {
        // Folds id, both floats and the flag with multiplier 31, in the same order that equals
        // compares them. Changing one method needs a matching change in the other.
        int i = this.id.hashCode() * 31;
        int i1 = (Float.hashCode(this.chapterProgress) + i) * 31;
        int i2 = (Float.hashCode(this.completeLessonsPercentage) + i1) * 31;
        return Boolean.hashCode(this.isComplete) + i2;
    }

    @Override
    public final String toString() {
        return "ChapterProgress(id=" + this.id + ", chapterProgress=" + this.chapterProgress + ", completeLessonsPercentage="
                + this.completeLessonsPercentage + ", isComplete=" + this.isComplete + ")";
    }
}
