/*
 * Supplies a Boolean flag whose every call returns false, as one shared instance.
 */
package com.elsania.clefs.util.extensions

internal object ToolbarFlagFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
