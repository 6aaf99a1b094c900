package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elsania.clefs.R
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.dailies.QuickClefExerciseGenerator
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.statistics.clef.ClefStatisticsFragment
import com.elsania.clefs.features.statistics.clef.page.ClefStatisticsInnerFragment
import com.elsania.clefs.features.statistics.clef.page.QuickPracticeState
import com.elsania.clefs.features.statistics.clef.page.wires.`ClefStatisticsNotesWire$buildNotesSpannable$1$span$1`
import com.elsania.clefs.notes.NoteNameFormatter
import com.google.android.material.card.MaterialCardView
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/** What a screen's fragment gets from the Application: the app's component. */
open class ScreenComponent(@JvmField val appComponent: AppComponent) : FragmentInjector(appComponent)


/** The clef statistics screen's navigation argument: the clef it opens on. */
class ClefSelection(@JvmField val clef: StandardClef) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClefSelection = ClefSelection(bundle.getSerializable("clef") as StandardClef)
    }
}

/** Snaps the clef gallery's nearest item to its centre. */
class CenterSnapHelper : LinearSnapHelper()

/** One statistics page per clef, in display order. */
class ClefPagerAdapter(fragment: ClefStatisticsFragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = StandardClef.valuesDisplay.size

    override fun createFragment(position: Int) = ClefStatisticsInnerFragment.newInstance(StandardClef.valuesDisplay[position])
}

/** A swiped page shows its clef: the title follows, and the gallery scrolls to it. */
class PageChangeHandler(private val fragment: ClefStatisticsFragment, kind: Byte) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment.binding ?: return
        fragment.setCurrentClef(StandardClef.valuesDisplay[position])
        (binding.galleryView as RecyclerView).smoothScrollToPosition(position)
    }
}

/** Once the gallery has its layout, the pager jumps to the selected clef's page. */
class PendingLayoutListener(private val fragment: ClefStatisticsFragment, kind: Byte) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        v.removeOnLayoutChangeListener(this)
        val binding = fragment.binding ?: return
        (binding.pager as ViewPager2).setCurrentItem(fragment.viewModel.value.clef.displayOrder, false)
    }
}

/** The clef gallery: each clef's name, in display order; a tap hands the clef and its view on. */
class ClefGalleryAdapter(
    private val names: ClefNameResolver,
    private val onClefClicked: java.util.function.BiFunction<Any?, Any?, Any?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object;

    override fun getItemCount(): Int = StandardClef.valuesDisplay.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.clef_statistics_gallery_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val clef = StandardClef.valuesDisplay[position]
        (holder.itemView as TextView).text = names.resolveName(clef)
        holder.itemView.setOnClickListener { onClefClicked.apply(clef, it) }
    }
}

/** Room before the first and after the last clef, so that each of them can stand in the centre. */
class GalleryItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val side = parent.width / 2 - parent.resources.getDimensionPixelSize(R.dimen.clef_statistics_gallery_item_size) / 2
        if (position == 0) outRect.left = side
        if (position == StandardClef.valuesDisplay.size - 1) outRect.right = side
    }
}

/** Shrinks gallery items by their distance from the centre, down to two thirds at one item away. */
class GalleryScaleListener(private val resources: Resources) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemSize = resources.getDimensionPixelSize(R.dimen.clef_statistics_gallery_item_size).toFloat()
        val centre = recyclerView.width / 2f
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            val distance = abs((child.left + child.right) / 2f - centre)
            val scale = 1f - min(1f, distance / itemSize) / 3f
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}

/** A section of a clef's statistics page. */
interface SectionModel

/** The base of the clef statistics page's sections. */
abstract class AnswerStatsBase : SectionModel

/** The notes card: the clef's best and worst notes, and each note's share of correct answers by stave position. */
data class NotesSingleModel(
    @JvmField val clef: StandardClef,
    @JvmField val best: List<NoteStat>,
    @JvmField val worst: List<NoteStat>,
    @JvmField val results: ResultSlot,
) : AnswerStatsBase()

/** The graph card: the answers of the last eight days. */
class NotesTripleModel(@JvmField val graphData: GroupedListHolder) : AnswerStatsBase()

/** A clef's name for the page's header. */
class ClefLabelProvider(private val names: ClefNameResolver) {
    fun provide(clef: StandardClef): String = names.resolve(clef)
}

/** A note's stave position in a clef: the key of the page's per-note results. */
class ClefNoteTranslator {
    fun translate(note: Note, clef: StandardClef): Int = NoteGenerator().lineFor(note, clef)
}

