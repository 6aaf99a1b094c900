package com.elsania.clefs.features.exerciselist.wires

import resolvers.Resolver

internal class ResolverLambda(
  private val wire: AchievementItemWire,
) : () -> Resolver {

  /**
   * Context is taken from the binding's root view at invoke time.
   */
  override fun invoke(): Resolver = Resolver(wire.binding.root.context)
}
