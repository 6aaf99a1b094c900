/*
 * Inflates the FAQ layout and keeps its toolbar, scroll view and text view, so the screen reaches
 * them without repeated lookups.
 */
package com.elsania.clefs.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import com.elsania.clefs.R
import com.google.android.material.appbar.MaterialToolbar

/** The FAQ screen's views: the toolbar, the scroll view and the text the markdown goes into. */
class FragmentFaqBinding(
    private val root: View,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val scrollView: ScrollView,
    @JvmField val theoryTextView: TextView
) {
    fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFaqBinding {
            val root = inflater.inflate(R.layout.fragment_faq, parent, attachToParent)
            // requireViewById throws IllegalArgumentException when an id is absent, so a layout
            // without any one of the three views fails here and not later.
            return FragmentFaqBinding(
                root,
                root.requireViewById<MaterialToolbar>(R.id.toolbar),
                root.requireViewById<ScrollView>(R.id.scroll_view),
                root.requireViewById<TextView>(R.id.theory_text_view)
            )
        }
    }
}