/**
 * One clef statistics page: [sections] builds the page from the database each time the quick
 * practice state changes, and [startQuickPractice] stores a quick exercise for the clef and hands
 * it to [quickExercises] for the page to open.
 */
class ClefStatisticsPageViewModel(
    @JvmField val statEngine: StaveExerciseStatisticsDao,
    @JvmField val stringsProvider: ClefLabelProvider,
    @JvmField val clefNoteTranslatorProvider: ClefNoteTranslator,
    private val quickExerciseGenerator: QuickClefExerciseGenerator,
) : ViewModel() {
    val quickPracticeState = MutableStateFlow(QuickPracticeState.IDLE)
    private val quickExerciseChannel = Channel<StaveExerciseDto>(Channel.BUFFERED)
    val quickExercises: Flow<StaveExerciseDto> = quickExerciseChannel.receiveAsFlow()

    @Suppress("UNCHECKED_CAST")
    fun sections(clef: StandardClef): Flow<List<SectionModel>> =
        StatisticsFlowCollector(quickPracticeState, this, clef) as Flow<List<SectionModel>>

    fun startQuickPractice(clef: StandardClef) {
        // A second tap while the exercise is being made makes no second one.
        if (quickPracticeState.value == QuickPracticeState.IN_PROGRESS) return
        quickPracticeState.value = QuickPracticeState.IN_PROGRESS
        viewModelScope.launch {
            try {
                quickExerciseChannel.send(quickExerciseGenerator.createQuickExercise(clef))
            } finally {
                quickPracticeState.value = QuickPracticeState.IDLE
            }
        }
    }
}

/** The page's header: the clef, its knowledge power and the quick practice button. */
class HeaderWire : DashboardTextCardWire(R.layout.clef_statistics_header_wire) {
    override fun bind(item: Any) {
        val model = item as HeaderItem
        title.text = model.clefDisplayName
        subtitle.text = root.context.getString(R.string.clef_stats_strength, (model.strength * 100).roundToInt())
        root.requireViewById<Button>(R.id.practice_button).isEnabled = model.quickPracticeState == QuickPracticeState.IDLE
    }

    override fun setItemListener(item: Any, listener: ItemListener) {
        root.requireViewById<Button>(R.id.practice_button).setOnClickListener(ItemClickListener(listener, item))
    }
}

/** The answers of the last week: right and wrong, and the answer times. */
class AnswerStatsWire : DashboardTextCardWire(R.layout.clef_statistics_answers_wire) {
    override fun bind(item: Any) {
        val stats = item as AnswerStats
        val context = root.context
        title.text = context.getString(R.string.clef_stats_answers, stats.correctAnswers, stats.wrongAnswers)
        subtitle.text = context.getString(R.string.clef_stats_times, stats.fastestTime / 1000f, stats.averageTime / 1000f,
            stats.medianTime / 1000f, stats.slowestTime / 1000f)
    }

    override fun setItemListener(item: Any, listener: ItemListener) {}
}

/** The notes card: the best and the worst notes with their share of correct answers; a tap on a note toasts it. */
class ClefNoteBinding(private val noteNames: NoteNameFormatter) : ItemViewBinder {
    @JvmField var binding: DragHandleHolder? = null

    override fun createView(context: android.content.Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.clef_statistics_notes_wire, parent, false) as MaterialCardView
        binding = DragHandleHolder().also {
            it.root = root
            it.clefTitleLabel = root.findViewById(R.id.item_subtitle)
        }
        (binding!!.clefTitleLabel as TextView).movementMethod = LinkMovementMethod.getInstance()
        return root
    }

    override fun bind(item: Any) {
        val model = item as NotesSingleModel
        val context = (binding!!.root as View).context
        val text = SpannableStringBuilder()
        for ((label, notes) in listOf(R.string.clef_stats_best_notes to model.best, R.string.clef_stats_worst_notes to model.worst)) {
            if (notes.isEmpty()) continue
            if (text.isNotEmpty()) text.append('\n')
            text.append(context.getString(label))
            notes.forEachIndexed { index, stat ->
                text.append(if (index == 0) " " else ", ")
                val start = text.length
                text.append(noteNames.noteNamer.format(stat.note, true)).append(" ")
                    .append(context.getString(R.string.clef_stats_note_percent, (100f * stat.correctAnswers / stat.totalAnswers).roundToInt()))
                text.setSpan(`ClefStatisticsNotesWire$buildNotesSpannable$1$span$1`(stat, this, ""), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (text.isEmpty()) text.append(context.getString(R.string.clef_stats_no_notes))
        (binding!!.clefTitleLabel as TextView).text = text
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {}
}
