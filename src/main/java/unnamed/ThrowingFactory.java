package unnamed;

public final class ThrowingFactory implements FlowCollector {
    public final Throwable error;

    public ThrowingFactory(Throwable error) {
        this.error = error;
    }

    @Override
    public final Object create(Object value, Continuation continuation) {
        // Every call fails with the same stored throwable; the value and continuation are ignored.
        throw ThrowingFactory.<RuntimeException>rethrow(error);
    }

    // Rethrows the stored throwable unchanged, even if it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
