package com.elsania.clefs.features.chapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import unnamed.ChapterListBinding
import unnamed.ChapterListDiffCallback
import unnamed.ChapterListHomeFragmentToLessonsAction
import unnamed.ChapterListHomeViewModel
import unnamed.ChapterListItem
import unnamed.ChapterProgressQuery
import unnamed.ClefClickListener
import unnamed.ClefPairModel
import unnamed.UnlockedAchievementsQuery
import unnamed.adapterBuilder
import unnamed.applyStatusBarMargin
import unnamed.collectWithHandler
import unnamed.createRoomFlow
import unnamed.findChildView
import unnamed.navControllerOf
import unnamed.navigateSafely
import unnamed.reportMissingView
import unnamed.setUpRecyclerView

class ChapterListHomeFragment : Fragment() {
    private val viewModel: ChapterListHomeViewModel by viewModels()
    private var binding: ChapterListBinding? = null
    private lateinit var recyclerView: RecyclerView

    /**
     * Flows are built here, not in onCreateView, so they are set up once per activity creation and
     * outlive view recreation; results reach the adapter, which is not tied to the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val homeViewModel = viewModel
        val achievementProgressFlow = createRoomFlow(
            homeViewModel.achievementDao.database,
            false,
            arrayOf("achievement"),
            UnlockedAchievementsQuery(0)
        )
        val chapterProgressFlow = createRoomFlow(
            homeViewModel.chapterProgressDao.database,
            false,
            arrayOf("chapter_progress"),
            ChapterProgressQuery(14)
        )
        // Index the stored progress by chapter id
        val chapterProgressById = chapterProgressFlow.map { progressList ->
            progressList.associateBy { it.chapterId }
        }
        // combine emits only after both the progress map and the achievement list have emitted
        // once, then rebuilds the whole item list whenever either table changes.
        val exerciseList = combine(
            chapterProgressById, achievementProgressFlow
        ) { chapterProgress, achievementsList ->
            chapterProgress.toChapterListItems(homeViewModel.resources, achievementsList)
        }.asLiveData()
        collectWithHandler(this, exerciseList, ::onExerciseListUpdated)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chapter_list, container, false)
        // Bind the required children, remembering the first one that is missing
        var missingId = R.id.app_bar_layout
        if ((findChildView(view, R.id.app_bar_layout) as AppBarLayout?) != null) {
            missingId = R.id.recycler_view
            val recyclerView = findChildView(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = findChildView(view, R.id.toolbar) as MaterialToolbar?
                if (toolbar != null) {
                    // Assumes the layout root is a ConstraintLayout; any other root type throws
                    // here.
                    val root = view as ConstraintLayout
                    binding = ChapterListBinding(root, recyclerView, toolbar)
                    return root
                }
            }
        }
        reportMissingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // On a missing child, no binding is created and no view is returned.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is non-null only between a successful onCreateView and onDestroyView, so these
        // !! are valid only in that window.
        applyStatusBarMargin(binding!!.toolbar)
        recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            resources.getInteger(R.integer.chapter_grid_columns)
        )
        recyclerView.adapter = adapter
        setUpRecyclerView(recyclerView, 3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment does not hold a destroyed view hierarchy.
        binding = null
    }

    private val adapter = adapterBuilder().apply {
        listener = ClefClickListener(::itemClicked)
    }.build(ChapterListDiffCallback(0))

    private fun itemClicked(model: ChapterListItem) {
        // Only chapter items navigate; the spacer and achievement items ignore clicks.
        if (model is ClefPairModel) {
            val chapter = model.chapter
            val action =
                ChapterListHomeFragmentToLessonsAction(
                    ExerciseListParameters.Standard(chapter.id),
                    chapter.title,
                    chapter.number
                )
            navigateSafely(navControllerOf(this), R.id.lessonsHomeFragment, action)
        }
    }

    private fun onExerciseListUpdated(models: List<ChapterListItem>) {
        adapter.setModels(models)
    }
}
