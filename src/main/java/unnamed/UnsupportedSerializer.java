/*
 * Serializer that reports its single wrapped serializer as its only child, while serializing,
 * deserializing and asking for the descriptor all throw IllegalStateException.
 */
package unnamed;

public final class UnsupportedSerializer implements SerializerContract {
    public final SerializerDescriptorSource serializer;

    @Override
    public final SerializerDescriptorSource[] childSerializers() {
        // A new one-element array is built on each call.
        return new SerializerDescriptorSource[] { this.serializer };
    }

    @Override
    public final void serialize(kotlinx.serialization.json.internal.c encoder, Object value) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final SerialShape getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    public UnsupportedSerializer(SerializerDescriptorSource serializer) {
        super();
        this.serializer = serializer;
    }
}
