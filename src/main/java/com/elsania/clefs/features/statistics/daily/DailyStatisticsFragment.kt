/*
 * Shows daily statistics as cards in a staggered grid and lets the user open a goal configurator
 * from the goal card. onAttach gets the view model from the application's injector and creates the
 * resolver the adapter is built with. onCreateView binds the views, onViewCreated sets up the
 * toolbar and grid, and onActivityCreated streams the view model's items into the adapter. The
 * order is required: onAttach must run before the lazy adapter or the collector is touched.
 */
package com.elsania.clefs.features.statistics.daily

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import unnamed.AndroidCompatHelper
import unnamed.ChapterListBinding
import unnamed.DailyStatisticsViewModel
import unnamed.DailyStatsItem
import unnamed.DependencyResolver
import unnamed.FragmentInjector
import unnamed.DailyGoalModel
import unnamed.ShowGoalConfiguratorAction
import unnamed.SpaceMeasurementUtils
import unnamed.WireAdapter
import unnamed.navigateSafely
import unnamed.FragmentViewModelLookup

class DailyStatisticsFragment : Fragment() {

	/**
	 * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var viewModel: DailyStatisticsViewModel
	/**
	 * Built in onAttach from an empty map and 1, then handed to the adapter.
	 */
	lateinit var emptyMapHolder: DependencyResolver

	/**
	 * Non-null only between onCreateView and onDestroyView.
	 */
	private var binding: ChapterListBinding? = null

	/**
	 * Built lazily because emptyMapHolder is only assigned in onAttach, so the adapter must not be
	 * created before onAttach has run.
	 */
	private val wireAdapter: WireAdapter by lazy { WireAdapter(emptyMapHolder, ::onItemClicked) }

	@Deprecated("Deprecated in Java")
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Reads viewModel, so onAttach must already have assigned it. Collected while the view is
		// started.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Each emission replaces the adapter's list; collection is cancelled when the view
				// drops below STARTED and restarts when it returns.
				viewModel.wires.collect { items -> wireAdapter.submitList(items) }
			}
		}
	}

	// Binds the layout's views by ID and reports the first one that is missing.
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = inflater.inflate(R.layout.fragment_daily_statistics, container, false)

		// Holds the ID about to be checked, so the exception names the first absent view; for
		// example, if the app bar exists but the recycler does not, it ends as recycler_view.
		var missingId = R.id.app_bar_layout
		if (root.findViewById<AppBarLayout>(R.id.app_bar_layout) != null) {
			missingId = R.id.recycler_view
			val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)
			if (recyclerView != null) {
				missingId = R.id.toolbar
				val toolbar = root.findViewById<MaterialToolbar>(R.id.toolbar)
				if (toolbar != null) {
					// Assumes the layout's root is a ConstraintLayout; any other root throws
					// ClassCastException.
					val layout = root as ConstraintLayout
					binding = ChapterListBinding(layout, recyclerView, toolbar)
					return layout
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Throws if onCreateView did not produce a binding.
		val binding = binding!!
		AndroidCompatHelper.setupToolbar(this, binding.toolbar)
		initRecyclerView(this.binding!!)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropped when the view goes away so the fragment holds no views while it has none;
		// onViewCreated must not run again until onCreateView rebinds.
		binding = null
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		val applicationContext = context.applicationContext
		val component = (applicationContext as StaveReadingTrainerApplication).createFragmentInjector(this) as FragmentInjector
		val factory = component.component.viewModelFactoryProvider.get()
		// Scoped to this fragment's viewModelStore, so the same view model instance is returned
		// across configuration changes.
		val lookup = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
		val modelClass = DailyStatisticsViewModel::class
		val qualifiedName = modelClass.qualifiedName
		if (qualifiedName != null) {
			// Uses the same key format as ViewModelProvider's default get, so the instance matches
			// one obtained without an explicit key.
			viewModel = lookup.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java)
			emptyMapHolder = DependencyResolver(emptyMap<Any, Any>(), 1)
			return
		}
		// qualifiedName is null only for local or anonymous classes.
		throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
	}

	private fun initRecyclerView(binding: ChapterListBinding) {
		binding.recyclerView.run {
			// The column count comes from a resource, so it can differ between configurations.
			layoutManager = StaggeredGridLayoutManager(
					resources.getInteger(R.integer.clef_stat_columns),
					StaggeredGridLayoutManager.VERTICAL
			)
			// The first access here is what creates the lazy adapter.
			adapter = this@DailyStatisticsFragment.wireAdapter
			addItemDecoration(SpaceMeasurementUtils(resources))
		}
	}

	// Tapping the daily goal card opens the goal configurator dialog.
	private fun onItemClicked(item: DailyStatsItem) {
		// Taps on other item types are ignored.
		if (item is DailyGoalModel) {
			findNavController(this).navigateSafely(
					R.id.dailyStatisticsFragment,
					ShowGoalConfiguratorAction(R.id.showDailyGoalConfiguratorDialog)
			)
		}
	}
}
