/*
 * Shows a chapter of theory articles one page at a time, rendering each article's Markdown from
 * the app's assets into a scrolling text view. The pages are the navigation argument's article
 * followed by its chapter's nextArticles. chapterIndex picks the page shown, and it is kept across
 * recreation through the saved state. onCreateView builds the binding, and onActivityCreated
 * builds Markwon and the page list before the first loadPage. onButtonClicked either advances the
 * index and reloads or leaves the screen.
 */
package com.elsania.clefs.features.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.navigation.fragment.navArgs
import com.elsania.clefs.R
import com.elsania.clefs.database.dto.AccessState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickAction
import unnamed.ExerciseListToLessonAction
import unnamed.TheoryChapterBinding
import unnamed.TheoryChapterFragmentArgs
import unnamed.AndroidCompatHelper.setupToolbar
import unnamed.ViewLookup

class TheoryChapterFragment : Fragment() {
  /**
   * Holds the views between onCreateView and onDestroyView; the !! uses elsewhere throw if reached
   * outside that window.
   */
  private var binding: TheoryChapterBinding? = null

  private val viewModel: TheoryChapterFragmentArgs by navArgs()

  private lateinit var markwon: Markwon
  /**
   * Filled in onActivityCreated and empty until then, so loadPage must not run earlier.
   */
  private var chapters: List<TheoryArticle> = emptyList()
  /**
   * Position in chapters of the page shown, from 0 to chapters.size - 1.
   */
  private var chapterIndex: Int = 0

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val fragmentView = inflater.inflate(R.layout.fragment_theory_chapter, container, false)
    // Id of the required view looked up last, reported when it is missing
    var missingId = R.id.app_bar_layout
    // Each lookup first records its id in missingId, so the exception below names the first view
    // that was not found.
    if (fragmentView.findViewById<AppBarLayout>(R.id.app_bar_layout) != null) {
      missingId = R.id.button_next
      val button = fragmentView.findViewById<Button>(R.id.button_next)
      if (button != null) {
        missingId = R.id.frameLayout
        val frameLayout = fragmentView.findViewById<FrameLayout>(R.id.frameLayout)
        if (frameLayout != null) {
          missingId = R.id.scroll_view
          val scrollView = fragmentView.findViewById<ScrollView>(R.id.scroll_view)
          if (scrollView != null) {
            missingId = R.id.theory_text_view
            val textView = fragmentView.findViewById<TextView>(R.id.theory_text_view)
            if (textView != null) {
              missingId = R.id.toolbar
              val toolbar = fragmentView.findViewById<MaterialToolbar>(R.id.toolbar)
              if (toolbar != null) {
                // The root must be a ConstraintLayout; any other root type makes this cast throw.
                val root = fragmentView as ConstraintLayout
                binding = TheoryChapterBinding(root, button, frameLayout, scrollView, textView, toolbar)

                return root
              }
            }
          }
        }
      }
    }
    throw NullPointerException(
      "Missing required view with ID: " + fragmentView.resources.getResourceName(missingId)
    )
  }

  override fun onDestroyView() {
    // Dropped so the fragment keeps no views after they are destroyed, since a fragment on the
    // back stack outlives its view.
    binding = null

    super.onDestroyView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Read back in onActivityCreated, so a recreated fragment reopens the same page.
    outState.putInt(CHAPTER_INDEX_KEY, chapterIndex)

    super.onSaveInstanceState(outState)
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Markwon's core renders the articles' Markdown; its image and table plugins are not in the
    // build, and the articles use neither.
    val markdownBuilder = Markwon.builder(requireContext())
    markwon = markdownBuilder.build()

    // Page 0 is the article passed in, followed by the chapter's other articles; a chapter with
    // two next articles gives three pages.
    val chapterArticles = ArrayList<TheoryArticle>()
    chapterArticles.add(viewModel.article)
    chapterArticles.addAll(viewModel.chapter.nextArticles as List<TheoryArticle>)
    chapters = chapterArticles
    // Without saved state the chapter starts at page 0.
    chapterIndex = savedInstanceState?.getInt(CHAPTER_INDEX_KEY) ?: 0

    // Runs only after markwon, chapters and chapterIndex are set, because loadPage reads all
    // three.
    loadPage()

    binding!!.button.setOnClickListener(ClickAction(this, 13.toByte()))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupToolbar(this, binding!!.toolbar)

    super.onViewCreated(view, savedInstanceState)
  }

  fun loadPage() {
    val chapterIndex = chapterIndex
    val button = binding!!.button
    // With three pages only index 2 is last, and the label then depends on whether the chapter's
    // lesson can be started.
    val isLastChapter = chapterIndex == chapters.size - 1
    if (isLastChapter) {
      val chapterState = viewModel.chapter.accessState
      if (chapterState is AccessState.Unlocked) {
        val startLesson = getString(
          R.string.start_template,
          viewModel.chapter.exercise.title
        )
        button.text = startLesson
      } else {
        button.text = getString(R.string.back_to_exercises)
      }
    } else {
      button.text = getString(R.string.next_chapter)
    }
    val article = chapters[chapterIndex]
    val languageCode = resources.getString(R.string.theory_language_folder)
    // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed; the
    // file is read on the IO dispatcher and the views are updated back on the main thread.
    viewLifecycleOwner.lifecycleScope.launch {
      val markdown = withContext(Dispatchers.IO) {
        // The language folder comes from a string resource, so the resource qualifiers for the
        // device's locale choose which translated file is read.
        resources.assets.open("theory/${article.path}/${languageCode}/index.md")
          .bufferedReader(Charsets.UTF_8)
          .useLines { it.joinToString("\n") }
      }
      // Back to the top, so a new page does not open at the previous page's scroll position.
      binding!!.scrollView.scrollTo(0, 0)
      markwon.setMarkdown(binding!!.textView, markdown)
    }
  }

  /**
   * The button steps to the next article; on the last one it starts the chapter's lesson when it
   * is unlocked, else it goes back to the exercises.
   */
  fun onButtonClicked() {
    // With three pages, presses at index 0 and 1 move to pages 1 and 2, and a press at index 2
    // leaves the screen.
    if (chapterIndex < chapters.size - 1) {
      chapterIndex++
      loadPage()
    } else if (viewModel.chapter.accessState is AccessState.Unlocked) {
      val lesson = viewModel.chapter.exercise
      findNavController(this).navigate(ExerciseListToLessonAction(lesson.title, lesson.id))
    } else {
      findNavController(this).navigateUp()
    }
  }

  companion object {
    private const val CHAPTER_INDEX_KEY: String = "chapter_index"
  }
}
