/*
 * Builds a new AchievementResolver on each call, using the context of the wire's binding root
 * view.
 */
package com.elsania.clefs.features.chapters.wires

import achievementinfo.AchievementResolver

internal class AchievementResolverFactory(private val wire: AchievementItemWire) : () -> AchievementResolver {

    override fun invoke(): AchievementResolver {
        return AchievementResolver(wire.binding.root.context)
    }
}
