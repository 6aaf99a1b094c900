/*
 * Shows a list of mixed model objects in a RecyclerView, choosing each row's view type and the
 * wire that builds and fills its view from the numeric kind held in config. getItemViewType casts
 * each model to that kind's base type and maps its concrete class to an index. onCreateViewHolder
 * maps the same kind and index to a wire, taken from config.factory when it resolves one and
 * otherwise constructed directly. The holder keeps the wire, and both bind methods hand it the
 * model and the listener. For every kind the two mappings must agree index by index, or rows get
 * the wrong wire.
 */
package unnamed

import android.view.ViewGroup
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem
import com.elsania.clefs.features.chapters.wires.AchievementItemWire as ChapterAchievementWire
import com.elsania.clefs.features.chapters.wires.ChapterItemExerciseWire as ChapterCardWire
import com.elsania.clefs.features.exerciselist.wires.AchievementItemWire
import com.elsania.clefs.features.exerciselist.wires.ChapterItemCustomExerciseWire
import com.elsania.clefs.features.exerciselist.wires.ChapterItemExerciseWire
import com.elsania.clefs.features.exerciselist.wires.ChapterItemTheoryWire
import com.elsania.clefs.features.exerciselist.wires.SectionDividerWire
import com.elsania.clefs.features.scores.details.wires.DetailedScoreSectionClefWire
import com.elsania.clefs.features.scores.details.wires.DetailedScoreSectionHeaderWire
import com.elsania.clefs.features.scores.details.wires.DetailedScoreSectionLineWire
import com.elsania.clefs.features.scores.details.wires.DetailedScoreSectionNoteBreakdownWire
import com.elsania.clefs.features.scores.details.wires.DetailedScoreSectionNoteStatsWire

/**
 * The listener may be null, in which case binding skips setItemListener entirely; config.kind
 * selects one of the mappings below, and no other value is usable.
 */
