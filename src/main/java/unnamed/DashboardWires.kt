/*
 * Binds the dashboard's list items to views. Each binder inflates its layout in createView, keeps
 * the views it needs in lateinit fields, and then fills them in bind from a model cast out of the
 * untyped item. createView must run before bind or setItemListener, because a lateinit field read
 * before it is assigned throws. The two item decorations at the end set the spacing between clefs
 * and around cards.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import drawables.CircleProgressDrawable

/** A dashboard card with a title and a subtitle; [layout] holds item_title and item_subtitle. */
abstract class DashboardTextCardWire(private val layout: Int) : ItemViewBinder {
    lateinit var root: View
    lateinit var title: TextView
    lateinit var subtitle: TextView

    override fun createView(context: Context, parent: ViewGroup): View {
        // With attachToRoot false, the parent only supplies layout parameters and the inflated
        // view itself is returned, so the list can attach it later.
        root = LayoutInflater.from(context).inflate(layout, parent, false)
        // If the layout lacks the id, the exception message names the missing resource.
        title = root.findViewById(R.id.item_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_title))
        subtitle = root.findViewById(R.id.item_subtitle)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_subtitle))
        return root
    }

    /**
     * Payloads are ignored and the whole card is bound again.
     */
    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    /**
     * Each call replaces the root's click listener, so only the latest item and listener are
     * reported.
     */
    override fun setItemListener(item: Any, listener: ItemListener) {
        root.setOnClickListener(ItemClickListener(listener, item))
    }
}

/** A section title of the dashboard. */
class DashboardHeaderWire : ItemViewBinder {
    lateinit var title: TextView

    override fun createView(context: Context, parent: ViewGroup): View {
        // The layout's root must itself be a TextView, or this cast throws ClassCastException.
        title = LayoutInflater.from(context).inflate(R.layout.dashboard_header_wire, parent, false) as TextView
        return title
    }

    override fun bind(item: Any) = title.setText((item as DashboardHeaderModel).title)

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    /**
     * Headers take no clicks, so no listener is attached.
     */
    override fun setItemListener(item: Any, listener: ItemListener) {}
}

/** One clef of the quick-practice card: its name and knowledge power. */
class DashboardClefWire : DashboardTextCardWire(R.layout.dashboard_clef_wire) {
    override fun bind(item: Any) {
        val model = item as DashboardClefModel
        // The constant's name is shown in sentence case: a constant named SOME_NAME would read
        // "Some name".
        title.text = model.clef.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        // Power is a fraction rounded to a whole percent: 0.456 gives Math.round(45.6) = 46.
        subtitle.text = root.context.getString(R.string.dashboard_clef_power, Math.round(model.power * 100))
    }
}

/** Today's daily exercise, or a prompt to get one. */
class DailyExercisesItem : DashboardTextCardWire(R.layout.dashboard_daily_card_wire) {
    override fun bind(item: Any) {
        val model = item as DailyExercisesModel
        title.setText(R.string.title_your_daily_exercises)
        // The null case comes first, so the finished flag is read only when there is an exercise.
        subtitle.text = when {
            model.exercise == null -> root.context.getString(R.string.dashboard_daily_none)
            model.finished -> root.context.getString(R.string.dashboard_daily_done, model.exercise.title)
            else -> model.exercise.title
        }
    }
}

/** The daily goal: today's share of it as a ring and a percentage. */
class DashboardStatsCardBinder : DashboardTextCardWire(R.layout.dashboard_stats_card_wire) {
    lateinit var circle: CircleProgressDrawable

    override fun createView(context: Context, parent: ViewGroup): View {
        val view = super.createView(context, parent)
        // The ring is the subtitle's background, so it takes the subtitle's bounds and the
        // percentage text is drawn over it.
        circle = CircleProgressDrawable(context, R.style.CircleProgressDrawableDashboardLessonStyle)
        subtitle.background = circle
        return view
    }

    override fun bind(item: Any) {
        val model = item as DailyStatsModel
        // As a when expression with no else branch, this compiles only if the three goal types
        // cover every case.
        title.text = when (model.goal) {
            is DailyGoalNone -> root.context.getString(R.string.dashboard_goal_none)
            is DailyGoalCount -> root.context.getString(R.string.dashboard_goal_points, model.target)
            is DailyGoalTime -> root.context.getString(R.string.dashboard_goal_exercises, model.target)
        }
        circle.progress = model.percent
        // Requests a redraw so the ring shows the progress just set.
        circle.invalidateSelf()
        subtitle.text = root.context.getString(R.string.dashboard_percent, model.percent)
    }
}

/** The seasonal offer. */
class PromotionItem : DashboardTextCardWire(R.layout.dashboard_promotion_card_wire) {
    override fun bind(item: Any) {
        // The cast only checks the item's type, because both texts are fixed strings.
        item as ChristmasOfferModel
        title.setText(R.string.dashboard_promotion_title)
        subtitle.setText(R.string.dashboard_promotion_text)
    }
}

/** Space between the clefs of the quick-practice card. */
class ClefItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val space = resources.getDimensionPixelSize(R.dimen.dashboard_card_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each clef gets half the space on either side, so two neighbours end up one full space
        // apart: 16 px gives 8 on each side and 16 between them.
        outRect.set(space / 2, 0, space / 2, 0)
    }
}

/** Space around the dashboard's cards. */
class SpaceMeasurementUtils(resources: Resources) : RecyclerView.ItemDecoration() {
    private val space = resources.getDimensionPixelSize(R.dimen.dashboard_card_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Half the space above and below each card adds up to one full space between stacked
        // cards.
        outRect.set(space, space / 2, space, space / 2)
    }
}
