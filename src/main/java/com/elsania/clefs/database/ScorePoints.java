/*
 * Holds the base points, time bonus and skip penalty of a score, derives a total from them, and
 * compares, hashes and parcels all three fields.
 */
package com.elsania.clefs.database;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MultiTypeParcelCreator;

public final class ScorePoints implements Parcelable {
    public final int basePoints;
    public final int timeBonus;
    public final int skipPenalty;

    public ScorePoints(int basePoints, int timeBonus, int skipPenalty) {
        this.basePoints = basePoints;
        this.timeBonus = timeBonus;
        this.skipPenalty = skipPenalty;
    }

    public final int totalPoints() {
        // The bonus is added, the penalty subtracted, and a negative total is clamped to 0.
        // Example: 10 + 5 - 20 = -5 gives 0, while 10 + 5 - 3 gives 12.
        int fum = basePoints + timeBonus - skipPenalty;
        return fum < 0 ? 0 : fum;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScorePoints)) {
            return false;
        } else {
            ScorePoints points = (ScorePoints) other;
            if (this.basePoints != points.basePoints) {
                return false;
            } else if (this.timeBonus != points.timeBonus) {
                return false;
            } else {
                return this.skipPenalty == points.skipPenalty;
            }
        }
    }

    public int hashCode() {
        // Computed as (basePoints * 31 + timeBonus) * 31 + skipPenalty. For 10, 5 and 3 that is
        // (310 + 5) * 31 + 3 = 9768.
        int result = Integer.hashCode(this.basePoints) * 31;
        int combined = (result + Integer.hashCode(this.timeBonus)) * 31;
        return Integer.hashCode(this.skipPenalty) + combined;
    }

    public String toString() {
        return "ScorePoints(basePoints=" + this.basePoints + ", timeBonus=" + this.timeBonus + ", skipPenalty=" + this.skipPenalty + ')';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Written in field order; the creator must read the three ints in the same order.
        dest.writeInt(this.basePoints);
        dest.writeInt(this.timeBonus);
        dest.writeInt(this.skipPenalty);
    }

    public static final Parcelable.Creator<ScorePoints> CREATOR = new MultiTypeParcelCreator((byte)17);

}
