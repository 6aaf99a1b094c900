/*
 * Growable byte buffer: position counts the bytes held, ensureCapacity enlarges the array, and
 * build wraps a copy trimmed to position.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends BooleanArrayBuilder {
    public byte[] buffer;
    public int position;

    @Override
    public final Object build() {
        return new ByteArrayWrapper(Arrays.copyOf(this.buffer, this.position));
    }

    @Override
    public final void ensureCapacity(int newSize) {
        if (this.buffer.length < newSize) {
            // Growth is at least doubling: with length 8 and newSize 10, the new length is 16.
            byte[] newBuf = Arrays.copyOf(this.buffer, Math.max(newSize, this.buffer.length * 2));
            this.buffer = newBuf;
        }
    }

    @Override
    public final int size() {
        return this.position;
    }
}
