/*
 * Listens for window insets and adds them to a view's padding, using the padding the view had at
 * the first call as the base, or it sets a side margin from the inset values. The type byte picks
 * one branch, and each branch reads insets with mask 519, mask 128 or both. It returns the insets
 * it received without consuming them.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// Adds window insets to a view's padding or margins; [type] selects which edges change.
class ViewPaddingApplier(val type: Byte): OnApplyWindowInsetsListener {
    // The view's padding before any insets, taken at the first call.
    private var snapshot: Rect? = null

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The base padding is taken only once, so repeated dispatches don't pile up. With a
        // snapshot top of 16 and a mask 519 top inset of 24, case 0 sets 40 on every call rather
        // than 40 and then 64.
        val padding = snapshot ?: Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom).also { snapshot = it }
        // Each branch writes only its chosen edges; the other edges keep the view's current
        // padding, not the snapshot.
        when (type.toInt()) {
            0 -> {
                val systemBarsInsets = windowInsets.getInsets(519)
                val top = systemBarsInsets.top + padding.top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            }
            // Cases 1, 3 and 5 all take the bottom from mask 519 and the left and right from mask
            // 128, each added to the snapshot.
            1 -> {
                val systemBarsInsets = windowInsets.getInsets(519)
                val cutoutInsets = windowInsets.getInsets(128)
                val bottom = systemBarsInsets.bottom + padding.bottom
                val left = cutoutInsets.left + padding.left
                val right = cutoutInsets.right + padding.right
                view.setPadding(left, view.paddingTop, right, bottom)
            }
            2 -> {
                val cutoutInsets = windowInsets.getInsets(128)
                val left = cutoutInsets.left + padding.left
                val right = cutoutInsets.right + padding.right
                view.setPadding(left, view.paddingTop, right, view.paddingBottom)
            }
            3 -> {
                val systemBarsInsets = windowInsets.getInsets(519)
                val cutoutInsets = windowInsets.getInsets(128)
                val bottom = systemBarsInsets.bottom + padding.bottom
                val left = cutoutInsets.left + padding.left
                val right = cutoutInsets.right + padding.right
                view.setPadding(left, view.paddingTop, right, bottom)
            }
            // Only the bottom changes here, rebuilt from the snapshot, while left, top and right
            // are reread from the view.
            4 -> {
                val systemBarsInsets = windowInsets.getInsets(519)
                val bottom = systemBarsInsets.bottom + padding.bottom
                val left = view.paddingLeft
                val top = view.paddingTop
                val right = view.paddingRight
                view.setPadding(left, top, right, bottom)
            }
            5 -> {
                val systemBarsInsets = windowInsets.getInsets(519)
                val cutoutInsets = windowInsets.getInsets(128)
                val bottom = systemBarsInsets.bottom + padding.bottom
                val left = cutoutInsets.left + padding.left
                val right = cutoutInsets.right + padding.right

                view.setPadding(left, view.paddingTop, right, bottom)
            }
            // Cases 6 and 7 set a margin to the raw mask 128 inset with no snapshot added. The
            // layout params must be MarginLayoutParams, or the cast throws ClassCastException.
            6 -> {
                val insets = windowInsets.getInsets(128)
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.rightMargin = insets.right
                view.layoutParams = layoutParams
            }
            7 -> {
                val insets = windowInsets.getInsets(128)
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.leftMargin = insets.left
                view.layoutParams = layoutParams
            }
            else -> {
                // Any other type value, including negative bytes, adds the mask 519 bottom inset
                // to the snapshot bottom.
                val systemBarsInsets = windowInsets.getInsets(519)
                val bottom = systemBarsInsets.bottom + padding.bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            }
        }
        return windowInsets
    }
}
