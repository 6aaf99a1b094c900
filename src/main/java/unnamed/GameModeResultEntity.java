/*
 * Holds one finished game's totals as immutable fields. Equality and the hash come from the
 * toString text, so two rows are equal only when all five values match.
 */
package unnamed;

/** A row of game_mode_result. */
public final class GameModeResultEntity {
    public final long gameTime;
    public final int correctAnswers;
    public final int points;
    public final int mistakes;
    public final long timestamp;

    public GameModeResultEntity(long gameTime, int correctAnswers, int points, int mistakes, long timestamp) {
        this.gameTime = gameTime;
        this.correctAnswers = correctAnswers;
        this.points = points;
        this.mistakes = mistakes;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        // For example, two games with the same points but mistakes 2 against 3 print differently,
        // so they are unequal.
        return o instanceof GameModeResultEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "GameModeResultEntity(gameTime=" + gameTime + ", correctAnswers=" + correctAnswers + ", points=" + points + ", mistakes=" + mistakes + ", timestamp=" + timestamp + ")";
    }
}
