/*
 * Shows statistics for one clef, using a ViewPager2 fed by ClefPagerAdapter together with a
 * horizontal, center-snapping gallery of clefs. onAttach builds the name resolver and component,
 * onCreateView collects the required views into a DragHandleHolder, and onViewCreated wires the
 * pager and gallery. onActivityCreated then reads the clef from the navigation arguments, selects
 * it, handles window insets and scrolls the gallery so that clef sits in the middle.
 * setCurrentClef keeps the title, the pager position and currentClef in step. onDestroyView clears
 * the view-bound state.
 */
package com.elsania.clefs.features.statistics.clef;

import kotlin.Unit;
import androidx.core.view.ViewKt;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elsania.clefs.R;
import com.elsania.clefs.StaveReadingTrainerApplication;
import com.elsania.clefs.clefs.StandardClef;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Objects;

import androidx.core.view.ViewCompat;
import androidx.navigation.NavArgsLazy;

import kotlin.jvm.internal.Reflection;

import unnamed.AndroidCompatHelper;
import unnamed.AppComponent;
import unnamed.CenterSnapHelper;
import unnamed.ClefGalleryAdapter;
import unnamed.ClefNameResolver;
import unnamed.ClefPagerAdapter;
import unnamed.ClefSelection;
import unnamed.ClefStatisticsComponent;
import unnamed.ComponentHandler;
import unnamed.ComponentProvider;
import unnamed.DispatchFunction;
import unnamed.DispatchingScrollListener;
import unnamed.DragHandleHolder;
import unnamed.GalleryItemDecoration;
import unnamed.GalleryScaleListener;
import unnamed.PageChangeHandler;
import unnamed.PendingLayoutListener;
import unnamed.ScreenComponent;
import unnamed.ViewBindingUtils;
import unnamed.ViewPaddingApplier;

public final class ClefStatisticsFragment extends Fragment {

    public ClefStatisticsComponent repository;
    /**
     * Null until onAttach; each method that reads it throws through throwUninitialized when it is
     * still null.
     */
    public ClefNameResolver clefNameResolver;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public DragHandleHolder binding;

