/*
 * When invoked with a ClefNodeMatch, sets both boolean refs to true and then asks the refresher to
 * refresh with that match, the dialog flag and the listener.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ResetFlagsCallback(
    private val dataInitializedRef: Ref.BooleanRef,
    private val dataFixedRef: Ref.BooleanRef,
    private val refresher: ClefNodeList,
    private val showDialog: Boolean,
    private val callback: Listener
) : Callback {
  override fun invoke(snapshot: Any) {
    val match = snapshot as ClefNodeMatch
    this.dataInitializedRef.element = true
    this.dataFixedRef.element = true
    this.refresher.refresh(match, this.showDialog, this.callback)
  }
}
