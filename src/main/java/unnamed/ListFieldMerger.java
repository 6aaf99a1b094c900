/*
 * Reads and writes a message's list field at a raw offset through UnsafeAccess. makeImmutable
 * freezes the stored list, and mergeList appends the source's list to the target's and stores the
 * result back into the target.
 */
package unnamed;

public final class ListFieldMerger extends ListFieldSchema {
    public ListFieldMerger() {
    }

    @Override
    public final void makeImmutable(long offset, Object message) {
        ProtoList list = (ProtoList) UnsafeAccess.getObject(offset, message);
        if (((AbstractProtoList) list).mutable) {
            ((AbstractProtoList) list).mutable = false;
        }

    }

    @Override
    public final void mergeList(Object target, long offset, Object source) {
        ProtoList current = (ProtoList) UnsafeAccess.getObject(offset, target);
        ProtoList additional = (ProtoList) UnsafeAccess.getObject(offset, source);
        int currentSize = current.size();
        int additionalSize = additional.size();
        ProtoList newList = current;
        if (currentSize > 0 && additionalSize > 0) {
            newList = current;
            // A frozen current list is copied with room for both lists before appending, so the
            // frozen list itself is not changed.
            if (!((AbstractProtoList) current).mutable) {
                newList = current.mutableCopyWithCapacity(currentSize + additionalSize);
            }

            newList.addAll(additional);
        }

        // Choosing what to store: with sizes 0 and 3 the source's own list object goes into
        // target, while with 2 and 0 the current list stays.
        if (currentSize > 0) {
            additional = newList;
        }

        UnsafeAccess.putObject(target, offset, additional);
    }
}
