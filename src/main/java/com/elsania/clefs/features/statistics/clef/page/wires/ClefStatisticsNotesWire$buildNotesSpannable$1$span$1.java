/*
 * A clickable span for one note's statistics. A click shows a long toast with the note's share of
 * correct answers as a rounded percentage. It keeps the note's stats and the row holder it was
 * built for.
 */
package com.elsania.clefs.features.statistics.clef.page.wires;

import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.card.MaterialCardView;

import unnamed.ClefNoteBinding;
import unnamed.DragHandleHolder;
import unnamed.MathUtils;
import unnamed.NoteStat;
import unnamed.ViewBindingUtils;

public final class ClefStatisticsNotesWire$buildNotesSpannable$1$span$1 extends URLSpan {

    public final NoteStat $progress;
    public final ClefNoteBinding $holder;

    public ClefStatisticsNotesWire$buildNotesSpannable$1$span$1(NoteStat noteStat, ClefNoteBinding clefNoteBinding, String url) {
        super(url);
        this.$progress = noteStat;
        this.$holder = clefNoteBinding;
    }

    @Override
    public final void onClick(View widget) {
        // Fails fast with a NullPointerException if the clicked view is null.
        widget.getClass();
        NoteStat progress = $progress;
        // Computes correct over total, scaled to 100 in float and then rounded, e.g. 7 correct of
        // 9 gives 77.78, shown as 78%.
        int percentage = MathUtils.roundToInt((100.0f * progress.correctAnswers) / progress.totalAnswers);
        ClefNoteBinding holder = $holder;
        DragHandleHolder binding = holder.binding;
        // The holder's binding must already be set when the span is clicked, since the toast takes
        // its context from the bound card view.
        if (binding == null) {
            ViewBindingUtils.throwUninitializedProperty("binding");
            throw null;
        }
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(((MaterialCardView) binding.root).getContext(), percentage + "%", 1).show();
    }
}
