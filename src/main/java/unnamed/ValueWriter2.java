/*
 * Fluent writer: each write returns a writer for chaining and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter2 {
    ValueWriter2 writeString(String value) throws IOException;

    ValueWriter2 writeBoolean(boolean value) throws IOException;
}
