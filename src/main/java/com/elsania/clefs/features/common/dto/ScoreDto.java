/*
 * Holds the results of one scored session as an immutable value that can cross Android Parcel
 * boundaries: ids, correct answers, question count, three timing figures, skips, a daily flag and
 * the earned points. writeToParcel writes the ten fields in a fixed order, and the Parcel
 * constructor reads them back in that same order before going through the marker overload to the
 * main constructor. equals and hashCode both cover all ten fields, so two instances with the same
 * values act as one key in sets and maps.
 */
package com.elsania.clefs.features.common.dto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsania.clefs.database.ScorePoints;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ScoreDtoCreator;
import unnamed.ObjectUtils;

public final class ScoreDto implements Parcelable {
    /**
     * Android's Parcelable protocol finds this public static field by name when it rebuilds
     * instances, so it has to keep this name and stay static.
     */
    public static final ScoreDtoCreator CREATOR = new ScoreDtoCreator();
    public final long scoreId;
    public final String sessionId;
    public final int correctAnswers;
    public final int questionCount;
    public final long averageTimeMs;
    public final long slowestTimeMs;
    public final long fastestTimeMs;
    public final int skipCount;
    public final boolean isDaily;
    public final ScorePoints points;

    public ScoreDto(long scoreId, @NonNull String sessionId, int correctAnswers, int questionCount, long averageTimeMs, long slowestTimeMs, long fastestTimeMs, int skipCount, boolean isDaily, @NonNull ScorePoints points) {
        this.scoreId = scoreId;
        this.sessionId = sessionId;
        this.correctAnswers = correctAnswers;
        this.questionCount = questionCount;
        this.averageTimeMs = averageTimeMs;
        this.slowestTimeMs = slowestTimeMs;
        this.fastestTimeMs = fastestTimeMs;
        this.skipCount = skipCount;
        this.isDaily = isDaily;
        this.points = points;
    }

    /**
     * The marker is never read. It only gives this overload its own signature, and every value is
     * passed on unchanged to the main constructor.
     */
    public ScoreDto(long scoreId, @NonNull String sessionId, int correctAnswers, int questionCount, long averageTimeMs, long slowestTimeMs, long fastestTimeMs, int skipCount, boolean isDaily, @NonNull ScorePoints points,
            DefaultConstructorMarker marker) {
        this(scoreId, sessionId, correctAnswers, questionCount, averageTimeMs, slowestTimeMs, fastestTimeMs, skipCount, isDaily, points);
    }

    /**
     * Reads follow writeToParcel's order exactly, so changing the order in only one of them shifts
     * every later field. requireNonNull turns a missing session id or points object into a
     * NullPointerException instead of storing null in a non-null field.
     */
    public ScoreDto(@NonNull Parcel in) {
        this(in.readLong(),
                Objects.requireNonNull(in.readString()),
                in.readInt(),
                in.readInt(),
                in.readLong(),
                in.readLong(),
                in.readLong(),
                in.readInt(),
                in.readByte() == 1,
                (ScorePoints) Objects.requireNonNull(in.readParcelable(ScorePoints.class.getClassLoader())),
                null);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(scoreId);
        dest.writeString(sessionId);
        dest.writeInt(correctAnswers);
        dest.writeInt(questionCount);
        dest.writeLong(averageTimeMs);
        dest.writeLong(slowestTimeMs);
        dest.writeLong(fastestTimeMs);
        dest.writeInt(skipCount);
        // Parcel has no boolean writer, so the flag is stored as one byte (1 or 0). The reader
        // counts only 1 as true.
        dest.writeByte((byte) (isDaily ? 1 : 0));
        // writeParcelable records the class before the data, which is why the reading side passes
        // ScorePoints' class loader to readParcelable.
        dest.writeParcelable(points, flags);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // The three durations are printed as millisecond counts.
        return "ScoreDto(id=" + scoreId + ", sessionId=" + sessionId + ", correctAnswers=" + correctAnswers + ", questionCount=" + questionCount + ", averageTimeMs=" + averageTimeMs + "ms" + ", slowestTimeMs=" + slowestTimeMs + "ms" + ", fastestTimeMs=" + fastestTimeMs + "ms" + ", skipCount=" + skipCount + ", isDaily=" + isDaily + ", points=" + points + ')';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScoreDto)) {
            return false;
        }
        ScoreDto scoreDto = (ScoreDto) o;
        // hashCode must fold the same fields so that equal scores hash equally.
        return scoreId == scoreDto.scoreId
                && ObjectUtils.areEqual(sessionId, scoreDto.sessionId)
                && correctAnswers == scoreDto.correctAnswers
                && questionCount == scoreDto.questionCount
                && averageTimeMs == scoreDto.averageTimeMs
                && slowestTimeMs == scoreDto.slowestTimeMs
                && fastestTimeMs == scoreDto.fastestTimeMs
                && skipCount == scoreDto.skipCount
                && isDaily == scoreDto.isDaily
                && ObjectUtils.areEqual(points, scoreDto.points);
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the sum is multiplied by 31. For example, with scoreId 1
        // the first step yields (1 * 31 + sessionId.hashCode()) * 31.
        int result = (Long.hashCode(scoreId) * 31 + sessionId.hashCode()) * 31;
        result = (result + Integer.hashCode(correctAnswers)) * 31;
        result = (result + Integer.hashCode(questionCount)) * 31;
        result = (result + Long.hashCode(averageTimeMs)) * 31;
        result = (result + Long.hashCode(slowestTimeMs)) * 31;
        result = (result + Long.hashCode(fastestTimeMs)) * 31;
        result = (result + Integer.hashCode(skipCount)) * 31;
        result = (Boolean.hashCode(isDaily) + result) * 31;
        // points is added last without a final multiply. Any field added to equals has to join
        // this chain as well.
        return points.hashCode() + result;
    }
}
