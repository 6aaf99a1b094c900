/*
 * Resolves color_wrong through the wire's root view resources at each invocation, passing a null
 * theme so no theme attributes apply.
 */
package com.elsania.clefs.features.scores.details.wires

import androidx.core.content.res.ResourcesCompat
import com.elsania.clefs.R

internal class StatsColorWrongLambda(
  private val wire: DetailedScoreSectionNoteStatsWire,
) : () -> Int {

  override fun invoke(): Int = ResourcesCompat.getColor(
    wire.binding.root.resources,
    R.color.color_wrong,
    null
  )
}
