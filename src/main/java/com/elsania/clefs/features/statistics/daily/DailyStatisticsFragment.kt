package com.elsania.clefs.features.statistics.daily

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.b
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.common.collect.ImmutableMap
import unnamed.AndroidCompatHelper
import unnamed.BindingFailures
import unnamed.ChapterListBinding
import unnamed.DailyStatisticsViewModel
import unnamed.DefaultExtras
import unnamed.DependencyResolver
import unnamed.Failures
import unnamed.FragmentComponent
import unnamed.FragmentViewModelLookup
import unnamed.LifecycleCollection
import unnamed.NavControllers
import unnamed.RangeEmptyModel
import unnamed.RangeModel
import unnamed.RecyclerViewSetup
import unnamed.SafeNavigation
import unnamed.ShowGoalConfiguratorAction
import unnamed.ViewBindingSupport
import unnamed.ViewModelFactory
import unnamed.WireAdapter

class DailyStatisticsFragment : b() {

	lateinit var viewModel: DailyStatisticsViewModel
	lateinit var emptyMapHolder: DependencyResolver

	private var binding: ChapterListBinding? = null

	/**
	 * Built lazily because emptyMapHolder is only assigned in y, so the adapter must not be
	 * created before y has run.
	 */
	private val wireAdapter: WireAdapter by lazy { WireAdapter(emptyMapHolder, ::onItemClicked) }

	override fun w(savedInstanceState: Bundle?) {
		super.w(savedInstanceState)
		// Reads viewModel, so y must already have assigned it.
		LifecycleCollection.collectWhenStarted(this, viewModel.wires) { items -> wireAdapter.submitList(items) }
	}

	// Binds the layout's views by ID and reports the first one that is missing.
	override fun C(inflater: LayoutInflater, container: ViewGroup?): View? {
		val root = inflater.inflate(R.layout.fragment_daily_statistics, container, false)

		// Each lookup first records the ID it is about to check, so the failure message names the
		// first view that is absent.
		var missingId = R.id.app_bar_layout
		if (ViewBindingSupport.findChildViewById(root, R.id.app_bar_layout) as AppBarLayout? != null) {
			missingId = R.id.recycler_view
			val recyclerView = ViewBindingSupport.findChildViewById(root, R.id.recycler_view) as RecyclerView?
			if (recyclerView != null) {
				missingId = R.id.toolbar
				val toolbar = ViewBindingSupport.findChildViewById(root, R.id.toolbar) as MaterialToolbar?
				if (toolbar != null) {
					val layout = root as ConstraintLayout
					binding = ChapterListBinding(layout, recyclerView, toolbar)
					return layout
				}
			}
		}
		BindingFailures.fail("Missing required view with ID: " + root.resources.getResourceName(missingId))
		return null
	}

	override fun O(view: View, savedInstanceState: Bundle?) {
		super.O(view, savedInstanceState)
		// Non-null only after C returned a layout and before E clears it.
		val binding = binding!!
		AndroidCompatHelper.setupToolbar(this, binding.toolbar)
		initRecyclerView(this.binding!!)
	}

	override fun E() {
		super.E()
		// Dropped when the view goes away so the fragment holds no views while it has none; O must
		// not run again until C rebinds.
		binding = null
	}

	override fun y(context: Context) {
		super.y(context)
		val applicationContext = context.applicationContext
		val component = (applicationContext as StaveReadingTrainerApplication).fragmentComponent(this) as FragmentComponent
		val factory = component.appComponent.viewModelFactoryProvider.get() as ViewModelFactory
		val lookup = FragmentViewModelLookup(e(), factory, DefaultExtras.of(this))
		val modelClass = DailyStatisticsViewModel::class
		val qualifiedName = modelClass.qualifiedName
		if (qualifiedName != null) {
			// The key follows ViewModelProvider's default-key format, the prefix plus the class's
			// qualified name.
			viewModel = lookup.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as DailyStatisticsViewModel
			emptyMapHolder = DependencyResolver(ImmutableMap.of())
			return
		}
		// Reached only when qualifiedName is null, which is the case for local and anonymous
		// classes.
		Failures.invalidArgument("Local and anonymous classes can not be ViewModels")
	}

	private fun initRecyclerView(binding: ChapterListBinding) {
		binding.recyclerView.run {
			layoutManager = StaggeredGridLayoutManager(
					resources.getInteger(R.integer.clef_stat_columns),
					StaggeredGridLayoutManager.VERTICAL
			)
			adapter = this@DailyStatisticsFragment.wireAdapter
			RecyclerViewSetup.configure(this, 3)
		}
	}

	// Tapping the daily goal card opens the goal configurator dialog.
	private fun onItemClicked(item: RangeModel) {
		// Items of any other type are ignored.
		if (item is RangeEmptyModel) {
			SafeNavigation.navigate(
					NavControllers.of(this),
					R.id.dailyStatisticsFragment,
					ShowGoalConfiguratorAction(R.id.showDailyGoalConfiguratorDialog)
			)
		}
	}
}
