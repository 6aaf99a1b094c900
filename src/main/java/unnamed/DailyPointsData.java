/*
 * Daily-stats item that wraps a single GroupedListHolder of graph data.
 */
package unnamed;

public final class DailyPointsData extends DailyStatsItem {
    public final GroupedListHolder statisticsGraphData;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DailyPointsData)) return false;
        final DailyPointsData that = (DailyPointsData) other;
        // Equality compares the holder by reference, not by equals, so two wrappers around equal
        // but distinct holders are unequal.
        return this.statisticsGraphData == that.statisticsGraphData;
    }

    public int hashCode() {
        // A null holder makes hashCode throw a NullPointerException.
        return this.statisticsGraphData.hashCode();
    }

    public String toString() {
        return "DailyPoints(statisticsGraphData=" + this.statisticsGraphData + ")";
    }

    public DailyPointsData(GroupedListHolder statisticsGraphData) {
        super();
        this.statisticsGraphData = statisticsGraphData;
    }
}
