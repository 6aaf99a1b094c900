/*
 * Shows the chapters as a grid and opens a chapter's lessons when one is tapped. The view model
 * supplies two Room queries, one over the achievement table and one over chapter progress. Each
 * query re-runs when its table changes. Their results are combined into list items and pushed into
 * an adapter that the fragment creates once and keeps. The binding exists only between
 * onCreateView and onDestroyView. onViewCreated depends on onCreateView having set it, and the
 * observer in onActivityCreated is tied to the view lifecycle, which is only available once a view
 * exists.
 */
package com.elsania.clefs.features.chapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.room.coroutines.createFlow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import unnamed.ChapterListBinding
import unnamed.ChapterListHomeFragmentToLessonsAction
import unnamed.ChapterListHomeViewModel
import unnamed.ChapterListItem
import unnamed.ChapterProgress
import unnamed.ItemListener
import unnamed.MultiQueryFunction
import unnamed.QueryFunction
import unnamed.WireConfig
import kotlinx.coroutines.flow.Flow
import unnamed.ClefPairModel
import unnamed.CloseableUtils
import unnamed.navigateSafely

class ChapterListHomeFragment : Fragment() {
    /**
     * Scoped to this fragment, so the same view model and its DAOs survive view recreation.
     */
    private val viewModel: ChapterListHomeViewModel by viewModels()
    /**
     * Null outside the view's lifetime; the !! uses in onViewCreated rely on onCreateView having
     * assigned it.
     */
    private var binding: ChapterListBinding? = null

    /**
     * Flows are built here, not in onCreateView, and are observed for the current view's lifetime,
     * so each view recreation replaces the previous observer; results reach the adapter.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val homeViewModel = viewModel
        // The casts are unchecked, so a query that returns a different element type only fails
        // later, when elements are read.
        @Suppress("UNCHECKED_CAST")
        val achievementProgressFlow = createFlow(
            homeViewModel.achievementDao.database,
            false,
            arrayOf("achievement"),
            MultiQueryFunction(0)
        ) as Flow<List<String>>
        @Suppress("UNCHECKED_CAST")
        val chapterProgressFlow = createFlow(
            homeViewModel.chapterProgressDao.database,
            false,
            arrayOf("chapter_progress"),
            QueryFunction(14)
        ) as Flow<List<ChapterProgress>>
        // Index the stored progress by chapter id
        val chapterProgressById = chapterProgressFlow.map { progressList ->
            progressList.associateBy { it.id }
        }
        // combine waits for one emission from each flow and then emits again whenever either
        // changes. For example, a new achievement row rebuilds every item from the latest progress
        // map.
        val exerciseList = combine(
            chapterProgressById, achievementProgressFlow
        ) { chapterProgress, achievementsList ->
            chapterProgress.toChapterListItems(homeViewModel.resources, achievementsList)
        }.asLiveData()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. Reading it
        // requires a created view, which exists by the time onActivityCreated runs.
        exerciseList.observe(viewLifecycleOwner, ::onExerciseListUpdated)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chapter_list, container, false)
        // Bind the required children, remembering the first one that is missing
        var missingId = R.id.app_bar_layout
        // The checks are nested so the first absent child decides the error. For example, if
        // recycler_view is missing, missingId stays at recycler_view and the exception names it.
        if (view.findViewById<AppBarLayout>(R.id.app_bar_layout) != null) {
            missingId = R.id.recycler_view
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
                if (toolbar != null) {
                    // Assumes the layout's root is a ConstraintLayout; any other root throws
                    // ClassCastException here.
                    val root = view as ConstraintLayout
                    binding = ChapterListBinding(root, recyclerView, toolbar)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.toolbar.setNavigationOnClickListener { findNavController(this).navigateUp() }
        val recyclerView = binding!!.recyclerView
        // The column count comes from an integer resource, so it can differ by configuration.
        recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            resources.getInteger(R.integer.chapter_grid_columns)
        )
        // The adapter is a fragment field, so a recreated view gets the adapter with its last
        // models already set.
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the retained adapter and drops the binding so neither holds the destroyed view hierarchy.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    /**
     * Built once per fragment instance. Every clicked item is cast to ChapterListItem before
     * dispatch.
     */
    private val adapter = CloseableUtils.newBuilder().apply {
        clickDispatcher = ItemListener { _, item, _ -> itemClicked(item as ChapterListItem) }
    }.build(WireConfig(0))

    private fun itemClicked(model: ChapterListItem) {
        // Only chapter pair items navigate. Taps on the empty spacer or on achievement items do
        // nothing.
        if (model is ClefPairModel) {
            val chapter = model.chapter
            val action =
                ChapterListHomeFragmentToLessonsAction(
                    ExerciseListParameters.Standard(chapter.id),
                    chapter.title,
                    chapter.number
                )
            findNavController(this).navigateSafely(R.id.lessonsHomeFragment, action)
        }
    }

    private fun onExerciseListUpdated(models: List<ChapterListItem>) {
        // Each emission replaces the whole model list rather than patching it.
        adapter.models = models
    }
}
