package unnamed;

/** The task was passed over with Next before it was answered. */
public final class SkipAnswer extends AnswerRecord {
    public SkipAnswer(boolean isCorrect, long timestamp) {
        super(isCorrect, timestamp);
    }
}
