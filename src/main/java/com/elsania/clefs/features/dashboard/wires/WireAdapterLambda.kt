/*
 * Builds a ModelAdapter when invoked, setting the builder's resolver to the wire's view model as
 * it is at call time.
 */
package com.elsania.clefs.features.dashboard.wires

import unnamed.ClefsCardDelegate
import unnamed.CloseableUtils
import unnamed.ModelAdapter
import unnamed.WireConfig

internal class WireAdapterLambda(
  private val wire: ClefsCardDelegate,
) : () -> ModelAdapter {

  override fun invoke(): ModelAdapter = CloseableUtils.newBuilder().apply {
    resolver = wire.viewModel
  }.build(WireConfig(7))
}
