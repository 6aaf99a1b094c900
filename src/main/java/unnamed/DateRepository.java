/*
 * Holds exercise tables and the database next to a shared yyyy.MM.dd format; the constructor's
 * getClass calls throw NullPointerException on either null argument.
 */
package unnamed;

import com.elsania.clefs.database.StaveReadingTrainerDatabase;

import java.text.SimpleDateFormat;

public final class DateRepository {
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");

  public final ExerciseTables dateProvider;

  public final StaveReadingTrainerDatabase database;

  public DateRepository(ExerciseTables dateProvider, StaveReadingTrainerDatabase database) {
    dateProvider.getClass();
    database.getClass();
    this.dateProvider = dateProvider;
    this.database = database;
  }
}
