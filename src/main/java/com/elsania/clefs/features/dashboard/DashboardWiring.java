package com.elsania.clefs.features.dashboard;

import unnamed.CloseableUtils;
import unnamed.DependencyResolver;
import unnamed.RatingBannerHolder;
import unnamed.Supplier;
import unnamed.WireClickDispatcher;
import unnamed.WireConfig;
import unnamed.ClefConverters;

/**
 * Builds the dashboard adapter. Card clicks are routed to DashboardFragment.handleClick.
 */
public final class DashboardWiring implements Supplier {
    public final DashboardFragment fragment;

    public DashboardWiring(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final Object get() {
        RatingBannerHolder builder = CloseableUtils.newBuilder();
        // wireFactory must be injected before get() runs. Otherwise this throws with the field's
        // name.
        DependencyResolver dependencyResolver = this.fragment.wireFactory;
        if (dependencyResolver == null) {
            ClefConverters.throwUninitialized("wireFactory");
            throw null;
        }
        builder.resolver = dependencyResolver;
        builder.clickDispatcher = new WireClickDispatcher(new DashboardFragment$wireAdapter$2$1(1, this.fragment, DashboardFragment.class, "handleClick", "handleClick(Lcom/elsania/clefs/features/dashboard/DashboardCardModel;)V", 0));
        return builder.build(new WireConfig((byte) 8));
    }
}
