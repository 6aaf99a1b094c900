/*
 * Supplies Room's insert adapter with its SQL and bindings from subclasses, and converts
 * key-signature lists to and from one text column. createQuery hands Room the subclass's insert
 * statement, and subclasses bind each entity's fields to it. The two static converters mirror each
 * other: keySignaturesToString writes the names in list order, and toClefSignatures reads them
 * back name by name.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.database.ClefSignatures;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's insert adapter for the trainer's entities, with the key-signature column converter: the
 * signatures are stored as their names, separated by commas.
 */
public abstract class BaseInsertionAdapter extends EntityInsertAdapter<Object> {

    public abstract void bind(SQLiteStatement statement, Object entity);

    public abstract String getInsertStatement();

    @Override
    protected final String createQuery() {
        return getInsertStatement();
    }

    /**
     * Null stays null, so an absent column value round-trips; the comma goes before every name but
     * the first, e.g. ONE_SHARP then TWO_SHARPS gives "ONE_SHARP,TWO_SHARPS".
     */
    public static String keySignaturesToString(ClefSignatures signatures) {
        if (signatures == null) return null;
        StringBuilder builder = new StringBuilder();
        for (Object signature : signatures.signatures) {
            if (builder.length() > 0) builder.append(',');
            builder.append(((ClefSignature) signature).name());
        }
        return builder.toString();
    }

    public static ClefSignatures toClefSignatures(String text) {
        if (text == null) return null;
        List<ClefSignature> signatures = new ArrayList<>();
        for (String name : text.split(",")) {
            // Empty pieces are skipped, so an empty text gives an empty list instead of looking up
            // an empty name; any other unknown name makes valueOf throw.
            if (!name.isEmpty()) signatures.add(ClefSignature.valueOf(name));
        }
        return new ClefSignatures(signatures);
    }
}
