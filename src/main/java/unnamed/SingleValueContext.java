/*
 * Writes one value under fieldName to the EncoderSink. valueEncoded makes the context single-use,
 * so a second write of either kind throws EncodingException. fieldName and inlined are public and
 * must be set before writing.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class SingleValueContext implements ValueWriter2 {
    public final EncoderSink encoder;
    public boolean inlined = false;
    public boolean valueEncoded = false;
    public FieldKey fieldName;

    public SingleValueContext(EncoderSink encoder) {
        this.encoder = encoder;
    }

    @Override
    public final ValueWriter2 writeString(String str) throws IOException {
        if (this.valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before the sink call, so the context counts as used even if the write
        // throws IOException.
        this.valueEncoded = true;
        this.encoder.writeValue(this.fieldName, str, this.inlined);
        return this;
    }

    @Override
    public final ValueWriter2 writeBoolean(boolean z) throws IOException {
        if (this.valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueEncoded = true;
        // Booleans are written through writeInt as 1 or 0.
        this.encoder.writeInt(this.fieldName, z ? 1 : 0, this.inlined);
        return this;
    }
}
