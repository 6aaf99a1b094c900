/*
 * Serializes a collection as an indexed sequence whose elements are each written with
 * elementSerializer. It reads elements back by inserting each decoded value into an ArrayList at
 * its index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ListSerializer extends CollectionSerializerBase {
  public final KSerializer elementSerializer;
  public ListSerializer(KSerializer elementSerializer) {
    this.elementSerializer = elementSerializer;
  }

  @Override
  public void serialize(kotlinx.serialization.json.internal.c encoder, Object obj) {
    int size = collectionSize(obj);
    SerialDescriptor descriptor1 = getDescriptor();
    kotlinx.serialization.json.internal.c result = encoder.a(descriptor1);
    Iterator iterator = collectionIterator(obj);
    // The iterator is advanced exactly collectionSize times, so a collection that reports more
    // elements than it yields throws NoSuchElementException.
    for (int index = 0; index < size; index++) {
      KSerializer serializer = elementSerializer;
      SerialDescriptor elementDescriptor = getDescriptor();
      Object next = iterator.next();
      result.o(elementDescriptor, index, serializer, next);
    }
    result.t(descriptor1);
  }

  @Override
  public void readElement(ElementDecoder decoder, int index, Object obj) {
    insertElement(index, obj, decoder.decodeElement(getDescriptor(), index, elementSerializer, null));
  }

  public void insertElement(int index, Object obj, Object obj2) {
    ArrayList arrayList = (ArrayList) obj;
    arrayList.getClass();
    // ArrayList.add at an index shifts the later elements; an index above the current size throws
    // IndexOutOfBoundsException.
    arrayList.add(index, obj2);
  }
}
