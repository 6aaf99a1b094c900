/*
 * A stateless singleton serializer for Kotlin Byte values, with one shared primitive descriptor
 * used for both encoding and decoding.
 */
package unnamed;

public final class ByteSerializer implements SerializerDescriptorSource {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKinds.BYTE);

    @Override
    public void serialize(kotlinx.serialization.json.internal.c encoder, Object value) {
        // byteValue() truncates wider numbers, so 300 is written as 44.
        encoder.c(((Number) value).byteValue());
    }

    @Override
    public DescriptorInfo getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeByte();
    }
}
