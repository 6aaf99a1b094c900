/*
 * Models the three ways an exercise list can be opened as Parcelable values, so they can travel in
 * a Bundle or Intent. Custom carries no data and is a singleton, Dailies wraps one
 * StaveExerciseDto, and Standard wraps a chapter id string. Each subtype has a matching Creator
 * class in this package that reads back exactly what its writeToParcel wrote, so the write and
 * read sides must change together.
 */
package com.elsania.clefs.features.exerciselist;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.database.dto.StaveExerciseDto;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ClefConverters;

public abstract class ExerciseListParameters implements Parcelable {

    public ExerciseListParameters() {
    }

    /**
     * Takes Kotlin's DefaultConstructorMarker only to match that signature; the marker is ignored
     * and subclasses pass null.
     */
    public ExerciseListParameters(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Custom extends ExerciseListParameters {
        /**
         * Custom has no fields, so one shared instance serves every use; CustomCreator returns it
         * instead of building a new one.
         */
        public static final Custom INSTANCE = new Custom(null);

        public static final Creator<Custom> CREATOR = new CustomCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int 1 carries no meaning of its own; CustomCreator reads one int and discards
            // it, so removing either side would shift the parcel.
            dest.writeInt(1);
        }

        public Custom(DefaultConstructorMarker marker) {
            super(marker);
        }
    }

    public static final class Dailies extends ExerciseListParameters {
        public final StaveExerciseDto dto;

        public static final Creator<Dailies> CREATOR = new DailiesCreator();

        public Dailies(StaveExerciseDto dto) {
            super(null);
            this.dto = dto;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(dto, flags);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Dailies)) {
                return false;
            }
            Dailies dailies = (Dailies) other;
            return ClefConverters.areEqual(dto, dailies.dto);
        }

        @Override
        public int hashCode() {
            StaveExerciseDto staveExerciseDto = dto;
            // A null DTO hashes to 0, so hashCode stays defined for a Dailies built with a null
            // DTO.
            return staveExerciseDto == null ? 0 : staveExerciseDto.hashCode();
        }

        @Override
        public String toString() {
            return "Dailies(dto=" + dto + ')';
        }
    }

    public static final class Standard extends ExerciseListParameters {
        public final String chapterId;

        public static final Creator<Standard> CREATOR = new StandardCreator();

        public Standard(String chapterId) {
            super(null);
            this.chapterId = chapterId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Only chapterId is written; StandardCreator rebuilds the object from that one string.
            parcel.writeString(chapterId);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Standard)) {
                return false;
            }
            Standard standard = (Standard) other;
            return ClefConverters.areEqual(chapterId, standard.chapterId);
        }

        @Override
        public int hashCode() {
            return chapterId.hashCode();
        }

        @Override
        public String toString() {
            return "Standard(chapterId=" + chapterId + ')';
        }
    }
}
