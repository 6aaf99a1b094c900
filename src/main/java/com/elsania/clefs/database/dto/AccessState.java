/*
 * Models whether an exercise can be opened, as one of three parcelable states: Unlocked,
 * PremiumLocked, and DependencyLocked, which carries the blocking exercise and optional score
 * values. The two field-less states write a single placeholder int. Their creators discard it and
 * return the shared static instance, so a decoded value is that same object, and equality, which
 * neither class overrides, falls back to identity. DependencyLocked writes its fields in a fixed
 * order: each nullable Integer gets a 0/1 presence flag, and the dependency exercise is written
 * inline through its own writeToParcel.
 */
package com.elsania.clefs.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewBindingUtils;

public abstract class AccessState implements Parcelable {

    public static final class Unlocked extends AccessState {
        public static final Unlocked unlockedInstance = new Unlocked();
        public static final Parcelable.Creator<Unlocked> CREATOR = new UnlockedCreator();

        public final int describeContents() {
            return 0;
        }

        public final void writeToParcel(Parcel dest, int flags) {
            // getClass() serves only as a null check: a null dest throws NullPointerException
            // before anything is written.
            dest.getClass();
            // Placeholder value that UnlockedCreator reads back and ignores, so both sides must
            // keep writing and reading exactly one int.
            dest.writeInt(1);
        }
    }

    public static final class PremiumLocked extends AccessState {
        public static final PremiumLocked premiumLockedInstance = new PremiumLocked();
        public static final Parcelable.Creator<PremiumLocked> CREATOR = new PremiumLockedCreator();

        public final int describeContents() {
            return 0;
        }

        public final void writeToParcel(Parcel dest, int flags) {
            dest.getClass();
            // Same placeholder pattern as Unlocked, consumed by PremiumLockedCreator.
            dest.writeInt(1);
        }
    }

    public static final class DependencyLocked extends AccessState {
        public static final Parcelable.Creator<DependencyLocked> CREATOR = new DependencyLockedCreator();
        public final String reason;
        public final long dependencyId;
        public final Integer targetScore;
        public final StaveExerciseDto dependency;
        public final Integer explicitThreshold;

        public DependencyLocked(String reason, long dependencyId,
                Integer targetScore, StaveExerciseDto dependency,
                Integer explicitThreshold) {
            // reason and dependency must be non-null, while targetScore and explicitThreshold may
            // be null.
            reason.getClass();
            dependency.getClass();
            this.reason = reason;
            this.dependencyId = dependencyId;
            this.targetScore = targetScore;
            this.dependency = dependency;
            this.explicitThreshold = explicitThreshold;
        }

        public final int describeContents() {
            return 0;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DependencyLocked)) return false;
            DependencyLocked o = (DependencyLocked) other;
            if (!ViewBindingUtils.areEqual(reason, o.reason)) return false;
            if (dependencyId != o.dependencyId) return false;
            if (!ViewBindingUtils.areEqual(targetScore, o.targetScore))
                return false;
            if (!ViewBindingUtils.areEqual(dependency, o.dependency))
                return false;
            return ViewBindingUtils.areEqual(explicitThreshold, o.explicitThreshold);
        }

        public final int hashCode() {
            // Mixes the same fields that equals compares, in the same order, multiplying by 31
            // after each; when targetScore is null, that step only multiplies the running value by
            // 31.
            int r = (reason.hashCode() * 31 + Long.hashCode(dependencyId)) * 31;
            Integer ts = targetScore;
            r = (r + (ts == null ? 0 : ts.hashCode())) * 31;
            r = (r + dependency.hashCode()) * 31;
            Integer et = explicitThreshold;
            r = r + (et != null ? et.hashCode() : 0);
            return r;
        }

        public final String toString() {
            return "DependencyLocked(reason=" + reason + ", dependencyId=" + dependencyId
                    + ", targetScore=" + targetScore + ", dependency=" + dependency
                    + ", explicitThreshold=" + explicitThreshold + ")";
        }

        public final void writeToParcel(Parcel dest, int flags) {
            dest.getClass();
            dest.writeString(reason);
            dest.writeLong(dependencyId);
            // Presence flag: null writes a lone 0, otherwise 1 then the value, so targetScore 80
            // writes 1 and then 80.
            if (targetScore == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeInt(targetScore);
            }
            // The dependency's fields follow inline with no class name or flag, so a reader must
            // know to decode a StaveExerciseDto at this point.
            dependency.writeToParcel(dest, flags);
            if (explicitThreshold == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeInt(explicitThreshold);
            }
        }
    }
}
