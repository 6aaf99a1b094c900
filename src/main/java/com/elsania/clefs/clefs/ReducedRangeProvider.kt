/*
 * Supplies the fixed range -2..10, with both ends inclusive.
 */
package com.elsania.clefs.clefs

internal object ReducedRangeProvider : () -> IntRange {

    override fun invoke(): IntRange {
        return IntRange(-2, 10)
    }
}
