/*
 * Exception carrying a cause and a handled flag, plus a volatile int whose field offset is
 * resolved once, at class load, for Unsafe-based atomic access.
 */
package unnamed;

public final class ResumedFailure extends ExceptionBase {
    // Offset of the volatile flag below, used for Unsafe-based atomic updates.
    public static final long RESUMED_OFFSET;
    private volatile int _resumed$volatile;

    static {
        try {
            RESUMED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(ResumedFailure.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable t) {
            // Any failure to find the field is rethrown by sneakyThrow without wrapping, so class
            // initialization fails.
            throw sneakyThrow(t);
        }
    }

    public ResumedFailure(Throwable cause, boolean handled) {
        super(cause, handled);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * declared RuntimeException is never returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
