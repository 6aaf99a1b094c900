package unnamed

import android.view.View

/**
 * A small view binding: the root and the three views the code uses. Kind 16 is the daily goal
 * dialog's: its value text, slider and radio group.
 */
class MarkdownRenderer(
    @JvmField val root: View,
    @JvmField val valueText: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val kind: Byte,
)
