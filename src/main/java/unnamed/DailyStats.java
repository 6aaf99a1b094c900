/*
 * Value record of one day's points and completed exercises, compared and hashed on all three
 * fields. points and exercisesCompleted stay mutable, so changing them alters the hash of an
 * instance already stored in a hash set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DailyStats {

    public final String day;

    public int points;

    public int exercisesCompleted;

    public DailyStats(int points, int exercisesCompleted, String date) {

        // Rejects a null date with a NullPointerException.
        date.getClass();
        this.day = date;
        this.points = points;
        this.exercisesCompleted = exercisesCompleted;

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DailyStats)) {
            return false;
        }
        DailyStats dailyStats = (DailyStats) o;
        if (!ViewBindingUtils.areEqual(day, dailyStats.day)) {
            return false;
        }
        if (points != dailyStats.points) {
            return false;
        }
        return exercisesCompleted == dailyStats.exercisesCompleted;
    }

    @Override
    public final int hashCode() {
        int hashCode = day.hashCode() * 31;
        // Computes (dayHash * 31 + points) * 31 + exercisesCompleted, since Integer.hashCode
        // returns its argument; points 1 and exercises 2 give dayHash * 961 + 33.
        return Integer.hashCode(exercisesCompleted) + (hashCode + Integer.hashCode(points)) * 31;
    }

    @Override
    public final String toString() {
        int i = exercisesCompleted;
        StringBuilder sb = new StringBuilder("DailyStats(day=");
        sb.append(day);
        sb.append(", points=");
        sb.append(points);
        sb.append(", exercisesCompleted=");
        sb.append(i);
        sb.append(")");
        return sb.toString();
    }
}
