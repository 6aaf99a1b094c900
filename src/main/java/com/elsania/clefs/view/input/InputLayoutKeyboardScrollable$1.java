/*
 * Lays keyboard items out in one horizontal row. After each layout it checks whether the whole
 * adapter fits on screen. If it does, and the items are narrower than the RecyclerView, it shifts
 * every child right by half the spare width, so the row sits centered. It reads the owner view's
 * adapter and binding on each layout pass.
 */
package com.elsania.clefs.view.input;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.IterableMapper;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import unnamed.KeyboardAdapter;
import unnamed.InputLayoutKeyboardView;
import unnamed.ViewInputLayoutKeyboardScrollingBinding;

public final class InputLayoutKeyboardScrollable$1 extends LinearLayoutManager {
    /**
     * Gives access to the keyboard adapter and the binding that holds the RecyclerView.
     */
    public final InputLayoutKeyboardView owner;

    public InputLayoutKeyboardScrollable$1(InputLayoutKeyboardView this$0) {
        // Orientation 0 is horizontal, and false keeps the normal left-to-right order.
        super(this$0.getContext(), 0, false);
        this.owner = this$0;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void onLayoutCompleted(RecyclerView.State state) {
        KeyboardAdapter keyboardAdapter;
        ViewInputLayoutKeyboardScrollingBinding theoryChapterBinding;
        InputLayoutKeyboardView inputLayoutKeyboardView = this.owner;
        keyboardAdapter = inputLayoutKeyboardView.keyboardAdapter;
        theoryChapterBinding = inputLayoutKeyboardView.binding;
        // The superclass finishes first, so the children and their measured widths are final
        // before they are read.
        super.onLayoutCompleted(state);
        int firstPosition = findFirstVisibleItemPosition();
        int count = getChildCount();
        View lastView = count == 0 ? null : getChildAt(count - 1);
        // With no children the last position is -1, and findFirstVisibleItemPosition is also -1,
        // so an empty list never reaches the centering step.
        int lastPosition = lastView == null ? -1 : getPosition(lastView);
        // When every item is visible, center them if their total width is smaller than the list.
        if (firstPosition == 0 && lastPosition == keyboardAdapter.items.size() - 1) {
            // Child index equals adapter position here only because the first visible item is 0
            // and every item is laid out.
            IntProgression until = RangesKt.until(0, keyboardAdapter.items.size());
            ArrayList children = new ArrayList(IterableMapper.collectionSizeOrDefault(until, 10));
            Iterator it = until.iterator();
            while (it.hasNext()) {
                int nextInt = ((IntIterator) it).nextInt();
                children.add(((RecyclerView) theoryChapterBinding.recyclerView).getChildAt(nextInt));
            }
            ArrayList widths = new ArrayList(IterableMapper.collectionSizeOrDefault(children, 10));
            Iterator it2 = children.iterator();
            while (it2.hasNext()) {
                widths.add(Integer.valueOf(((View) it2.next()).getMeasuredWidth()));
            }
            int totalWidth = 0;
            Iterator it3 = widths.iterator();
            while (it3.hasNext()) {
                totalWidth += ((Number) it3.next()).intValue();
            }
            if (totalWidth < ((RecyclerView) theoryChapterBinding.recyclerView).getMeasuredWidth()) {
                // Spare width is split evenly, for example a 1000 px list with 700 px of items
                // gives 150 px. Integer division rounds down, so 301 px spare also gives 150.
                int measuredWidth = (((RecyclerView) theoryChapterBinding.recyclerView).getMeasuredWidth() - totalWidth) / 2;
                RecyclerView recyclerView = (RecyclerView) theoryChapterBinding.recyclerView;
                int i2 = 0;
                int childCount = recyclerView.getChildCount();
                while (i2 < childCount) {
                    View childAt = recyclerView.getChildAt(i2);
                    i2++;
                    childAt.setTranslationX(measuredWidth);
                }
            }
        }
    }
}
