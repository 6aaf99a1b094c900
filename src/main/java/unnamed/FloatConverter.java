package unnamed;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

/** Schema check of the database's open delegate; hands on to Room's TableInfo. */
public final class FloatConverter {
    private FloatConverter() {
    }

    public static TableInfo readTableInfo(SQLiteConnection connection, String tableName) {
        return TableInfo.read(connection, tableName);
    }
}
