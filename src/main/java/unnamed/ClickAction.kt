package unnamed

import android.view.View
import com.elsania.clefs.features.theory.TheoryChapterFragment

/** The app's merged click listener; the kind picks the owner's action (13: the theory page's button). */
class ClickAction(private val owner: Any, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            13 -> (owner as TheoryChapterFragment).onButtonClicked()
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }
}
