/*
 * Supplies the daily statistics wire adapter. A fresh builder gets a click dispatcher routed to
 * the fragment's handleClick, then the fragment's wireFactory, and is built with a config tagged
 * 6. The click handler is attached before wireFactory is checked, so a missing wireFactory still
 * fails invoke.
 */
package com.elsania.clefs.features.statistics.daily;

import unnamed.CloseableUtils;
import unnamed.DependencyResolver;
import unnamed.RatingBannerHolder;
import unnamed.WireClickDispatcher;
import unnamed.ViewBindingUtils;
import unnamed.WireConfig;
import unnamed.Supplier;

public final class DailyStatisticsWireProvider implements Supplier {

    public final DailyStatisticsFragment fragment;

    public DailyStatisticsWireProvider(DailyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        RatingBannerHolder builder = CloseableUtils.newBuilder();

        builder.clickHandler = new WireClickDispatcher(new DailyStatisticsFragment$wireAdapter$2$1(1, fragment,
                DailyStatisticsFragment.class, "handleClick",
                "handleClick(Lcom/elsania/clefs/features/statistics/daily/wires/DailyStatisticsDataModel;)V", 0)
        );

        // wireFactory must be set before invoke; otherwise throwUninitializedProperty is called
        // and nothing is returned.
        DependencyResolver wireFactory = fragment.wireFactory;
        if (wireFactory == null) {
            ViewBindingUtils.throwUninitializedProperty("wireFactory");
            throw null;
        }
        builder.factory = wireFactory;

        // The byte 6 passed here differs from the clef statistics provider, which builds with 1.
        return builder.build(new WireConfig((byte) 6));
    }
}
