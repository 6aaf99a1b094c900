/*
 * Lazily supplies the dashboard's ModelAdapter. It fills a builder from CloseableUtils with the
 * fragment's wireFactory as resolver and with a click dispatcher that is tied to
 * DashboardFragment.handleClick, which takes a DashboardModel.
 */
package com.elsania.clefs.features.dashboard;

import kotlin.jvm.functions.Function0;

import unnamed.CloseableUtils;
import unnamed.DependencyResolver;
import unnamed.ModelAdapter;
import unnamed.RatingBannerHolder;
import unnamed.WireClickDispatcher;
import unnamed.WireConfig;
import unnamed.ClefConverters;

public final class DashboardWiring implements Function0<ModelAdapter> {
    public final DashboardFragment fragment;

    public DashboardWiring(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final ModelAdapter invoke() {
        RatingBannerHolder builder = CloseableUtils.newBuilder();
        // wireFactory is read when invoke runs, not at construction. If it is still null, the call
        // throws and names the field.
        DependencyResolver dependencyResolver = this.fragment.wireFactory;
        if (dependencyResolver == null) {
            ClefConverters.throwUninitialized("wireFactory");
            throw null;
        }
        builder.resolver = dependencyResolver;
        // The method name and descriptor must match handleClick on DashboardFragment.
        builder.clickDispatcher = new WireClickDispatcher(new DashboardClickHandler(1, this.fragment, DashboardFragment.class, "handleClick", "handleClick(Lunnamed/DashboardModel;)V", 0));
        return builder.build(new WireConfig((byte) 8));
    }
}
