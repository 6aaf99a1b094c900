/*
 * Draws a chapter card of the grid. createView inflates the card, stores its views and puts the
 * wire's own progress drawable into the image view. bind then fills the texts and sets the
 * drawable's progress, and setItemListener sends taps on the card to the listener with the item.
 */
package com.elsania.clefs.features.chapters.wires

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elsania.clefs.R
import com.google.android.material.card.MaterialCardView
import unnamed.ClefPairModel
import unnamed.ItemClickListener
import unnamed.ItemListener
import unnamed.ItemViewBinder
import kotlin.math.roundToInt

/** The views of a chapter card. */
class ChapterItemBinding(val root: MaterialCardView, val number: TextView, val title: TextView, val subtitle: TextView, val progress: ImageView)

/** A chapter card of the chapter grid: numeral, title, subtitle and a ring of the chapter's progress. */
class ChapterItemExerciseWire : ItemViewBinder {
    lateinit var binding: ChapterItemBinding
    /**
     * Made on first use in createView and kept for the wire's life. bind only changes its
     * progress, so a card keeps the same drawable across binds.
     */
    private val progressDrawable by lazy(CircleProgressDrawableFactory(this))

    override fun createView(context: Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.chapter_item_wire, parent, false) as MaterialCardView
        binding = ChapterItemBinding(
            root, root.requireViewById<TextView>(R.id.chapter_number), root.requireViewById<TextView>(R.id.chapter_title),
            root.requireViewById<TextView>(R.id.chapter_subtitle), root.requireViewById<ImageView>(R.id.chapter_progress)
        )
        binding.progress.setImageDrawable(progressDrawable)
        return root
    }

    override fun bind(item: Any) {
        val chapter = (item as ClefPairModel).chapter
        binding.number.text = chapter.number
        binding.title.text = chapter.title
        binding.subtitle.text = chapter.subtitle
        // No stored progress shows an empty ring.
        progressDrawable.progress = ((chapter.progress ?: 0f) * 100).roundToInt()
        // The line above scales by 100 and rounds, so 0.456 gives 46. invalidateSelf asks the
        // drawable to redraw with the new value.
        progressDrawable.invalidateSelf()
    }

    /**
     * Payloads are ignored, so every partial update rebinds the whole card.
     */
    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {
        binding.root.setOnClickListener(ItemClickListener(listener, item))
    }
}
