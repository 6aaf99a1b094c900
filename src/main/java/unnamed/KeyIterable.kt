/*
 * Adapts one untyped source to a Sequence, with kind choosing how iterator() reads it: as an
 * iterable, as a generator over this object, as a suspending yield block, as a ready-made
 * iterator, or as a character sequence.
 */
package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

class TypedIterable(
    @JvmField val source: Any?,
    @JvmField val kind: Byte
) : Sequence<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> = when (kind.toInt()) {
        0 -> (source as Iterable<*>).iterator()

        1 -> GeneratorIterator(this)

        2 -> {
            val block = source as ButtonPressedCallback
            val iterator = SequenceYieldIterator()
            // The suspending block runs with the iterator as both its receiver and its completion.
            iterator.nextStep = (block as BaseContinuationImpl).create(iterator, iterator)
            iterator
        }

        // The same iterator object is returned on every call, so a second pass continues from
        // where the first one stopped.
        3 -> source as Iterator<*>

        else -> CharSequenceIterator(source as CharSequence)
    } as Iterator<Any?>
}
