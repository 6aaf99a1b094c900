/*
 * Creates a fresh CircleProgressDrawable on every call, using the context of the wire's root view.
 */
package com.elsania.clefs.features.exerciselist.wires

import drawables.CircleProgressDrawable

internal class CustomExerciseCircleProgressLambda(
  private val wire: ChapterItemCustomExerciseWire,
) : () -> CircleProgressDrawable {

  override fun invoke(): CircleProgressDrawable = CircleProgressDrawable(wire.binding.root.context, 0)
}