open class ModelAdapter(
    @JvmField var listener: ItemListener?,
    val config: WireConfig
) : RecyclerView.Adapter<WireViewHolder>() {
    /** The score screen's details list (kind 9). */
    constructor() : this(null, WireConfig(9))

    /**
     * Every assignment, even of the same list, calls notifyDataSetChanged, so RecyclerView rebinds
     * every visible row instead of animating individual changes.
     */
    val modelsDelegate = Delegates.observable(emptyList<Any>()) { _, _, _ -> notifyDataSetChanged() }

    /**
     * Reads and writes go through the observable delegate, so changing this property is what
     * triggers the redraw.
     */
    var models: List<Any> by modelsDelegate

    /** The editor's key signatures (kind 4): a tap toggles the signature. */
    constructor(onToggle: (CustomEditorSignatureItem) -> Unit) :
        this(ItemListener { _, item, _ -> onToggle(item as CustomEditorSignatureItem) }, WireConfig(4))

    /**
     * Java callers see this as submitModels; it replaces the whole list and, through the delegate,
     * redraws it.
     */
    @JvmName("submitModels")
    fun submitList(list: List<Any>) {
        models = list
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so none of the type or bind methods are called.
        return models.size
    }

    /**
     * Expects position inside models; a model that is not the current kind's base type throws
     * ClassCastException at the cast, before any mapping. Indices do not follow source order: for
     * kind 8, DashboardGameModeModel gives 3 while CustomExercisesModel gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        val model = models[position]

        // Each adapter kind maps its own model types to view types.
        return when (config.kind.toInt()) {
            // This when is used as an expression and has no else branch, so the compiler accepts
            // it only as exhaustive over ChapterListItem. Its indices 0 to 2 pick the three kind-0
            // wires in onCreateViewHolder.
            0 -> when (model as ChapterListItem) {
                is ClefSingleModel -> 0
                is ClefPairModel -> 1
                is ClefEmptyModel -> 2
            }
            // The exercise lists: a chapter's lessons, custom and daily exercises.
            10 -> when (model as ExerciseListItem) {
                is ExerciseRowItem -> 0
                is ContextMenuClick -> 1
                is TheoryLessonRowItem -> 2
                is SectionDividerItem -> 3
                is AchievementRowItem -> 4
            }
            // A clef's statistics page: the graph, the notes, the answer figures and the header.
            1 -> when (model as AnswerStatsBase) {
                is NotesTripleModel -> 0
                is NotesSingleModel -> 1
                is AnswerStats -> 2
                is HeaderItem -> 3
                else -> error("Cannot detect model type for: $model")
            }
            // The daily statistics list: the goal card and the per-day graphs.
            6 -> when (model as DailyStatsItem) {
                is DailyExercisesData -> 0
                is DailyPointsData -> 1
                is DailyGoalModel -> 2
                else -> error("Cannot detect model type for: $model")
            }
            // Kind 7 has a single view type, so every row in this list must be a
            // DashboardClefModel.
            7 -> when (model as DashboardModel) {
                is DashboardClefModel -> 0
                else -> {
                    // error throws IllegalStateException, so any other DashboardModel aborts
                    // layout here.
                    error("Cannot detect model type for: $model")
                    0
                }
            }
            // Each index here must match the wire at the same index in onCreateViewHolder's kind-8
            // branch, for example 7 for the promotion row.
            8 -> when (model as DashboardModel) {
                is DashboardHeaderModel -> 0
                is DashboardClefsModel -> 1
                is DashboardGameModeModel -> 3
                is CustomExercisesModel -> 2
                is DailyExercisesModel -> 4
                is DashboardLessonsModel -> 5
                is DailyStatsModel -> 6
                is ChristmasOfferModel -> 7
                else -> {
                    error("Cannot detect model type for: $model")
                    0
                }
            }
            // The score screen's details: the points and times, then each note's counts and each answer.
            9 -> when (model as PracticeModel) {
                is HeaderRow -> 0
                is ScoreLine -> 1
                is ClefHeader -> 2
                is ClefStatsRow -> 3
                is AnswerRow -> 4
            }
            // Kinds 4 and 5 have one row type each: the cast only checks the model's class,
            // throwing if it differs, and the result is always 0.
            4 -> {
                model as CustomEditorSignatureItem
                0
            }
            5 -> {
                model as PageSelection
                0
            }
            else -> error("No wires for kind ${config.kind}")
        }
    }

    /**
     * RecyclerView calls this overload with the payloads passed to notifyItemChanged; an empty
     * list means a full bind, otherwise the wire gets a partial update.
     */
    override fun onBindViewHolder(viewHolder: WireViewHolder, position: Int, payloads: MutableList<Any>) {

        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val viewHolder = viewHolder as WireViewHolder
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val wire = viewHolder.binder as ItemViewBinder
        val model = models[position]
        // A mutable property cannot be smart-cast, so copying it into a local lets the null check
        // guard the later non-null call.
        val itemListener = listener

        if (payloads.isEmpty()) {
            wire.bind(model)
            if (itemListener != null) {
                // The listener is set again after every bind, so a recycled holder points at the
                // current model rather than the one it showed before.
                wire.setItemListener(model, itemListener)
            }
        } else {
            // The listener is reattached after a partial bind as well.
            wire.bindPayloads(model, payloads)
            if (itemListener != null) {
                wire.setItemListener(model, itemListener)
            }
        }
    }

    /**
     * Plain overload without payloads: always a full bind followed by the same listener step.
     */
    override fun onBindViewHolder(viewHolder: WireViewHolder, position: Int) {

        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val viewHolder = viewHolder as WireViewHolder
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val wire = viewHolder.binder as ItemViewBinder
        val model = models[position]
        val itemListener = listener

        wire.bind(model)
        if (itemListener != null) {
            wire.setItemListener(model, itemListener)
        }
    }

    /**
     * viewType comes from getItemViewType for the same kind. For most entries the factory is
     * consulted first, and the no-argument constructor is used when there is no factory or it
     * resolves null.
     */
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): WireViewHolder {
        val context = container.context

        val wire = when (config.kind.toInt()) {
            0 -> when (viewType) {
                0 -> config.factory?.resolve(ChapterAchievementWire::class.java) ?: ChapterAchievementWire()
                1 -> config.factory?.resolve(ChapterCardWire::class.java) ?: ChapterCardWire()
                2 -> config.factory?.resolve(ClefEmptyWire::class.java) ?: ClefEmptyWire()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            10 -> when (viewType) {
                0 -> config.factory?.resolve(ChapterItemExerciseWire::class.java) ?: ChapterItemExerciseWire()
                1 -> config.factory?.resolve(ChapterItemCustomExerciseWire::class.java) ?: ChapterItemCustomExerciseWire()
                2 -> config.factory?.resolve(ChapterItemTheoryWire::class.java) ?: ChapterItemTheoryWire()
                3 -> config.factory?.resolve(SectionDividerWire::class.java) ?: SectionDividerWire()
                4 -> config.factory?.resolve(AchievementItemWire::class.java) ?: AchievementItemWire()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            1 -> when (viewType) {
                0 -> config.factory?.resolve(StatisticsCardAdapter::class.java) ?: StatisticsCardAdapter()
                // This wire has no no-argument constructor, so without a factory result it logs a
                // warning and yields null.
                1 -> config.factory?.resolve(ClefNoteBinding::class.java) ?: run {
                    Log.w("ModelAdapter", "Cannot instantiate wire ClefStatisticsNotesWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                2 -> config.factory?.resolve(AnswerStatsWire::class.java) ?: AnswerStatsWire()
                3 -> config.factory?.resolve(HeaderWire::class.java) ?: HeaderWire()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            6 -> when (viewType) {
                0 -> config.factory?.resolve(DailyExercisesWire::class.java) ?: DailyExercisesWire()
                1 -> config.factory?.resolve(DailyPointsWire::class.java) ?: DailyPointsWire()
                2 -> config.factory?.resolve(DailyGoalWire::class.java) ?: DailyGoalWire()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            7 -> when (viewType) {
                // Like the notes wire in kind 1, this needs the factory; otherwise the result is
                // null.
                0 -> config.factory?.resolve(DashboardClefWire::class.java) ?: run {
                    Log.w("ModelAdapter", "Cannot instantiate wire DashboardClefWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            8 -> when (viewType) {
                0 -> config.factory?.resolve(DashboardHeaderWire::class.java) ?: DashboardHeaderWire()
                // Also requires the factory; otherwise null.
                1 -> config.factory?.resolve(ClefsCardDelegate::class.java) ?: run {
                    Log.w("ModelAdapter", "Cannot instantiate wire DashboardClefsWire because it has no constructors without arguments. Please use factory.")
                    null
                }
                2 -> config.factory?.resolve(CustomLessonCardBinder::class.java) ?: CustomLessonCardBinder()
                3 -> config.factory?.resolve(GameModeCardBinder::class.java) ?: GameModeCardBinder()
                4 -> config.factory?.resolve(DailyExercisesItem::class.java) ?: DailyExercisesItem()
                5 -> config.factory?.resolve(LessonsProgressCardBinder::class.java) ?: LessonsProgressCardBinder()
                6 -> config.factory?.resolve(DashboardStatsCardBinder::class.java) ?: DashboardStatsCardBinder()
                7 -> config.factory?.resolve(PromotionItem::class.java) ?: PromotionItem()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            // Kind 9 never consults the factory; each detail wire is constructed directly.
            9 -> when (viewType) {
                0 -> DetailedScoreSectionHeaderWire()
                1 -> DetailedScoreSectionLineWire()
                2 -> DetailedScoreSectionClefWire()
                3 -> DetailedScoreSectionNoteStatsWire()
                4 -> DetailedScoreSectionNoteBreakdownWire()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            // The editor's single signature row.
            4 -> when (viewType) {
                0 -> config.factory?.resolve(SwitcherBinding::class.java) ?: SwitcherBinding()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            // The single page-selection row.
            5 -> when (viewType) {
                0 -> config.factory?.resolve(PageSelectionWire::class.java) ?: PageSelectionWire()
                else -> {
                    Log.e("ModelAdapter", "Cannot wire model with view type: $viewType")
                    null
                }
            }
            else -> null
        }!!

        // The view is made against the parent's context and container; the holder keeps the wire
        // so the bind methods can reach it as binder.
        val view = wire.createView(context, container)

        return WireViewHolder(view, wire)
    }
}
