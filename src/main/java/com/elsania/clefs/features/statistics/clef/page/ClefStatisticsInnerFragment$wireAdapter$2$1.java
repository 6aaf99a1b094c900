/*
 * Makes a bound method reference usable as a Kotlin one-argument function.
 */
package com.elsania.clefs.features.statistics.clef.page;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The page's reference to ClefStatisticsInnerFragment.handleClick, which its wire list calls with
 * the clicked section.
 */
public final class ClefStatisticsInnerFragment$wireAdapter$2$1 extends FunctionReferenceImpl implements Function1 {

    public ClefStatisticsInnerFragment$wireAdapter$2$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object section) {
        ((ClefStatisticsInnerFragment) this.receiver).handleClick(section);
        // Function1's invoke must return an Object, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
