/*
 * Returns the color_correct color, read from the wire's root view resources on each call, with a
 * null theme so no theme is applied.
 */
package com.elsania.clefs.features.scores.details.wires

import androidx.core.content.res.ResourcesCompat
import com.elsania.clefs.R

internal class BreakdownColorCorrectLambda(
  private val wire: DetailedScoreSectionNoteBreakdownWire,
) : () -> Int {

  override fun invoke(): Int = ResourcesCompat.getColor(
    wire.binding.root.resources,
    R.color.color_correct,
    null
  )
}
