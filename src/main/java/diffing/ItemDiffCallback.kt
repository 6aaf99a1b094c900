package diffing

import androidx.recyclerview.widget.DiffUtil
import clefitems.ClefHeader
import clefitems.ClefRow

/** Rows are the same item when they show the same clef, section or setting. */
class ItemDiffCallback(@JvmField val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is ClefRow && newItem is ClefRow -> oldItem.clef == newItem.clef
        oldItem is ClefHeader && newItem is ClefHeader -> oldItem.title == newItem.title
        else -> oldItem.javaClass == newItem.javaClass
    }

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}

/** The lesson settings page's rows compare the same way. */
typealias WireItemCallback = ItemDiffCallback
