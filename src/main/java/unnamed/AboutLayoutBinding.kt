package unnamed

import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The About screen's views the fragment uses. */
class AboutLayoutBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val feedbackContactButton: ImageButton,
    @JvmField val rateOnPlayButton: FloatingActionButton,
    @JvmField val faqCard: MaterialCardView,
    @JvmField val perfectEarCard: MaterialCardView,
    @JvmField val scrollView: ScrollView,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val version: TextView
)
