/*
 * Creates a new AchievementResolver on each call, bound to the context of the wire's root view.
 */
package com.elsania.clefs.features.exerciselist.wires

import achievementinfo.AchievementResolver

internal class ResolverLambda(
  private val wire: AchievementItemWire,
) : () -> AchievementResolver {

  override fun invoke(): AchievementResolver = AchievementResolver(wire.binding.root.context)
}
