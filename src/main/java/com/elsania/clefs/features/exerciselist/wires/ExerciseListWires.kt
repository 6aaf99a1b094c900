package com.elsania.clefs.features.exerciselist.wires

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elsania.clefs.R
import com.elsania.clefs.database.dto.AccessState
import unnamed.AchievementRowItem
import unnamed.ContextMenuClick
import unnamed.ExerciseRowItem
import unnamed.ItemClickListener
import unnamed.ItemListener
import unnamed.ItemViewBinder
import unnamed.TheoryLessonRowItem

/** The views of an exercise-list row: its root, title, progress ring and lock or menu icon. */
class ExerciseRowBinding(val root: View, val title: TextView, val progress: ImageView, val icon: ImageView)

private fun inflateRow(context: Context, parent: ViewGroup): ExerciseRowBinding {
    val root = LayoutInflater.from(context).inflate(R.layout.exercise_item_wire, parent, false)
    return ExerciseRowBinding(root, root.requireViewById<TextView>(R.id.exercise_title), root.requireViewById<ImageView>(R.id.exercise_progress), root.requireViewById<ImageView>(R.id.context_menu_button))
}

/** A lesson of a chapter: its title, a ring of its best score, and a lock while it is locked. */
class ChapterItemExerciseWire : ItemViewBinder {
    lateinit var binding: ExerciseRowBinding
    private val progressDrawable by lazy(ExerciseCircleProgressLambda(this))
    private val grayscale by lazy(GrayscaleFilterLambda)

    override fun createView(context: Context, parent: ViewGroup): View {
        binding = inflateRow(context, parent)
        binding.progress.setImageDrawable(progressDrawable)
        binding.icon.setImageResource(R.drawable.ic_lock)
        return binding.root
    }

    override fun bind(item: Any) {
        val row = item as ExerciseRowItem
        val locked = row.accessState !is AccessState.Unlocked
        binding.title.text = row.exercise.title
        progressDrawable.progress = row.exercise.bestScore ?: 0
        progressDrawable.colorFilter = if (locked) grayscale else null
        progressDrawable.invalidateSelf()
        binding.icon.visibility = if (locked) View.VISIBLE else View.GONE
        binding.root.isActivated = !locked
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {
        binding.root.setOnClickListener(ItemClickListener(listener, item))
    }
}

/** A custom or daily exercise: title, best-score ring and the button of its context menu. */
class ChapterItemCustomExerciseWire : ItemViewBinder {
    lateinit var binding: ExerciseRowBinding
    private val progressDrawable by lazy(CustomExerciseCircleProgressLambda(this))

    override fun createView(context: Context, parent: ViewGroup): View {
        binding = inflateRow(context, parent)
        binding.progress.setImageDrawable(progressDrawable)
        binding.icon.setImageResource(R.drawable.ic_more)
        return binding.root
    }

    override fun bind(item: Any) {
        val row = item as ContextMenuClick
        binding.title.text = row.exercise.title
        progressDrawable.progress = row.exercise.bestScore ?: 0
        progressDrawable.invalidateSelf()
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {
        // A tap opens the exercise, a tap on the menu button or a long press opens the menu.
        binding.root.setOnClickListener(ItemClickListener(listener, item))
        binding.icon.setOnClickListener(ItemClickListener(listener, item))
        binding.root.setOnLongClickListener { view ->
            listener.onEvent(com.obraria.wire.WireEvent.LONG_CLICK, item, view)
            true
        }
    }
}

/** A theory article among a chapter's lessons. */
class ChapterItemTheoryWire : ItemViewBinder {
    lateinit var binding: ExerciseRowBinding

    override fun createView(context: Context, parent: ViewGroup): View {
        binding = inflateRow(context, parent)
        binding.progress.setImageResource(R.drawable.ic_theory)
        binding.icon.visibility = View.GONE
        return binding.root
    }

    override fun bind(item: Any) {
        binding.title.text = (item as TheoryLessonRowItem).title
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {
        binding.root.setOnClickListener(ItemClickListener(listener, item))
    }
}

/** The divider before a chapter's achievements. */
class SectionDividerWire : ItemViewBinder {
    override fun createView(context: Context, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.section_divider_wire, parent, false)

    override fun bind(item: Any) {}

    override fun bindPayloads(item: Any, payloads: List<*>) {}

    override fun setItemListener(item: Any, listener: ItemListener) {}
}

/** The views of a chapter achievement. */
class AchievementRowBinding(val root: View, val icon: ImageView, val title: TextView)

/** A chapter achievement under the lessons; a locked one is drawn in grey. */
class AchievementItemWire : ItemViewBinder {
    lateinit var binding: AchievementRowBinding
    private val resolver by lazy(ResolverLambda(this))
    private val grayscale by lazy(GrayscaleFilterLambda)

    override fun createView(context: Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.achievement_item_wire, parent, false)
        binding = AchievementRowBinding(root, root.requireViewById<ImageView>(R.id.achievement_icon), root.requireViewById<TextView>(R.id.achievement_title))
        return root
    }

    override fun bind(item: Any) {
        val row = item as AchievementRowItem
        binding.icon.setImageResource(row.achievement.iconResId)
        binding.icon.colorFilter = if (row.unlocked) null else grayscale
        binding.title.text = resolver.resolve(row.achievement).title
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {}
}
