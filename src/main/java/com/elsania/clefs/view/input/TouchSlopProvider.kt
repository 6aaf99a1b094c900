/*
 * Returns the system touch slop in pixels, scaled for the context's display and read again on each
 * call.
 */
package com.elsania.clefs.view.input

import android.content.Context
import android.view.ViewConfiguration

internal class TouchSlopProvider(private val context: Context) : () -> Int {
    override fun invoke() = ViewConfiguration.get(context).scaledTouchSlop
}
