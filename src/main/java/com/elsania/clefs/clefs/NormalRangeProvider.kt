/*
 * Supplies the fixed range -6..14, with both ends inclusive.
 */
package com.elsania.clefs.clefs

internal object NormalRangeProvider : () -> IntRange {

    override fun invoke(): IntRange {
        return IntRange(-6, 14)
    }
}
