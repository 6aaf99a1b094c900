package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Kind 13 is MainActivity's nav host listener: its side margins follow the system bars. The
 * class's other kinds were copies of Firebase and protobuf library code and are gone.
 */
class ComponentHandler(private val kind: Byte) : OnApplyWindowInsetsListener {

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val margins = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // Only the left and right margins follow the insets; the top and bottom margins keep their
    // values.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = margins.left
    layoutParams.rightMargin = margins.right
    view.layoutParams = layoutParams
    return insets
  }

  companion object {
    /** A view binding's "missing required view" failure. */
    @JvmStatic
    fun throwNullPointer(message: String) {
      throw NullPointerException(message)
    }
  }
}
