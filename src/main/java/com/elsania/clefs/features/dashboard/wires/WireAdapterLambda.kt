package com.elsania.clefs.features.dashboard.wires

import androidx.appcompat.widget.c0_2
import callbacks.AdapterCallback

internal class WireAdapterLambda(
  private val wire: DashboardClefsWire,
) : () -> Any {

  override fun invoke(): Any = c0_2().apply {
    // Items are read on each invoke, not when this lambda is constructed.
    h(wire.items)
  }.d(AdapterCallback(5))
}
