package unnamed;

/**
 * How one task of a reading exercise ended: answered ({@link UserAnswer}), timed out
 * ({@link TimeoutAnswer}) or skipped ({@link SkipAnswer}), whether that counts as correct, and when.
 */
public abstract class AnswerRecord {
    public final boolean isCorrect;
    public final long timestamp;

    public AnswerRecord(boolean isCorrect, long timestamp) {
        this.isCorrect = isCorrect;
        this.timestamp = timestamp;
    }
}
