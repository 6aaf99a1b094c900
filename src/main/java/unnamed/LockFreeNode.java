/*
 * A node of a doubly linked chain whose next and prev links are read and swapped through Unsafe,
 * at field offsets found once when the class loads. remove works without locks: it skips over
 * neighbours that report isRemoved and joins the nearest live previous node to the next one by
 * compare-and-swap. It starts over when a neighbour is removed meanwhile. A next link holding
 * CoroutineSupport.CLOSED reads as null.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
  public static final int INITIAL_STATE;
  public static final long NEXT_OFFSET;
  public static final long PREV_OFFSET;

  private volatile Object _next$volatile;
  private volatile Object _prev$volatile;

  static {
    try {
      INITIAL_STATE = 0;
      Unsafe unsafe = UnsafeAccess.UNSAFE;
      // The offsets are looked up by field name, so renaming either volatile field makes class
      // loading fail with the rethrown NoSuchFieldException.
      Field nextField = LockFreeNode.class.getDeclaredField("_next$volatile");
      NEXT_OFFSET = unsafe.objectFieldOffset(nextField);
      Field prevField = LockFreeNode.class.getDeclaredField("_prev$volatile");
      PREV_OFFSET = unsafe.objectFieldOffset(prevField);
    } catch (Throwable exception) {
      throw rethrow(exception);
    }
  }

  public LockFreeNode(SegmentBase prevRef) {
    super();

    this._prev$volatile = prevRef;
  }

  public final void clearPrev() {
    UnsafeAccess.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
  }

  public final LockFreeNode getNext() {
    Object value = UnsafeAccess.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);

    if (value == CoroutineSupport.CLOSED) {
      return null;
    }
    return (LockFreeNode) value;
  }

  public abstract boolean isRemoved();

  // Unlinks this node by joining its nearest live neighbours; retries while a neighbour is removed concurrently.
  public final void remove() {
    // A node with no next, or whose next is CLOSED, is left in place.
    if (getNext() == null) {
      return;
    }

    retry:
    while (true) {
      LockFreeNode prev;
      for (prev = (LockFreeNode) UnsafeAccess.UNSAFE.getObjectVolatile(this, PREV_OFFSET);
          prev != null && prev.isRemoved();
          prev = (LockFreeNode) UnsafeAccess.UNSAFE.getObjectVolatile(prev, PREV_OFFSET)) {
      }

      LockFreeNode next = getNext();

      while (true) {
        LockFreeNode current = next;
        if (current.isRemoved()) {
          next = current.getNext();
          if (next != null) {
            continue;
          }
        }
        while (true) {
          Object oldPrev = UnsafeAccess.UNSAFE.getObjectVolatile(current, PREV_OFFSET);
          // A next node whose prev is already null keeps null rather than gaining a link.
          LockFreeNode newPrev = oldPrev == null ? null : prev;
          Unsafe unsafe;
          do {
            unsafe = UnsafeAccess.UNSAFE;
            if (unsafe.compareAndSwapObject(current, PREV_OFFSET, oldPrev, newPrev)) {
              if (prev != null) {
                unsafe.putObjectVolatile(prev, NEXT_OFFSET, current);
              }
              if (current.isRemoved() && current.getNext() != null || prev != null && prev.isRemoved()) {
                continue retry;
              }
              return;
            }
          } while (unsafe.getObjectVolatile(current, PREV_OFFSET) == oldPrev);
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T) exception;
  }
}
