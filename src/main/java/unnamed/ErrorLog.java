package unnamed;

/** The failure of an octave row with no keys. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void fail(String message) {
        throw new java.util.NoSuchElementException(message);
    }
}
