/*
 * Supplies the fixed range -10..18, with both ends inclusive.
 */
package com.elsania.clefs.clefs

internal object ExtendedRangeProvider : () -> IntRange {

    override fun invoke(): IntRange {
        return IntRange(-10, 18)
    }
}
