/*
 * Counts stave_exercise_answer rows that match one clef and target note and have an
 * answer_timestamp after a given moment, as a function applied to an open SQLiteConnection. invoke
 * binds three values in order: the clef's name, the note's integer from IntConverter.noteToInt,
 * and the timestamp. It then returns the count as a Long.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.clefs.StandardClef;
import com.obraria.musiciankit.music.Note;

import kotlin.jvm.functions.Function1;

public final class AnswerCountQuery implements Function1<Object, Object> {
  public final StandardClef clef;
  public final Note note;
  public final long sinceTimestamp;

  public AnswerCountQuery(StandardClef clef, Note note, long sinceTimestamp) {
    this.clef = clef;
    this.note = note;
    this.sinceTimestamp = sinceTimestamp;
  }

  @Override
  public final Object invoke(Object argument) {
    try {
      AnswerCountQuery query = this;
      SQLiteConnection connection = (SQLiteConnection) argument;
      SQLiteStatement statement = connection.prepare("select count(*) from stave_exercise_answer where clef = ? and target_note = ? and answer_timestamp > ?");
      long queryResult = 0;
      try {
        Object clefName = query.clef.name();
        if (clefName == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, (String) clefName);
        }
        // A null note integer binds SQL NULL, and target_note = NULL is never true, so such a
        // query counts 0.
        Object noteValue = IntConverter.noteToInt(query.note);
        if (noteValue == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, ((Integer) noteValue).intValue());
        }
        // Only answers strictly later count, so one stamped exactly at sinceTimestamp is left out.
        statement.bindLong(3, query.sinceTimestamp);
        if (statement.step()) {
          queryResult = statement.getLong(0);
        }
        return queryResult;
      } finally {
        // This runs even when binding or stepping throws, so the statement is always closed.
        statement.close();
      }
    } catch (Throwable exception) {
      throw rethrow(exception);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T) exception;
  }
}
