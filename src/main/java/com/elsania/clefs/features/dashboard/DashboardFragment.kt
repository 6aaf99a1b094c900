/*
 * Shows the dashboard as a three-column grid of cards and sends its options menu items to the
 * settings and about screens. onAttach pulls dependencies from the application's injector,
 * including the DashboardModelLoader view model and a class-keyed map of card binders.
 * onCreateView builds the view binding by hand. onActivityCreated attaches the lazily built
 * adapter and the grid, then feeds each dashboard list the view model emits into the adapter. The
 * binding exists only from onCreateView until onDestroyView, and later callbacks rely on that
 * order through !!.
 */
package com.elsania.clefs.features.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import unnamed.AppPreferences
import unnamed.ChapterListBinding
import unnamed.ClefsCardDelegate
import unnamed.CustomExercisesModel
import unnamed.CustomLessonCardBinder
import unnamed.DailyExercisesItem
import unnamed.DashboardClefWire
import unnamed.DashboardHeaderWire
import unnamed.DashboardLessonsModel
import unnamed.DashboardStatsCardBinder
import unnamed.DependencyResolver
import unnamed.FragmentInjector
import unnamed.GameModeCardBinder
import unnamed.ItemViewBinder
import unnamed.LessonsProgressCardBinder
import unnamed.PromotionItem
import unnamed.SpaceMeasurementUtils
import unnamed.navigateSafely

class DashboardFragment : Fragment() {

    /**
     * Set in onAttach; its dashboard LiveData supplies the adapter's models.
     */
    private lateinit var viewModel: DashboardModelLoader

    /**
     * DashboardClickHandler reads and writes this to choose between the daily help screen and the
     * daily list.
     */
    lateinit var appSettings: AppPreferences

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var wireFactory: DependencyResolver

    /**
     * Created by DashboardWiring on first access and kept for the fragment's life, so the same
     * adapter and its models are attached again to each new view.
     */
    private val adapter by lazy(DashboardWiring(this))

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses throw outside that window.
     */
    private var binding: ChapterListBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The application must be StaveReadingTrainerApplication and return a FragmentInjector, or
        // these casts throw ClassCastException.
        val injector =
            (context.applicationContext as StaveReadingTrainerApplication).createFragmentInjector(
                this
            ) as FragmentInjector

        val component = injector.component
        // The dashboard's wires by class. The clefs card makes its own list from the same map, so
        // its provider reads wireFactory once it is set below.
        val providers = mapOf<Class<*>, Provider<ItemViewBinder>>(
            LessonsProgressCardBinder::class.java to Provider { LessonsProgressCardBinder() },
            CustomLessonCardBinder::class.java to Provider { CustomLessonCardBinder() },
            DashboardClefWire::class.java to Provider { DashboardClefWire() },
            DailyExercisesItem::class.java to Provider { DailyExercisesItem() },
            DashboardStatsCardBinder::class.java to Provider { DashboardStatsCardBinder() },
            PromotionItem::class.java to Provider { PromotionItem() },
            ClefsCardDelegate::class.java to Provider { ClefsCardDelegate(wireFactory) },
            DashboardHeaderWire::class.java to Provider { DashboardHeaderWire() },
            GameModeCardBinder::class.java to Provider { GameModeCardBinder() },
        )

        val providerFactory = component.viewModelFactoryProvider.get() as ViewModelProvider.Factory
        val viewModelResolver = ViewModelProvider(viewModelStore, providerFactory, defaultViewModelCreationExtras)
        val modelClass = DashboardModelLoader::class
        // The key follows the form ViewModelProvider uses for get(Class), so this store keeps one
        // DashboardModelLoader under its default key.
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = viewModelResolver.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass.java
        )

        wireFactory = DependencyResolver(providers, 1)
        appSettings = component.appPreferences()
        firebaseAnalytics = component.firebaseAnalyticsProvider.get() as FirebaseAnalytics
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // savedInstanceState is null only on a fresh start, so recreation after a configuration
        // change does not log the screen again.
        if (savedInstanceState == null) {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "Dashboard", null)
        }

        // With three spans, a lessons card (1) beside a custom exercises card (2) fills 1 + 2 = 3;
        // any other model uses all 3 and sits alone.
        val layoutManager = GridLayoutManager(requireActivity(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The lessons and custom lessons cards share a row; every other item takes all of it.
                override fun getSpanSize(position: Int) = when (adapter.models[position]) {
                    is DashboardLessonsModel -> 1
                    is CustomExercisesModel -> 2
                    else -> 3
                }
            }
        }

        binding!!.recyclerView.apply {
            this.adapter = this@DashboardFragment.adapter
            this.layoutManager = layoutManager
        }
        binding!!.recyclerView.addItemDecoration(
            SpaceMeasurementUtils(
                resources
            )
        )

        // Observing through viewLifecycleOwner removes the observer when the view is destroyed;
        // each emission replaces the whole model list.
        viewModel.dashboard.observe(viewLifecycleOwner) { adapter.models = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // id follows the view being checked, so the exception names the first missing one; with
        // the app bar present but no recycler view, the message names recycler_view.
        var id = R.id.app_bar_layout
        if (view.findViewById<AppBarLayout>(R.id.app_bar_layout) != null) {
            id = R.id.recycler_view
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            if (recyclerView != null) {
                id = R.id.toolbar
                val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
                if (toolbar != null) {
                    // The root must be a ConstraintLayout or this cast throws; the app bar is
                    // checked but not stored in the binding.
                    val root = view as ConstraintLayout
                    binding = ChapterListBinding(root, recyclerView, toolbar)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard_options_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view through lazy, so it is detached here before the binding
        // and its views are dropped.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    /**
     * The toolbar becomes the activity's action bar, which hosts the options menu.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
    }

    /**
     * Both ids are checked separately, and false is returned even after navigating, which lets
     * normal menu processing go on.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_settings) {
            findNavController(this).navigateSafely(R.id.dashboardFragment, ActionOnlyNavDirections(R.id.openPreferences))
        }
        if (item.itemId == R.id.menu_item_about) {
            findNavController(this).navigateSafely(R.id.dashboardFragment, ActionOnlyNavDirections(R.id.openAboutFragment))
        }
        return false
    }
}
