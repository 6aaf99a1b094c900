/*
 * Writes message fields keyed by field number, with endMessage ending a message; as a Closeable it
 * must be closed when done.
 */
package unnamed;

import java.io.Closeable;

public interface FieldWriter extends Closeable {

    void writeInt32(int fieldNumber);

    void writeDouble(int fieldNumber, double value);

    void writeInt64(int fieldNumber, long value);

    void endMessage();

    void writeString(int fieldNumber, String value);

    void writeBytes(int fieldNumber, byte[] value);
}