    /**
     * The navigation arguments are read from requireArguments when getValue is first called, so
     * that call fails if the fragment has no arguments.
     */
    public final NavArgsLazy<ClefSelection> viewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(ClefSelection.class), this::requireArguments);
    /**
     * The clef last applied by setCurrentClef, and null before the first call.
     */
    public StandardClef currentClef;

    public final CenterSnapHelper snapHelper = new CenterSnapHelper();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clef_statistics, container, false);

        // id tracks the view being looked up, for the error message
        int id = R.id.clef_title_label;
        ConstraintLayout parentLayout;
        TextView clefTitle;
        RecyclerView clefsGallery;
        ViewPager2 viewPager;
        // If every view up to the pager is found but view_pager is missing, id holds view_pager,
        // and the failure message names it.
        if ((clefTitle = (TextView) ViewBindingUtils.findChildViewById(rootView, R.id.clef_title_label)) != null) {
            id = R.id.clefs_gallery_recycler_view;
            if ((clefsGallery = (RecyclerView) ViewBindingUtils.findChildViewById(rootView, R.id.clefs_gallery_recycler_view)) != null) {
                id = R.id.constraintLayout;
                parentLayout = (ConstraintLayout) ViewBindingUtils.findChildViewById(rootView, R.id.constraintLayout);
                if (parentLayout != null) {
                    id = R.id.toolbar;
                    if (((MaterialToolbar) ViewBindingUtils.findChildViewById(rootView, R.id.toolbar)) != null) {
                        id = R.id.view_pager;
                        if ((viewPager = (ViewPager2) ViewBindingUtils.findChildViewById(rootView, R.id.view_pager)) != null) {
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            DragHandleHolder holder = new DragHandleHolder();
                            holder.clefTitleLabel = clefTitle;
                            holder.galleryView = clefsGallery;
                            holder.contentLayout = parentLayout;
                            holder.pager = viewPager;
                            binding = holder;
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, with id naming the first view that was missing.
        ComponentHandler.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Resetting currentClef makes the next setCurrentClef on a recreated view fill in the new
        // title and pager, even for the same clef.
        binding = null;
        currentClef = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up directly because DragHandleHolder has no toolbar field.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        AndroidCompatHelper.setupToolbar(
                this,
                toolbar);

        // With GONE the title takes no space in the layout, rather than just being hidden.
        boolean isClefTitleVisible = getResources().getBoolean(R.bool.clef_stat_title_visible);

        ((TextView) binding.clefTitleLabel).setVisibility(isClefTitleVisible ? View.VISIBLE : View.GONE);

        // region viewPager
        ViewPager2 viewPager = (ViewPager2) binding.pager;

        // Keeps up to ten pages on each side of the visible page created.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new ClefPagerAdapter(this));

        // registers the page change callback directly on the pager's callback list
        PageChangeHandler listener = new PageChangeHandler(this, (byte) 0);
        viewPager.registerOnPageChangeCallback(listener);
        // endregion viewPager

        // region clefsGallery
        RecyclerView clefsGalleryRecyclerView = (RecyclerView) binding.galleryView;
        // Horizontal and not reversed, so the first adapter item is at the left.
        clefsGalleryRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));

        // touches the adapter's companion so that its class is initialized
        Object companion = ClefGalleryAdapter.Companion;

        ClefNameResolver clefNameResolver = this.clefNameResolver;

        // A null value here means onAttach has not run.
        if (clefNameResolver == null) {
            ViewBindingUtils.throwUninitialized("clefNameResolver");
            throw null;
        } else {
            DispatchFunction onClefClicked = new DispatchFunction(this, (byte) 0);
            ClefGalleryAdapter adapter = new ClefGalleryAdapter(clefNameResolver, onClefClicked);
            clefsGalleryRecyclerView.setAdapter(adapter);

            // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
            clefsGalleryRecyclerView.setHasFixedSize(true);
            clefsGalleryRecyclerView.addItemDecoration(new GalleryItemDecoration());
            this.snapHelper.attachToRecyclerView(clefsGalleryRecyclerView);

            Resources res = this.getResources();

            // The scale listener is added first, so on each scroll it runs before the dispatching
            // listener.
            clefsGalleryRecyclerView.addOnScrollListener(new GalleryScaleListener(Objects.requireNonNull(res)));
            clefsGalleryRecyclerView.addOnScrollListener(new DispatchingScrollListener(this, (byte) 0));
        }
        // endregion clefsGallery
    }

    /**
     * Compares with != by reference, so asking again for the current clef changes nothing.
     * currentClef is stored last, so if the resolver check throws, the field keeps its old value.
     */
    public final void setCurrentClef(StandardClef newClef) {
        if (this.currentClef != newClef) {
            TextView clefTitle = (TextView) binding.clefTitleLabel;
            ClefNameResolver clefNameResolver = this.clefNameResolver;
            if (clefNameResolver == null) {
                ViewBindingUtils.throwUninitialized("clefNameResolver");
                throw null;
            }
            clefTitle.setText(clefNameResolver.resolveName(newClef));
            ((ViewPager2) binding.pager).setCurrentItem(newClef.getDisplayOrder());
            this.currentClef = newClef;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NavArgsLazy<ClefSelection> viewModel = this.viewModel;
        // Because currentClef starts out null, this first call always updates the title and the
        // pager.
        setCurrentClef(((ClefSelection) viewModel.getValue()).clef);

        View clefsGalleryRecyclerView = (RecyclerView) binding.galleryView;

        // When the gallery already has a finished layout, the pager jumps straight to the clef.
        // Otherwise PendingLayoutListener waits for the gallery's next layout pass.
        if (clefsGalleryRecyclerView.isLaidOut() && !clefsGalleryRecyclerView.isLayoutRequested()) {
            // jumps to the page without smooth scrolling
            ((ViewPager2) binding.pager).setCurrentItem(((ClefSelection) viewModel.getValue()).clef.getDisplayOrder(), false);
        } else {
            PendingLayoutListener listener = new PendingLayoutListener(this, (byte) 1);
            clefsGalleryRecyclerView.addOnLayoutChangeListener(listener);
        }

        View contentLayout = (ConstraintLayout) binding.contentLayout;

        // The applier captures the layout's padding before any insets are applied, giving it its
        // base values.
        ViewPaddingApplier paddingApplier = new ViewPaddingApplier((byte) 0);

        // The listener is installed before insets are requested, so the first dispatch reaches it.
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, paddingApplier);
        // Insets are dispatched only to attached views, so a detached layout asks for them once it
        // is attached.
        if (contentLayout.isAttachedToWindow()) {
            contentLayout.requestApplyInsets();
        } else {
            ViewKt.doOnAttach(contentLayout, attached -> {
                attached.requestApplyInsets();
                return Unit.INSTANCE;
            });
        }

        Resources resources = this.getResources();
        int itemWidth = resources.getDimensionPixelSize(R.dimen.clef_statistics_gallery_item_size);
        // This is the offset that centers an item on screen. For example, with a width of 1080 px
        // and an item of 200 px, 540 - 100 = 440. Integer division rounds down, so a 201 px item
        // also gives an offset of 100 px from the item.
        int horizontalSpacing = resources.getDisplayMetrics().widthPixels / 2 - itemWidth / 2;
        // The cast holds because onViewCreated installs a LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.galleryView).getLayoutManager();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(((ClefSelection) viewModel.getValue()).clef.getDisplayOrder(), horizontalSpacing);
    }

    @Override
    public final void onAttach(Context context) {
        // Dependencies are built here, before any view callback, so clefNameResolver is ready by
        // onViewCreated.
        super.onAttach(context);
        Context applicationContext = context.getApplicationContext();

        // The application context must be a StaveReadingTrainerApplication, or these casts throw
        // ClassCastException.
        ScreenComponent screenComponent = (ScreenComponent) ((StaveReadingTrainerApplication) (ComponentProvider) applicationContext).createFragmentInjector(this);
        AppComponent appComponent = screenComponent.appComponent;
        this.repository = new ClefStatisticsComponent(appComponent, (byte) 6);
        // The resolver is given the Context held by the app component's core provider.
        this.clefNameResolver = new ClefNameResolver((Context) appComponent.core.get());
    }
}
