/*
 * Immutable summary of a quiz run: counts of correct and wrong answers plus four timing values.
 * Value equality, hashing and a readable string are built over all six fields, and the timing
 * fields are compared and printed through LongUtils helpers rather than as raw longs.
 */
package unnamed;

public final class AnswerStats extends AnswerStatsBase {
  public final int correctAnswers;
  public final int wrongAnswers;
  public final long slowestTime;
  public final long fastestTime;
  public final long averageTime;
  public final long medianTime;

  public AnswerStats(int correctAnswers, int wrongAnswers, long slowestTime, long fastestTime, long averageTime, long medianTime) {
    this.correctAnswers = correctAnswers;
    this.wrongAnswers = wrongAnswers;
    this.slowestTime = slowestTime;
    this.fastestTime = fastestTime;
    this.averageTime = averageTime;
    this.medianTime = medianTime;
  }

  @Override
  public final boolean equals(Object other) {
    // The fields are compared in declaration order, and the first mismatch returns false; the
    // times go through LongUtils.equalDurations instead of ==.
    if (this == other) return true;
    if (!(other instanceof AnswerStats)) return false;
    AnswerStats that = (AnswerStats) other;
    if (correctAnswers != that.correctAnswers) return false;
    if (wrongAnswers != that.wrongAnswers) return false;
    if (!LongUtils.equalDurations(slowestTime, that.slowestTime)) return false;
    if (!LongUtils.equalDurations(fastestTime, that.fastestTime)) return false;
    if (!LongUtils.equalDurations(averageTime, that.averageTime)) return false;
    if (!LongUtils.equalDurations(medianTime, that.medianTime)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash is seeded from correctAnswers times 31, then each following field is folded in
    // through HashUtils with the same multiplier, and medianTime's hash is added last without a
    // further multiply.
    int result = Integer.hashCode(correctAnswers) * 31;
    result = HashUtils.addInt(wrongAnswers, result, 31);
    result = HashUtils.addLong(result, 31, slowestTime);
    result = HashUtils.addLong(result, 31, fastestTime);
    result = HashUtils.addLong(result, 31, averageTime);
    return Long.hashCode(medianTime) + result;
  }

  @Override
  public final String toString() {
    // Each time field is rendered through LongUtils.formatDuration, so the output shows the
    // formatted value and not the raw long.
    return "AnswerStats(correctAnswers=" + correctAnswers + ", wrongAnswers=" + wrongAnswers + ", slowestTime=" + LongUtils.formatDuration(slowestTime) + ", fastestTime=" + LongUtils.formatDuration(fastestTime) + ", averageTime=" + LongUtils.formatDuration(averageTime) + ", medianTime=" + LongUtils.formatDuration(medianTime) + ")";
  }
}
