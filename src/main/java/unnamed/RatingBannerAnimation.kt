package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.elsania.clefs.features.scores.ratingbanner.RatingBannerView

/** Once the banner's next page is laid out, slides it in: kind 1 the like page, 0 the dislike page. */
class RatingPreDrawListener(private val banner: RatingBannerView, private val kind: Byte) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        banner.viewTreeObserver.removeOnPreDrawListener(this)
        if (kind.toInt() == 1) banner.slidePage(banner.likePage, 1) else banner.slidePage(banner.dislikePage, 2)
        return true
    }
}

/** At the slide's end the first page is hidden and put back in place, and the new page is current. */
class SlideAnimationListener(
    private val banner: RatingBannerView,
    private val newPage: LinearLayout,
    private val targetPage: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        banner.firstPage.visibility = View.INVISIBLE
        banner.firstPage.translationX = 0f
        newPage.translationX = 0f
        banner.currentPage = targetPage
    }
}
