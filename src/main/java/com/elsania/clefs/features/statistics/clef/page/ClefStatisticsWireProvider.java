/*
 * Supplies the wire adapter for the clef statistics inner fragment. Each invoke makes a fresh
 * builder, gives it the fragment's wireFactory, routes clicks to the fragment's handleClick and
 * builds with a config tagged 1. The fragment's wireFactory must be set before invoke runs.
 */
package com.elsania.clefs.features.statistics.clef.page;

import unnamed.CloseableUtils;
import unnamed.DependencyResolver;
import unnamed.RatingBannerHolder;
import unnamed.WireClickDispatcher;
import unnamed.ViewBindingUtils;
import unnamed.WireConfig;

import kotlin.jvm.functions.Function0;

public final class ClefStatisticsWireProvider implements Function0<Object> {

    /**
     * Holds the fragment whose wireFactory and handleClick the built adapter uses.
     */
    public final ClefStatisticsInnerFragment fragment;

    public ClefStatisticsWireProvider(ClefStatisticsInnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        RatingBannerHolder builder = CloseableUtils.newBuilder();

        DependencyResolver wireFactory = fragment.wireFactory;
        // An unset wireFactory is reported through throwUninitializedProperty, and invoke does not
        // return.
        if (wireFactory == null) {
            ViewBindingUtils.throwUninitializedProperty("wireFactory");
            throw null;
        }
        builder.resolver = wireFactory;

        ClefStatisticsInnerFragment fragment = this.fragment;
        // The dispatcher is given a reference to the fragment's handleClick, so clicked
        // ClefStatisticsDataModel items go back to the fragment.
        builder.clickDispatcher = new WireClickDispatcher(new ClefStatisticsInnerFragment$wireAdapter$2$1(1, fragment,
                ClefStatisticsInnerFragment.class, "handleClick",
                "handleClick(Lcom/elsania/clefs/features/statistics/clef/page/wires/ClefStatisticsDataModel;)V", 0)
        );

        return builder.build(new WireConfig((byte) 1));
    }
}
