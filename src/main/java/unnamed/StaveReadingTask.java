/*
 * Immutable record of one stave-reading exercise: the note asked for, the clef, the optional
 * signature, the task type, the stave line, the input sign and the ledger limit. It is stamped
 * with its creation time in milliseconds. Equality and hashing cover every field, including that
 * timestamp.
 */
package unnamed;

import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.features.reading.model.TaskType;
import com.elsania.clefs.view.input.InputLayoutSign;
import com.obraria.musiciankit.music.Note;

public final class StaveReadingTask {
    public final int id;
    public final Note note;
    public final StandardClef clef;
    public final ClefSignature signature;
    public final TaskType type;
    public final int line;
    public final InputLayoutSign inputLayoutSign;
    public final int maxLedgerLine;
    /**
     * Set from the system clock at construction, so two tasks built from identical arguments in
     * different milliseconds are not equal.
     */
    public final long createdAt;

    public StaveReadingTask(int taskId, Note note, StandardClef clef, ClefSignature signature, TaskType type, int line, InputLayoutSign inputLayoutSign, int maxLedgerLine) {
        long currentTimeMillis = System.currentTimeMillis();
        // getClass throws on a null type; the type is then used in both equals and hashCode.
        type.getClass();
        this.id = taskId;
        this.note = note;
        this.clef = clef;
        this.signature = signature;
        this.type = type;
        this.line = line;
        this.inputLayoutSign = inputLayoutSign;
        this.maxLedgerLine = maxLedgerLine;
        this.createdAt = currentTimeMillis;
    }

    /**
     * note is compared with equals; clef, signature, type and inputLayoutSign are compared by
     * reference; the int and long fields are compared by value.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StaveReadingTask) {
                StaveReadingTask task = (StaveReadingTask) other;
                if (this.id != task.id) {
                    return false;
                }
                if (!this.note.equals(task.note)) {
                    return false;
                }
                if (this.clef != task.clef) {
                    return false;
                }
                if (this.signature != task.signature) {
                    return false;
                }
                if (this.type != task.type) {
                    return false;
                }
                if (this.line != task.line) {
                    return false;
                }
                if (this.inputLayoutSign != task.inputLayoutSign) {
                    return false;
                }
                if (this.maxLedgerLine != task.maxLedgerLine) {
                    return false;
                }
                if (this.createdAt != task.createdAt) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and int overflow wraps. A
        // null signature adds 0, while a null note, clef or inputLayoutSign would throw here.
        int hashCode = ((((Integer.hashCode(this.id) * 31) + this.note.hashCode()) * 31) + this.clef.hashCode()) * 31;
        ClefSignature clefSignature = this.signature;
        return Long.hashCode(this.createdAt) + (((this.inputLayoutSign.hashCode() + (((this.type.hashCode() + ((hashCode + (clefSignature == null ? 0 : clefSignature.hashCode())) * 31)) * 31) + Integer.hashCode(this.line)) * 31) * 31) + Integer.hashCode(this.maxLedgerLine)) * 31;
    }

    @Override
    public final String toString() {
        // Lists all nine fields in declaration order, using each field's own string form.
        return "StaveReadingTask(id=" + this.id + ", note=" + this.note + ", clef=" + this.clef + ", signature=" + this.signature + ", type=" + this.type + ", line=" + this.line + ", inputLayoutSign=" + this.inputLayoutSign + ", maxLedgerLine=" + this.maxLedgerLine + ", createdAt=" + this.createdAt + ")";
    }
}
