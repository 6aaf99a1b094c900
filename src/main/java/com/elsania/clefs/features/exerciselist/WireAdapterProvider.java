/*
 * Supplies the fragment's list adapter: each call to get builds a fresh adapter, wiring item
 * clicks back to the fragment's itemClicked method.
 */
package com.elsania.clefs.features.exerciselist;

import unnamed.ClickHandlerAdapter;
import unnamed.ItemCallback;
import unnamed.Supplier;
import unnamed.ViewSpec;
import unnamed.WireAdapters;
import unnamed.WireConfig;

public final class WireAdapterProvider implements Supplier {
    public final ExerciseListFragment fragment;

    public WireAdapterProvider(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object get() {
        WireConfig adapterBuilder = WireAdapters.builder();
        // A function reference of arity 3 bound to the fragment, naming itemClicked and its
        // signature, which takes an event, a ChapterItem and the clicked View.
        ExerciseListFragment$wireAdapter$2$1 itemClickHandler = new ExerciseListFragment$wireAdapter$2$1(3, fragment,
                ExerciseListFragment.class, "itemClicked",
                "itemClicked(Lcom/obraria/wire/WireEvent;Lcom/elsania/clefs/features/exerciselist/wires/ChapterItem;Landroid/view/View;)V",
                0);
        adapterBuilder.clickHandler = new ClickHandlerAdapter(itemClickHandler, (byte) 19);
        adapterBuilder.viewSpec = new ViewSpec((byte) 0);
        return adapterBuilder.build(new ItemCallback((byte) 10));
    }
}
