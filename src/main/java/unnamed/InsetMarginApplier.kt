/*
 * Sets a view's bottom, left and right margins to fixed offsets plus the matching insets, then
 * assigns the layout params back so the view takes the new margins.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class InsetMarginApplier(
    private val bottomOffset: Int,
    private val startOffset: Int,
    private val endOffset: Int
) : MarginCallback {
  override fun apply(view: View, insets: WindowInsetsState, padding: PaddingSnapshot) {
    val margins = insets.impl.insetsOf(647)
    // The cast throws if the view's layout params carry no margins.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = this.bottomOffset + margins.bottom
    // Start pairs with left and end with right regardless of layout direction, and the top margin
    // is left unchanged; startOffset 16 and a left inset of 24 give leftMargin 40.
    layoutParams.leftMargin = this.startOffset + margins.left
    layoutParams.rightMargin = this.endOffset + margins.right
    view.layoutParams = layoutParams
  }
}
