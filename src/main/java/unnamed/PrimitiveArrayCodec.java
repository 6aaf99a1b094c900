/*
 * Base codec for primitive arrays that goes through a builder and writes elements one at a time,
 * which avoids boxing. The default hooks handle boolean[]; other array kinds replace empty and
 * writeElements. serialize takes the size, calls a on the encoder with the array descriptor,
 * writes each element, then calls t with the same descriptor.
 */
package unnamed;

import java.util.Iterator;

public abstract class PrimitiveArrayCodec extends CollectionCodec {
    public final ArrayClassDescriptor descriptor;

    public PrimitiveArrayCodec(SerializerDescriptorSource source) {
        super(source);
        source.getClass();
        // The descriptor wraps the element descriptor from the source. It is used both around the
        // whole array and for each element index.
        descriptor = new ArrayClassDescriptor(source.getDescriptor());
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decode(decoder);
    }

    @Override
    public final void serialize(kotlinx.serialization.json.internal.c encoder, Object value) {
        int size = collectionSize(value);
        ArrayClassDescriptor descriptor = this.descriptor;
        kotlinx.serialization.json.internal.c composite = encoder.a(descriptor);
        // writeElements must run between the a and t calls on the same composite.
        writeElements(composite, value, size);
        composite.t(descriptor);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object createBuilder() {
        // A builder is made by turning an empty array into one through toBuilder.
        return (PrimitiveArrayBuffer) toBuilder(empty());
    }

    @Override
    public final int getSize(Object value) {
        PrimitiveArrayBuffer builder = (PrimitiveArrayBuffer) value;
        builder.getClass();
        return builder.size();
    }

    @Override
    public final Iterator getIterator(Object value) {
        // The iterator path and insertElement always throw. Elements are written only through
        // writeElements and added only through the buffer.
        throw new IllegalStateException("This method lead to boxing and must not be used, use writeContents instead");
    }

    @Override
    public final Object toArray(Object value) {
        PrimitiveArrayBuffer builder = (PrimitiveArrayBuffer) value;
        builder.getClass();
        return builder.build();
    }

    @Override
    public final void insertElement(int index, Object builder, Object element) {
        ((PrimitiveArrayBuffer) builder).getClass();
        throw new IllegalStateException("This method lead to boxing and must not be used, use Builder.append instead");
    }

    public Object empty() {
        return new boolean[0];
    }

    public void writeElements(kotlinx.serialization.json.internal.c encoder, Object value, int size) {
        // value must be a boolean[] with length of at least size, or an
        // ArrayIndexOutOfBoundsException is thrown. For each index, f is called with the
        // descriptor and the index, then b with the element.
        boolean[] array = (boolean[]) value;
        encoder.getClass();
        array.getClass();
        for (int i = 0; i < size; i++) {
            boolean element = array[i];
            encoder.f(descriptor, i);
            encoder.b(element);
        }
    }
}
