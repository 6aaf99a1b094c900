package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** A wire: makes one list item's view and binds a model to it; ModelAdapter holds one per view holder. */
interface ItemViewBinder {
    fun createView(context: Context, parent: ViewGroup): View

    fun bind(item: Any)

    fun bindPayloads(item: Any, payloads: List<*>)

    fun setItemListener(item: Any, listener: ItemListener)
}

/** Receives the events of a wire list's items. */
fun interface ItemListener {
    fun onEvent(event: com.obraria.wire.WireEvent, item: Any, view: View)
}

/** Reports a click on a wire's view as a CLICK of its item. */
class ItemClickListener(private val listener: ItemListener, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onEvent(com.obraria.wire.WireEvent.CLICK, item, view)
    }
}

/** Holds the wire that made the view, so binds go through it. */
class WireViewHolder(view: View, @JvmField val binder: ItemViewBinder) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

/** Which ModelAdapter kind a list is, and where its wires come from. */
class WireConfig(@JvmField val kind: Byte) {
    @JvmField
    var factory: DependencyResolver? = null
}

/** Builds a ModelAdapter: the wires' resolver and the click dispatcher, then the kind. */
class RatingBannerHolder {
    constructor()

    /** The other kind, the score screen's rating banner: its prompt store, context and view. */
    constructor(banner: com.elsania.clefs.features.scores.ratingbanner.RatingBannerView) {
        promptStore = RatingPromptStore(banner.context)
        context = banner.context
        bannerView = banner
    }

    @JvmField
    var promptStore: Any? = null

    @JvmField
    var context: Any? = null

    @JvmField
    var bannerView: Any? = null

    val manager: Any? get() = promptStore
    val view: Any? get() = bannerView

    @JvmField
    var resolver: DependencyResolver? = null

    @JvmField
    var clickDispatcher: ItemListener? = null

    fun build(config: WireConfig): ModelAdapter {
        config.factory = resolver
        return ModelAdapter(clickDispatcher, config)
    }
}

object CloseableUtils {
    @JvmStatic
    fun newBuilder() = RatingBannerHolder()
}

/** The two views a small binding holds: its root and the one child the code uses. */
class ClefStatisticsPageBinding(@JvmField val root: View, @JvmField val view: View, @JvmField val kind: Byte, attached: Boolean)

class CustomLessonCardBinding(@JvmField val root: com.google.android.material.card.MaterialCardView)

class ChapterListBinding(
    @JvmField val root: View,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView,
    @JvmField val toolbar: com.google.android.material.appbar.MaterialToolbar
)
