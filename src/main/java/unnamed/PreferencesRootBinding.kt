package unnamed

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar

/** The settings host's views: the purchase refresh overlay and the toolbar. */
class PreferencesRootBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val frameLayout: FrameLayout,
    @JvmField val toolbar: MaterialToolbar
)
