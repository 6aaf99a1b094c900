/*
 * Holds the theory chapter screen's views and its navigation arguments. fromBundle rebuilds the
 * arguments from a Bundle, reading the article as a Serializable and the chapter as a Parcelable,
 * and fails at once when either is missing.
 */
package unnamed

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavArgs
import com.elsania.clefs.features.theory.TheoryArticle
import com.elsania.clefs.features.theory.TheoryNextItem
import com.google.android.material.appbar.MaterialToolbar

/** The views of fragment_theory_chapter that TheoryChapterFragment uses. */
class TheoryChapterBinding(
    val root: ConstraintLayout,
    val button: Button,
    val frameLayout: FrameLayout,
    val scrollView: ScrollView,
    val textView: TextView,
    val toolbar: MaterialToolbar,
)

/** The theory page's arguments: the article to show first and what follows it (TheoryAction writes them). */
class TheoryChapterFragmentArgs(val article: TheoryArticle, val chapter: TheoryNextItem) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TheoryChapterFragmentArgs {
            // The class loader must be set before the Parcelable TheoryNextItem is read, or the
            // bundle may not find the app's class to unmarshal it.
            bundle.classLoader = TheoryNextItem::class.java.classLoader
            // A missing key and a stored null both end in IllegalArgumentException, so the
            // fragment never gets half-filled arguments.
            val article = bundle.getSerializable("article") as TheoryArticle?
                ?: throw IllegalArgumentException("Argument \"article\" is marked as non-null but was passed a null value.")
            val chapter = bundle.getParcelable<TheoryNextItem>("chapter")
                ?: throw IllegalArgumentException("Argument \"chapter\" is marked as non-null but was passed a null value.")
            return TheoryChapterFragmentArgs(article, chapter)
        }
    }
}
