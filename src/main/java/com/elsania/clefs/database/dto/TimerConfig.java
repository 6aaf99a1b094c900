/*
 * Represents an exercise's timer setting as one of three parcelable variants: Running and Timed
 * each carry a long time, while Untimed carries nothing. Running and Timed write only that long
 * and compare and hash by its value. Untimed writes a placeholder int and has no equals override,
 * so it relies on its creator returning the shared instance.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class TimerConfig implements Parcelable {

    public static final class Running extends TimerConfig {
        public static final Parcelable.Creator<Running> CREATOR =
            new RunningTimerConfigCreator();
        public final long time;

        public Running(long time) {
            super();
            this.time = time;
        }

        public final int describeContents() {
            return 0;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            // The instanceof test keeps the variants apart, so Running(5) never equals Timed(5)
            // even though both hash to Long.hashCode(5).
            if (!(other instanceof Running)) return false;
            return time == ((Running) other).time;
        }

        public final int hashCode() {
            return Long.hashCode(time);
        }

        public final String toString() {
            return "Running(time=" + time + ")";
        }

        public final void writeToParcel(Parcel dest, int flags) {
            dest.getClass();
            // This is the only field written, so RunningTimerConfigCreator reads exactly one long
            // back.
            dest.writeLong(time);
        }
    }

    public static final class Timed extends TimerConfig {
        public static final Parcelable.Creator<Timed> CREATOR =
            new TimedTimerConfigCreator();
        public final long time;

        public Timed(long time) {
            super();
            this.time = time;
        }

        public final int describeContents() {
            return 0;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Timed)) return false;
            return time == ((Timed) other).time;
        }

        public final int hashCode() {
            return Long.hashCode(time);
        }

        public final String toString() {
            return "Timed(time=" + time + ")";
        }

        public final void writeToParcel(Parcel dest, int flags) {
            dest.getClass();
            // Mirrors Running: one long, read back by TimedTimerConfigCreator.
            dest.writeLong(time);
        }
    }

    public static final class Untimed extends TimerConfig {
        public static final Untimed untimedInstance = new Untimed();
        public static final Parcelable.Creator<Untimed> CREATOR =
            new UntimedTimerConfigCreator();

        public final int describeContents() {
            return 0;
        }

        public final void writeToParcel(Parcel dest, int flags) {
            dest.getClass();
            // Placeholder int that UntimedTimerConfigCreator skips before it returns
            // untimedInstance.
            dest.writeInt(1);
        }
    }
}
