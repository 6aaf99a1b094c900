/*
 * Holds one achievement's record in immutable fields. Equality and hashing go through toString, so
 * two entities are equal exactly when every field prints the same, and progress is compared by its
 * printed float.
 */
package unnamed;

/** A row of achievement. */
public final class AchievementEntity {
    public final String achievementId;
    public final float progress;
    public final boolean isUnlocked;
    public final long unlockedTimestamp;
    public final boolean needsSyncWithPlay;

    public AchievementEntity(String achievementId, float progress, boolean isUnlocked, long unlockedTimestamp, boolean needsSyncWithPlay) {
        this.achievementId = achievementId;
        this.progress = progress;
        this.isUnlocked = isUnlocked;
        this.unlockedTimestamp = unlockedTimestamp;
        this.needsSyncWithPlay = needsSyncWithPlay;
    }

    @Override
    public boolean equals(Object o) {
        // A null achievementId prints as "null", so entities with null ids can still be equal, and
        // no exception is thrown.
        return o instanceof AchievementEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "AchievementEntity(achievementId=" + achievementId + ", progress=" + progress + ", isUnlocked=" + isUnlocked + ", unlockedTimestamp=" + unlockedTimestamp + ", needsSyncWithPlay=" + needsSyncWithPlay + ")";
    }
}
