package unnamed

/** One step of a data class's hashCode: the running hash plus the field's hash, times the multiplier. */
object HashUtils {
    @JvmStatic
    fun addInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun addLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier
}

object HashUtil {
    @JvmStatic
    fun addHash(hash: Int, multiplier: Int, value: String): Int = (hash + value.hashCode()) * multiplier
}

/** The end of a data class's toString: the last field and the closing character. */
object StringFormats {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: String, end: Char): String = builder.append(value).append(end).toString()
}
