/*
 * Shows the FAQ for the app's language as Markdown rendered by Markwon. onCreate reads the asset
 * file off the main thread once per fragment instance and caches its text in faqText. Views
 * created later, such as after returning from the back stack, are filled again in onViewCreated
 * without rereading the file.
 */
package com.elsania.clefs.features.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elsania.clefs.R
import com.elsania.clefs.databinding.FragmentFaqBinding
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setupToolbar
import java.io.BufferedReader
import java.io.InputStreamReader

class FAQFragment : Fragment() {

    private var binding: FragmentFaqBinding? = null
    private lateinit var markwon: Markwon
    /**
     * Null until the asset has been read; after that it lets a recreated view be filled straight
     * away.
     */
    private var faqText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        this.binding = FragmentFaqBinding.inflate(inflater, container, false)
        return findBinding().getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and recreated in
        // onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = findBinding()
        setupToolbar(binding.toolbar)
        faqText?.let { markwon.setMarkdown(binding.theoryTextView, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markwon = Markwon.builder(requireContext()).build()
        // The string resource picks the folder, so a value of en reads faq/en/index.md.
        val filePath = "faq/" + requireActivity().getString(R.string.faq_language) + "/index.md"
        // Tied to the fragment's lifecycle rather than the view's, so the file is read once per
        // fragment creation. It runs once the fragment has started, when its view exists.
        lifecycleScope.launchWhenStarted {
            val txtString = withContext(Dispatchers.IO) {
                val stream = requireActivity().getAssets().open(filePath)
                // Lines are joined with \n, so the text drops any trailing newline the file has.
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                    reader.lineSequence().joinToString("\n")
                }
            }
            binding!!.scrollView.scrollTo(0, 0)
            markwon.setMarkdown(binding!!.theoryTextView, txtString)
            faqText = txtString
        }
    }

    private fun findBinding(): FragmentFaqBinding {
        return binding!!
    }
}
