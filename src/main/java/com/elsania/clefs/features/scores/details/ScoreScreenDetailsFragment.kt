/*
 * Shows the detail breakdown of one finished score in a vertical list. The view inflates a
 * binding, and once the activity exists the fragment attaches the adapter, reads the score from
 * its arguments and observes the view model's load result, pushing each non-null list into the
 * adapter. The binding lives only from view creation to view destruction, while the lazily created
 * adapter is kept for the fragment's whole life.
 */
package com.elsania.clefs.features.scores.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elsania.clefs.features.common.dto.ScoreDto
import unnamed.ModelAdapter
import unnamed.PracticeModel
import unnamed.ScoreScreenDetailsBinding
import unnamed.ViewModelFactory
import unnamed.observe

class ScoreScreenDetailsFragment : Fragment() {

    companion object {
        /**
         * The caller must put a parcelable score under this key in the arguments; if it is
         * missing, the list is attached but never filled.
         */
        const val FRAGMENT_DETAILS_SCORE_MODEL_KEY = "DETAILS_FRAGMENT_SCORE_MODEL"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScoreScreenDetailsBinding.inflate(inflater, container, false)
        _binding = binding

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val score = arguments?.getParcelable<ScoreDto>(FRAGMENT_DETAILS_SCORE_MODEL_KEY) ?: return
        observe(viewModel.load(score), ::onModelUpdated)
    }

    private fun onModelUpdated(models: List<PracticeModel>?) {
        if (models != null) {
            adapter.setModels(models)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter releases the old view from the list, because the adapter itself
        // outlives the view.
        binding.recyclerView.adapter = null
        _binding = null
    }

    private var _binding: ScoreScreenDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    private val viewModel: ScoreScreenDetailsViewModel by viewModels { ViewModelFactory(this) }

    private val adapter by lazy { ModelAdapter() }
}
