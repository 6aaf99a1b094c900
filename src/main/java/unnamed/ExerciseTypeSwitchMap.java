/*
 * Builds, once at class load, int tables indexed by enum ordinal that map constants to 1-based
 * case numbers. Ordinals that are not assigned stay 0.
 */
package unnamed;

import com.elsania.clefs.clefs.SignatureSignType;
import com.elsania.clefs.database.ExerciseType;

// Ordinal lookup tables for switches over ExerciseType and SignatureSignType.
public abstract class ExerciseTypeSwitchMap {
  public static final int[] $SwitchMap$com$elsania$clefs$database$ExerciseType;

  static {
    int[] map = new int[ExerciseType.values().length];
    try {
      // Each assignment sits in its own try block, so a constant that is missing at runtime throws
      // NoSuchFieldError and leaves only that slot at 0, while the rest of the table is still
      // filled.
      map[ExerciseType.READING_WRITING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[ExerciseType.READING.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[ExerciseType.WRITING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$elsania$clefs$database$ExerciseType = map;
    int[] signMap = new int[SignatureSignType.values().length];
    try {
      signMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      SignatureSignType type = SignatureSignType.SHARP;
      signMap[1] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
