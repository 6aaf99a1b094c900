package unnamed

/** The Safe Args classes' failures: a missing or null required argument. */
object IllegalStateHelper {
    @JvmStatic
    fun argumentError(message: String): Nothing = throw IllegalArgumentException(message)
}

/** An argument type that a Bundle cannot hold. */
object ArgumentTypeErrors {
    @JvmStatic
    fun unsupportedType(message: String): Nothing = throw UnsupportedOperationException(message)
}

object Logger {
    @JvmStatic
    fun fail(message: String): Nothing = throw UnsupportedOperationException(message)
}
