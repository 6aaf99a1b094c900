/*
 * Builds a new CircleProgressDrawable on each call from the context of the wire's binding root
 * view, passing 0 as its second argument.
 */
package com.elsania.clefs.features.chapters.wires

import drawables.CircleProgressDrawable

internal class CircleProgressDrawableFactory(
        private val wire: ChapterItemExerciseWire
) : () -> CircleProgressDrawable {

    override fun invoke(): CircleProgressDrawable {
        return CircleProgressDrawable(
                wire.binding.root.context, 0
        )
    }
}
