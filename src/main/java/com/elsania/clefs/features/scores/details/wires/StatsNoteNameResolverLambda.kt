/*
 * Creates a new NoteNameResolver on each invocation, taking its context from the wire's root view.
 */
package com.elsania.clefs.features.scores.details.wires

import com.elsania.clefs.notes.NoteNameResolver

internal class StatsNoteNameResolverLambda(
  private val wire: DetailedScoreSectionNoteStatsWire,
) : () -> NoteNameResolver {

  override fun invoke(): NoteNameResolver = NoteNameResolver(wire.binding.root.context)
}
