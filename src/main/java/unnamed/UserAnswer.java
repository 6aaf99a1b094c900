/*
 * Immutable record of one answered note: the note, whether it was right, how it was entered and
 * when, with value-style equality over all four fields.
 */
package unnamed;

import com.elsania.clefs.database.ExerciseAnswerInputType;
import com.obraria.musiciankit.music.Note;

public final class UserAnswer extends AnswerRecord {
    public final Note note;
    public final boolean isCorrect;
    public final ExerciseAnswerInputType answerInput;
    public final long timestamp;

    public UserAnswer(Note note, boolean isCorrect, ExerciseAnswerInputType answerInput) {
        // Stamps the answer with the current wall-clock time in milliseconds, so two otherwise
        // identical answers made in different milliseconds are not equal.
        this(note, isCorrect, answerInput, System.currentTimeMillis());
    }

    // The base record and this answer share one timestamp.
    private UserAnswer(Note note, boolean isCorrect, ExerciseAnswerInputType answerInput, long timestamp) {
        super(isCorrect, timestamp);
        this.note = note;
        this.isCorrect = isCorrect;
        this.answerInput = answerInput;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "UserAnswer(note=" + note + ", isCorrect=" + isCorrect + ", answerInput=" + answerInput + ", timestamp=" + timestamp + ")";
    }

    @Override
    public int hashCode() {
        int result = note.hashCode();
        // A 31-multiplier chain over the same four fields that equals compares, so equal answers
        // get equal hashes; a null note would throw here.
        result = result * 31 + Boolean.hashCode(isCorrect);
        result = result * 31 + answerInput.hashCode();
        return result * 31 + Long.hashCode(timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserAnswer) {
                UserAnswer other = (UserAnswer) o;
                if (note.equals(other.note)) {
                    if (isCorrect == other.isCorrect) {
                        // Input types are compared by identity, while the note is compared with
                        // equals.
                        if (answerInput == other.answerInput) {
                            if (timestamp == other.timestamp) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
        return true;
    }
}
