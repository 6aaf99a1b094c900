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
import androidx.navigation.fragment.navArgs
import com.elsania.clefs.R
import com.elsania.clefs.database.dto.AccessState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickAction
import unnamed.ErrorHelper
import unnamed.ImageLoaderBuilder
import unnamed.ImageResolver
import unnamed.InsetsHandler
import unnamed.InsetsHelper
import unnamed.LineJoiner
import unnamed.MarkdownRenderer
import unnamed.RendererPlugin
import unnamed.SchemeHandler
import unnamed.SpacingConfig
import unnamed.TheoryChapterBinding
import unnamed.TheoryChapterFragmentArgs
import unnamed.ViewLookup
import unnamed.setupToolbar

/**
 * Shows one article per page: the article passed in the navigation arguments first, then the
 * chapter's own articles, stepping forward with the button.
 */
class TheoryChapterFragment : Fragment() {
  private var binding: TheoryChapterBinding? = null

  private val viewModel: TheoryChapterFragmentArgs by navArgs()

  private lateinit var markwon: MarkdownRenderer
  private var chapters: List<TheoryArticle> = emptyList()
  /**
   * Position in chapters, saved in onSaveInstanceState so a recreated fragment reopens the same
   * page.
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
    // missingId is set before each lookup, so the error names the first required view that was not
    // found.
    if (ViewLookup.findChildView<AppBarLayout>(fragmentView, R.id.app_bar_layout) != null) {
      missingId = R.id.button_next
      val button = ViewLookup.findChildView<Button>(fragmentView, R.id.button_next)
      if (button != null) {
        missingId = R.id.frameLayout
        val frameLayout = ViewLookup.findChildView<FrameLayout>(fragmentView, R.id.frameLayout)
        if (frameLayout != null) {
          missingId = R.id.scroll_view
          val scrollView = ViewLookup.findChildView<ScrollView>(fragmentView, R.id.scroll_view)
          if (scrollView != null) {
            missingId = R.id.theory_text_view
            val textView = ViewLookup.findChildView<TextView>(fragmentView, R.id.theory_text_view)
            if (textView != null) {
              missingId = R.id.toolbar
              val toolbar = ViewLookup.findChildView<MaterialToolbar>(fragmentView, R.id.toolbar)
              if (toolbar != null) {
                // The layout's root must be a ConstraintLayout, or this cast throws.
                val root = fragmentView as ConstraintLayout
                binding = TheoryChapterBinding(root, button, frameLayout, scrollView, textView, toolbar)

                return root
              }
            }
          }
        }
      }
    }
    ErrorHelper.throwNullPointer(
      "Missing required view with ID: " + fragmentView.resources.getResourceName(missingId)
    )
    return null
  }

  override fun onDestroyView() {
    // loadPage and the coroutine it starts use binding!!, so they must not run after this point.
    binding = null

    super.onDestroyView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt(CHAPTER_INDEX_KEY, chapterIndex)

    super.onSaveInstanceState(outState)
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val markdownBuilder = MarkdownRenderer.builder(requireContext())
    val plugins = markdownBuilder.plugins
    val htmlPlugin = RendererPlugin(1.toByte())
    val base = htmlPlugin.loaderBuilder as ImageLoaderBuilder
    val resources = resources
    val imageResolver = ImageResolver(resources, viewModel.article != TheoryArticle.READING)
    // Runs before the builder is changed, so a builder that was already built is not modified.
    base.checkNotBuilt()
    base.imageResolver = imageResolver
    base.addSchemeHandler(SchemeHandler(resources.assets, 1.toByte()))
    base.addSchemeHandler(SchemeHandler(requireContext(), 0.toByte()))
    plugins.add(htmlPlugin)
    val spacing = SpacingConfig(3.toByte())
    spacing.height = -1
    val density = requireContext().resources.displayMetrics.density
    // Converts dp to whole pixels, rounding to nearest: at density 2.75, 1dp gives 3px and 4dp
    // gives 11px.
    spacing.height = (1 * density + 0.5f).toInt()
    spacing.spacing = (4 * density + 0.5f).toInt()
    plugins.add(RendererPlugin(SpacingConfig(spacing)))
    // markwon must exist before loadPage runs below.
    markwon = markdownBuilder.build()

    // Index 0 is the navigation article, so the list is never empty and the last index equals the
    // chapter's article count.
    val chapterArticles = ArrayList<TheoryArticle>()
    chapterArticles.add(viewModel.article)
    chapterArticles.addAll(viewModel.chapter.articles)
    chapters = chapterArticles
    // Defaults to the first page when there is no saved state.
    chapterIndex = savedInstanceState?.getInt(CHAPTER_INDEX_KEY) ?: 0

    loadPage()

    InsetsHelper.applyInsets(binding!!.frameLayout, InsetsHandler(4.toByte()))
    InsetsHelper.applyInsets(binding!!.scrollView, InsetsHandler(2.toByte()))
    binding!!.button.setOnClickListener(ClickAction(this, 13.toByte()))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupToolbar(this, binding!!.toolbar)

    super.onViewCreated(view, savedInstanceState)
  }

  fun loadPage() {
    val chapterIndex = chapterIndex
    val button = binding!!.button
    // On the last page the button's text depends on whether the chapter's lesson is unlocked.
    val isLastChapter = chapterIndex == chapters.size - 1
    if (isLastChapter) {
      val chapterState = viewModel.chapter.accessState
      if (chapterState is AccessState.Unlocked) {
        val startLesson = getString(
          R.string.start_template,
          viewModel.chapter.lesson.title
        )
        button.text = startLesson
      } else {
        button.text = getString(R.string.back_to_exercises)
      }
    } else {
      button.text = getString(R.string.next_chapter)
    }
    // chapterIndex must stay below chapters.size, or this throws.
    val article = chapters[chapterIndex]
    // The language folder is a string resource, so the device locale picks the asset path, for
    // example theory/<folder>/<language>/index.md.
    val languageCode = resources.getString(R.string.theory_language_folder)
    lifecycleScope.launch {
      // The asset is read on the IO dispatcher; the view is updated back on the main thread.
      val markdown = withContext(Dispatchers.IO) {
        resources.assets.open("theory/${article.folder}/${languageCode}/index.md")
          .bufferedReader(Charsets.UTF_8)
          .useLines { LineJoiner.joinLines(it) }
      }
      // Resets the scroll before showing the new page, so every page opens at its top.
      binding!!.scrollView.scrollTo(0, 0)
      markwon.setMarkdown(binding!!.textView, markdown)
    }
  }

  companion object {
    private const val CHAPTER_INDEX_KEY: String = "chapter_index"
  }
}
