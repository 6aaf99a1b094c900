package com.elsania.clefs.features.statistics.clef.page;

import unnamed.CloseableUtils;
import unnamed.DependencyResolver;
import unnamed.RatingBannerHolder;
import unnamed.WireClickDispatcher;
import unnamed.ViewBindingUtils;
import unnamed.WireConfig;
import unnamed.Supplier;

/**
 * Builds the fragment's wire adapter each time invoke() runs, so fragment.wireFactory must already
 * be set by then.
 */
public final class ClefStatisticsWireProvider implements Supplier {

    public final ClefStatisticsInnerFragment fragment;

    public ClefStatisticsWireProvider(ClefStatisticsInnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        RatingBannerHolder builder = CloseableUtils.newBuilder();

        DependencyResolver wireFactory = fragment.wireFactory;
        if (wireFactory == null) {
            // If the helper returns, throw null still ends this path with a NullPointerException.
            ViewBindingUtils.throwUninitializedProperty("wireFactory");
            throw null;
        }
        builder.factory = wireFactory;

        ClefStatisticsInnerFragment fragment = this.fragment;
        // The name and descriptor strings refer to the fragment's
        // handleClick(ClefStatisticsDataModel) and must stay in step with that method.
        builder.clickHandler = new WireClickDispatcher(new ClefStatisticsInnerFragment$wireAdapter$2$1(1, fragment,
                ClefStatisticsInnerFragment.class, "handleClick",
                "handleClick(Lcom/elsania/clefs/features/statistics/clef/page/wires/ClefStatisticsDataModel;)V", 0)
        );

        return builder.build(new WireConfig((byte) 1));
    }
}
