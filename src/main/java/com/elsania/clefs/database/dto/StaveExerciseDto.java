/*
 * Holds one exercise's definition and progress, including timer, key signatures, chapter position,
 * minimum score, access state and best score, and writes it into an Android Parcel. The primary
 * constructor rejects null for the required references, while a second constructor takes a bit
 * mask and fills selected later arguments with defaults before delegating. equals and hashCode
 * cover every field. writeToParcel emits all fields in a fixed order, with presence flags for
 * nullable values, and any reader must consume them in that same order.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MultiTypeParcelCreator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewBindingUtils;

public final class StaveExerciseDto implements Parcelable {
    /**
     * Decoding is handed to a MultiTypeParcelCreator built with a byte argument, and what it reads
     * must mirror the field order of writeToParcel.
     */
    public static final Parcelable.Creator<StaveExerciseDto> CREATOR =
        new MultiTypeParcelCreator((byte) 18);
    public final long id;
    public final ExerciseType type;
    public final String title;
    public final String description;
    public final ExerciseNoteGeneratorOptions generatorOptions;
    public final int questionsCount;
    public final boolean accidentals;
    public final TimerConfig timerConfig;
    public final ClefSignatures keySignatures;
    public final boolean isCustom;
    public final String chapterId;
    public final int indexInChapter;
    public final int minimumScore;
    public final AccessState accessState;
    public final LessonType lessonType;
    public final Integer bestScore;

    public StaveExerciseDto(long id, ExerciseType type, String title,
            String description, ExerciseNoteGeneratorOptions generatorOptions, int questionsCount,
            boolean accidentals, TimerConfig timerConfig, ClefSignatures keySignatures,
            boolean isCustom, String chapterId, int indexInChapter, int minimumScore,
            AccessState accessState, LessonType lessonType, Integer bestScore) {
        // These getClass() calls act as null checks, so the six parameters checked here throw
        // NullPointerException when null, whereas keySignatures, chapterId, lessonType and
        // bestScore may be null.
        type.getClass();
        title.getClass();
        description.getClass();
        generatorOptions.getClass();
        timerConfig.getClass();
        accessState.getClass();
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.generatorOptions = generatorOptions;
        this.questionsCount = questionsCount;
        this.accidentals = accidentals;
        this.timerConfig = timerConfig;
        this.keySignatures = keySignatures;
        this.isCustom = isCustom;
        this.chapterId = chapterId;
        this.indexInChapter = indexInChapter;
        this.minimumScore = minimumScore;
        this.accessState = accessState;
        this.lessonType = lessonType;
        this.bestScore = bestScore;
    }

    // Replaces the arguments whose bits are set in mask with their default values.
    public StaveExerciseDto(long id, ExerciseType type, String title,
            String description, ExerciseNoteGeneratorOptions generatorOptions, int questionsCount,
            boolean accidentals, TimerConfig timerConfig, ClefSignatures keySignatures,
            boolean isCustom, String chapterId, int indexInChapter, int minimumScore,
            AccessState accessState, LessonType lessonType, Integer bestScore,
            int mask, DefaultConstructorMarker defaults) {
        // Bit n stands for the n-th parameter, counting id as bit 0, so 0x400 is chapterId (10)
        // and 0x2000 is accessState (13), and only bits 10, 11, 13, 14 and 15 are honoured. For
        // mask 0x2400, chapterId becomes null and accessState becomes Unlocked, so a null
        // accessState argument then passes the primary constructor's check. The defaults marker is
        // never read.
        this(id, type, title, description, generatorOptions, questionsCount, accidentals,
                timerConfig, keySignatures, isCustom,
                (mask & 0x400) != 0 ? null : chapterId,
                (mask & 0x800) != 0 ? 0 : indexInChapter, minimumScore,
                (mask & 0x2000) != 0 ? AccessState.Unlocked.unlockedInstance : accessState,
                (mask & 0x4000) != 0 ? null : lessonType,
                (mask & 0x8000) != 0 ? null : bestScore);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StaveExerciseDto)) return false;
        StaveExerciseDto o = (StaveExerciseDto) other;
        if (id != o.id) return false;
        // type is an enum, so reference comparison is exact, and lessonType is compared the same
        // way below.
        if (type != o.type) return false;
        if (!ViewBindingUtils.areEqual(title, o.title)) return false;
        if (!ViewBindingUtils.areEqual(description, o.description))
            return false;
        if (!ViewBindingUtils.areEqual(generatorOptions, o.generatorOptions))
            return false;
        if (questionsCount != o.questionsCount) return false;
        if (accidentals != o.accidentals) return false;
        if (!ViewBindingUtils.areEqual(timerConfig, o.timerConfig)) return false;
        if (!ViewBindingUtils.areEqual(keySignatures, o.keySignatures))
            return false;
        if (isCustom != o.isCustom) return false;
        if (!ViewBindingUtils.areEqual(chapterId, o.chapterId)) return false;
        if (indexInChapter != o.indexInChapter) return false;
        if (minimumScore != o.minimumScore) return false;
        if (!ViewBindingUtils.areEqual(accessState, o.accessState)) return false;
        if (lessonType != o.lessonType) return false;
        return ViewBindingUtils.areEqual(bestScore, o.bestScore);
    }

    public final int hashCode() {
        // Combines fields in the order equals compares them, multiplying by 31 after each, and
        // each nullable field adds 0 when null.
        int r = Long.hashCode(id) * 31;
        r = (r + type.hashCode()) * 31;
        r = (r + title.hashCode()) * 31;
        r = (r + description.hashCode()) * 31;
        r = (r + generatorOptions.hashCode()) * 31;
        r = (r + Integer.hashCode(questionsCount)) * 31;
        r = (r + Boolean.hashCode(accidentals)) * 31;
        r = (r + timerConfig.hashCode()) * 31;
        ClefSignatures ks = keySignatures;
        r = (r + (ks == null ? 0 : ks.signatures.hashCode())) * 31;
        r = (r + Boolean.hashCode(isCustom)) * 31;
        String ch = chapterId;
        r = (r + (ch == null ? 0 : ch.hashCode())) * 31;
        r = (r + Integer.hashCode(indexInChapter)) * 31;
        r = (r + Integer.hashCode(minimumScore)) * 31;
        r = (r + accessState.hashCode()) * 31;
        LessonType lt = lessonType;
        r = (r + (lt == null ? 0 : lt.hashCode())) * 31;
        Integer bs = bestScore;
        r = r + (bs != null ? bs.hashCode() : 0);
        return r;
    }

    public final String toString() {
        return "StaveExerciseDto(id=" + id + ", type=" + type + ", title=" + title
                + ", description=" + description + ", generatorOptions=" + generatorOptions
                + ", questionsCount=" + questionsCount + ", accidentals=" + accidentals
                + ", timerConfig=" + timerConfig + ", keySignatures=" + keySignatures
                + ", isCustom=" + isCustom + ", chapterId=" + chapterId
                + ", indexInChapter=" + indexInChapter + ", minimumScore=" + minimumScore
                + ", accessState=" + accessState + ", lessonType=" + lessonType
                + ", bestScore=" + bestScore + ")";
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        dest.writeLong(id);
        // Enums are stored by name() rather than ordinal, so a reader must map the string back to
        // the constant.
        dest.writeString(type.name());
        dest.writeString(title);
        dest.writeString(description);
        // Written inline without a presence flag, which relies on generatorOptions being non-null,
        // as the constructor enforces.
        generatorOptions.writeToParcel(dest, flags);
        dest.writeInt(questionsCount);
        // Booleans are written as ints, 1 for true and 0 for false.
        dest.writeInt(accidentals ? 1 : 0);
        // writeParcelable also records the concrete class, so a reader can pick the Running, Timed
        // or Untimed creator.
        dest.writeParcelable(timerConfig, flags);
        ClefSignatures ks = keySignatures;
        // Nullable fields use a leading int flag: null writes a lone 0, otherwise 1 then the
        // value, so bestScore 7 becomes 1, 7.
        if (ks == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            ks.writeToParcel(dest, flags);
        }
        dest.writeInt(isCustom ? 1 : 0);
        // chapterId may be null but needs no flag, because Parcel.writeString encodes null itself.
        dest.writeString(chapterId);
        dest.writeInt(indexInChapter);
        dest.writeInt(minimumScore);
        // As with timerConfig, the concrete AccessState class is recorded so that its own creator
        // decodes it.
        dest.writeParcelable(accessState, flags);
        if (lessonType == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(lessonType.name());
        }
        if (bestScore == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(bestScore);
        }
    }
}
