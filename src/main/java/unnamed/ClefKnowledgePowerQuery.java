/*
 * Reads at most one clef_knowledge_power row for the stored clef and turns it into an entity. The
 * query is a function that takes an SQLiteConnection. invoke prepares the select, binds the clef's
 * enum name as its only parameter and finds the four column positions by name. It then steps once,
 * builds the entity from that first row and closes the statement on every exit path. Both branches
 * of the kind switch run identical steps, so kind does not change the result.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.clefs.StandardClef;

import kotlin.jvm.functions.Function1;

/**
 * Looks up the clef_knowledge_power row for one clef. Returns a ClefKnowledgePowerEntity, or null when
 * no row matches.
 */
public final class ClefKnowledgePowerQuery implements Function1 {
    /**
     * Picks the branch in invoke; 0 and every other value run the same query.
     */
    public final byte kind;
    public final StandardClef clef;
    public ClefKnowledgePowerQuery(StandardClef clef, byte kind) {
        this.kind = kind;
        this.clef = clef;
    }
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        // Starts as null so that a NULL clef column reaches the converter as null instead of as
        // stale text.
        String string = null;
        StandardClef standardClef = clef;
        switch (kind) {
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Dereferences the connection, so a null argument fails here with a
                // NullPointerException before any statement is prepared.
                connection.getClass();
                SQLiteStatement databaseStatement = connection.prepare("select * from clef_knowledge_power where clef = ?");
                try {
                    // The parameter is the enum constant's name, so the clef column must hold
                    // names such as the one returned by name().
                    String string2 = standardClef.name();
                    if (string2 == null) {
                        databaseStatement.bindNull(1);
                    } else {
                        databaseStatement.bindText(1, string2);
                    }
                    // Positions are resolved by column name rather than by the order of select *,
                    // so a reordered table still reads the right values.
                    int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(databaseStatement, "clef");
                    int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(databaseStatement, "power");
                    int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(databaseStatement, "last_time_exercised");
                    int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(databaseStatement, "last_penalty_timestamp");
                    ClefKnowledgePowerEntity clefKnowledgePower = null;
                    // step() moves to the first result row; false means no match and the method
                    // returns null. Any further matching rows are never read.
                    if (databaseStatement.step()) {
                        if (!databaseStatement.isNull(columnIndexOrThrow)) {
                            string = databaseStatement.getText(columnIndexOrThrow);
                        }
                        // The stored clef is parsed back instead of reusing the query's clef, so
                        // the entity reflects what the database holds.
                        standardClef = StandardClefConverter.fromString(string);
                        // A null from the converter is treated as corrupt data and aborts with
                        // IllegalStateException; the finally block still closes the statement.
                        if (standardClef == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.");
                        }
                        // Power is read as a double and narrowed to float, so a stored 0.75
                        // becomes 0.75f while extra precision is dropped.
                        float f = (float) databaseStatement.getDouble(columnIndexOrThrow2);
                        // Both timestamp columns are read as raw long values with no conversion.
                        long j = databaseStatement.getLong(columnIndexOrThrow3);
                        long j2 = databaseStatement.getLong(columnIndexOrThrow4);
                        clefKnowledgePower = new ClefKnowledgePowerEntity(standardClef, f, j, j2);
                    }
                    return clefKnowledgePower;
                } finally {
                    // Closing in finally releases the statement after a normal return, after a
                    // null result and after any exception.
                    databaseStatement.close();
                }
            }
            // Repeats the default branch step for step.
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                connection.getClass();
                SQLiteStatement databaseStatement = connection.prepare("select * from clef_knowledge_power where clef = ?");
                try {
                    String string2 = standardClef.name();
                    if (string2 == null) {
                        databaseStatement.bindNull(1);
                    } else {
                        databaseStatement.bindText(1, string2);
                    }
                    int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(databaseStatement, "clef");
                    int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(databaseStatement, "power");
                    int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(databaseStatement, "last_time_exercised");
                    int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(databaseStatement, "last_penalty_timestamp");
                    ClefKnowledgePowerEntity clefKnowledgePower = null;
                    if (databaseStatement.step()) {
                        if (!databaseStatement.isNull(columnIndexOrThrow)) {
                            string = databaseStatement.getText(columnIndexOrThrow);
                        }
                        standardClef = StandardClefConverter.fromString(string);
                        if (standardClef == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.elsania.clefs.clefs.StandardClef', but it was NULL.");
                        }
                        float f = (float) databaseStatement.getDouble(columnIndexOrThrow2);
                        long j = databaseStatement.getLong(columnIndexOrThrow3);
                        long j2 = databaseStatement.getLong(columnIndexOrThrow4);
                        clefKnowledgePower = new ClefKnowledgePowerEntity(standardClef, f, j, j2);
                    }
                    return clefKnowledgePower;
                } finally {
                    databaseStatement.close();
                }
            }
        }
    }
}
