/*
 * Shows one clef's statistics as a staggered grid list fed by the page view model, with the empty
 * text shown when the list has no sections. onAttach must run before the view exists, because it
 * reads the view model factory from the repository of a ClefStatisticsFragment parent. While the
 * view is at least started, two flows are collected side by side. Each sections list replaces the
 * adapter's models, and each quick exercise emitted is opened through navigation. handleClick
 * passes a header's clef to the view model.
 */
package com.elsania.clefs.features.statistics.clef.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elsania.clefs.R
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.statistics.clef.ClefStatisticsFragment
import kotlinx.coroutines.launch
import unnamed.AppComponent
import unnamed.AnswerStatsWire
import unnamed.ClefNoteBinding
import unnamed.ClefStatisticsPageViewModel
import unnamed.DependencyResolver
import unnamed.HeaderItem
import unnamed.HeaderWire
import unnamed.ModelAdapter
import unnamed.ServiceFactory
import unnamed.OpenQuickExercise
import unnamed.SpaceMeasurementUtils
import unnamed.StatisticsCardAdapter
import javax.inject.Provider

/**
 * One clef's page of the clef statistics: its header with the quick practice button, the graph of
 * the last eight days, the answer figures and the best and worst notes, read from the database.
 */
class ClefStatisticsInnerFragment : Fragment() {

    lateinit var viewModel: ClefStatisticsPageViewModel

    /** The page's wires; the notes card names notes. Set in onAttach. */
    @JvmField
    var wireFactory: DependencyResolver? = null

    /**
     * Built on first use and then kept for the fragment's whole life across view re-creations,
     * which is why onDestroyView detaches it from the old list.
     */
    private val wireAdapter: ModelAdapter by lazy { ClefStatisticsWireProvider(this).invoke() as ModelAdapter }

    /**
     * Read from the arguments on each access, so it throws when the arguments hold no StandardClef
     * under ARG_CLEF, as newInstance stores it.
     */
    val clef: StandardClef get() = requireArguments().getSerializable(ARG_CLEF) as StandardClef

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when this fragment is not nested, or when its parent is of another type.
        val component = (requireParentFragment() as ClefStatisticsFragment).repository
        // The provider is scoped to this fragment, so every clef page keeps its own view model.
        viewModel = ViewModelProvider(this, (component.value as AppComponent).viewModelFactoryProvider.get())[ClefStatisticsPageViewModel::class.java]
        wireFactory = DependencyResolver(mapOf(
            StatisticsCardAdapter::class.java to Provider { StatisticsCardAdapter() },
            ClefNoteBinding::class.java to ServiceFactory(ServiceFactory(Provider { context }, 23), 4),
            AnswerStatsWire::class.java to Provider { AnswerStatsWire() },
            HeaderWire::class.java to Provider { HeaderWire() },
        ), 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.clef_statistics_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.requireViewById<RecyclerView>(R.id.recycler_view)
        val emptyText = view.requireViewById<View>(R.id.empty_text)
        recyclerView.layoutManager = StaggeredGridLayoutManager(resources.getInteger(R.integer.clef_stat_columns), StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = wireAdapter
        recyclerView.addItemDecoration(SpaceMeasurementUtils(resources))
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collections are cancelled when the view drops below STARTED and start again
            // when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This inner launch lets sections run beside the quickExercises collect below. A
                // collect suspends while its flow runs, so without this launch the second collect
                // would not start until the first one ends.
                launch {
                    viewModel.sections(clef).collect { sections ->
                        wireAdapter.models = sections
                        // A clef without answers this week has no sections.
                        emptyText.visibility = if (sections.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
                viewModel.quickExercises.collect { exercise ->
                    findNavController(this@ClefStatisticsInnerFragment).navigate(OpenQuickExercise(exercise.title, exercise.id))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the retained adapter so it does not hold the destroyed list.
        requireView().requireViewById<RecyclerView>(R.id.recycler_view).adapter = null
    }

    /** The header's practice button makes a quick exercise of this clef and opens it. */
    fun handleClick(model: Any) {
        // Clicks on any other model are ignored.
        if (model is HeaderItem) {
            viewModel.startQuickPractice(model.clef)
        }
    }

    companion object {
        const val ARG_CLEF = "clef"

        /**
         * The clef goes into the arguments bundle, so it is restored when the system re-creates
         * the fragment.
         */
        fun newInstance(clef: StandardClef) = ClefStatisticsInnerFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_CLEF, clef) }
        }
    }
}
