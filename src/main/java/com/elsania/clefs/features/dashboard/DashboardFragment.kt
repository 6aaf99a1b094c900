package com.elsania.clefs.features.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.common.collect.ImmutableMap
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.ChapterListBinding
import unnamed.CustomExercisesItem
import unnamed.DailyExercisesItem
import unnamed.DailyExercisesItemFactory
import unnamed.DelegateProvider
import unnamed.DependencyResolver
import unnamed.DependencyResolverFactory
import unnamed.FragmentInjector
import unnamed.HeaderItem
import unnamed.LessonsItem
import unnamed.MapProvider
import unnamed.NavActionDirections
import unnamed.PromotionItem
import unnamed.ProviderMapBuilder
import unnamed.QuickPracticeItem
import unnamed.SectionItem
import unnamed.SectionItemFactory
import unnamed.SpaceMeasurementUtils
import unnamed.SpanSizeLookupFactory
import unnamed.StatsItem
import unnamed.ViewModelResolver
import unnamed.configureRecycler
import unnamed.customExercisesItemFactory
import unnamed.defaultCreationExtras
import unnamed.findChildView
import unnamed.findNavController
import unnamed.headerItemFactory
import unnamed.lessonsItemFactory
import unnamed.navigateSafely
import unnamed.observeFlow
import unnamed.promotionItemFactory
import unnamed.quickPracticeItemFactory
import unnamed.setupToolbar
import unnamed.statsItemFactory

class DashboardFragment : Fragment() {

    private lateinit var viewModel: DashModelLoader

    lateinit var appSettings: AppPreferences

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var viewModelFactory: DependencyResolver

    /**
     * Built on first use in onActivityCreated, after onAttach has set up viewModel.
     */
    private val adapter by lazy {
        DashboardWiring(this)
    }

    private var binding: ChapterListBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast fails with ClassCastException unless the application is a
        // StaveReadingTrainerApplication.
        val injector =
            (context.applicationContext as StaveReadingTrainerApplication).createFragmentInjector(
                this
            ) as FragmentInjector

        val component = injector.component
        val dailyExercisesItemFactory = DailyExercisesItemFactory(component.dailyExercisesProvider)
        // The section factory needs the provider map it belongs to, so its delegate is set once the map exists
        val sectionItemFactory = DelegateProvider()
        // This map and the ImmutableMap below hold the same eight entries, and each is sized for
        // 8. Add or remove an item type in both.
        val providerMapBuilder = ProviderMapBuilder(8)
        providerMapBuilder.put(LessonsItem::class.java, lessonsItemFactory)
        providerMapBuilder.put(CustomExercisesItem::class.java, customExercisesItemFactory)
        providerMapBuilder.put(QuickPracticeItem::class.java, quickPracticeItemFactory)
        providerMapBuilder.put(DailyExercisesItem::class.java, dailyExercisesItemFactory)
        providerMapBuilder.put(StatsItem::class.java, statsItemFactory)
        providerMapBuilder.put(PromotionItem::class.java, promotionItemFactory)
        providerMapBuilder.put(SectionItem::class.java, sectionItemFactory)
        providerMapBuilder.put(HeaderItem::class.java, headerItemFactory)
        val mapProvider = MapProvider(providerMapBuilder.map)
        val resolverFactory = DependencyResolverFactory(mapProvider)
        val sectionDelegate = SectionItemFactory(resolverFactory)
        // The delegate may be set only once. A second assignment throws instead of replacing it.
        if (sectionItemFactory.delegate != null) {
            throw IllegalStateException()
        }
        sectionItemFactory.delegate = sectionDelegate

        val providerFactory = component.viewModelFactoryProvider.get()
        val viewModelResolver = ViewModelResolver(viewModelStore, providerFactory, defaultCreationExtras(this))
        val modelClass = DashModelLoader::class
        // Local and anonymous classes have no qualified name, so they cannot form the key.
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key uses ViewModelProvider's default-key format. The same instance is returned for
        // this fragment's ViewModelStore across recreation.
        viewModel = viewModelResolver.get(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
        ) as DashModelLoader

        val providers = ImmutableMap.builderWithExpectedSize<Class<*>, Any>(8)
            .put(LessonsItem::class.java, lessonsItemFactory)
            .put(CustomExercisesItem::class.java, customExercisesItemFactory)
            .put(QuickPracticeItem::class.java, quickPracticeItemFactory)
            .put(DailyExercisesItem::class.java, dailyExercisesItemFactory)
            .put(StatsItem::class.java, statsItemFactory)
            .put(PromotionItem::class.java, promotionItemFactory)
            .put(SectionItem::class.java, sectionItemFactory)
            .put(HeaderItem::class.java, headerItemFactory)
            .build()
        viewModelFactory = DependencyResolver(providers)
        appSettings = component.appPreferences()
        firebaseAnalytics = component.firebaseAnalyticsProvider.get()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Only reported on first creation, not when the fragment is restored with saved state.
        if (savedInstanceState == null) {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "Dashboard", null)
        }

        // The span count of 3 must match the 3 given to configureRecycler below.
        val layoutManager = GridLayoutManager(requireActivity(), 3).apply {
            spanSizeLookup = SpanSizeLookupFactory(this@DashboardFragment)
        }

        // binding is non-null only between onCreateView and onDestroyView, so these !! calls rely
        // on that window.
        binding!!.recyclerView.apply {
            this.adapter = this@DashboardFragment.adapter
            this.layoutManager = layoutManager
        }
        configureRecycler(binding!!.recyclerView, 3)
        binding!!.recyclerView.addItemDecoration(
            SpaceMeasurementUtils(
                resources
            )
        )

        // Every dashboard emission replaces the adapter's list.
        observeFlow(viewModel.dashboard) { adapter.submitList(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // id always names the next view being looked up, so the exception reports the first
        // missing one. The order checked is app bar, recycler view, toolbar.
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        var id = R.id.app_bar_layout
        if (findChildView(view, R.id.app_bar_layout) as AppBarLayout? != null) {
            id = R.id.recycler_view
            val recyclerView = findChildView(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.toolbar
                val toolbar = findChildView(view, R.id.toolbar) as MaterialToolbar?
                if (toolbar != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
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
        // Dropped here so the fragment holds no views while it has no view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on binding set in onCreateView, which runs before this.
        setupToolbar(binding!!.toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_settings) {
            findNavController(this).navigateSafely(R.id.dashboardFragment, NavActionDirections(R.id.openPreferences))
        }
        if (item.itemId == R.id.menu_item_about) {
            findNavController(this).navigateSafely(R.id.dashboardFragment, NavActionDirections(R.id.openAboutFragment))
        }
        // Returns false even after navigating, so the selection is not reported as consumed.
        return false
    }
}
