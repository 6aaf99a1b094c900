/*
 * Reads pref_color_code_octaves from the package-named shared preferences on each call, giving
 * true while the key is unset.
 */
package com.elsania.clefs.view.input

import android.content.Context

internal class ColorCodeOctavesPreference(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean = context
        .getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        .getBoolean("pref_color_code_octaves", true)
}
