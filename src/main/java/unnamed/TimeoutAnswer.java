package unnamed;

/** The task's timer ran out before an answer was given. */
public final class TimeoutAnswer extends AnswerRecord {
    public TimeoutAnswer(boolean isCorrect, long timestamp) {
        super(isCorrect, timestamp);
    }
}
