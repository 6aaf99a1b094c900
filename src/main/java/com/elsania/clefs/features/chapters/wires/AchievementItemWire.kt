/*
 * Binds one achievement row under the chapter grid: createView inflates the row and stores its
 * views, and bind fills the icon and title from the item. bind must come after createView, because
 * it reads the lateinit binding.
 */
package com.elsania.clefs.features.chapters.wires

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elsania.clefs.R
import unnamed.ClefSingleModel
import unnamed.ItemListener
import unnamed.ItemViewBinder

/** The views of an achievement item. */
class AchievementItemBinding(val root: View, val icon: ImageView, val title: TextView)

/** A course achievement under the chapter grid; a locked one is drawn in grey. */
class AchievementItemWire : ItemViewBinder {
    lateinit var binding: AchievementItemBinding
    /**
     * The resolver is built on first use, which is the first bind.
     */
    private val resolver by lazy(AchievementResolverFactory(this))
    private val grayscale by lazy(GrayscaleFilterProvider)

    override fun createView(context: Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.achievement_item_wire, parent, false)
        binding = AchievementItemBinding(root, root.requireViewById<ImageView>(R.id.achievement_icon), root.requireViewById<TextView>(R.id.achievement_title))
        return root
    }

    override fun bind(item: Any) {
        val model = item as ClefSingleModel
        binding.icon.setImageResource(model.achievement.iconResId)
        // Null clears the grey filter. Without it, a recycled view that once showed a locked
        // achievement would stay grey.
        binding.icon.colorFilter = if (model.unlocked) null else grayscale
        binding.title.text = resolver.resolve(model.achievement).title
    }

    /**
     * Payloads are ignored, so every partial update redraws the whole row.
     */
    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    /**
     * Achievement rows take no taps.
     */
    override fun setItemListener(item: Any, listener: ItemListener) {}
}
