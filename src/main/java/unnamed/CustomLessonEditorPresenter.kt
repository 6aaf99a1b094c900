package unnamed

import androidx.navigation.fragment.NavHostFragment
import com.elsania.clefs.features.custom.CustomEditorPage
import com.elsania.clefs.features.custom.CustomEditorViewModel
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import javax.inject.Provider

/**
 * The custom lesson editor's component: the app's graph, and one provider per editor page (each
 * page fragment is built anew when its page opens). It moves the root fragment's pages.
 */
class CustomLessonEditorPresenter {
    lateinit var appComponent: AppComponent
    lateinit var sharedProvider: Provider<*>
    lateinit var clefSelectorProvider: PageProvider
    lateinit var clefConfigProvider: PageProvider
    lateinit var pairedProvider: PairProvider
    lateinit var exerciseConfigProvider: PageProvider
    lateinit var signaturesConfigProvider: PageProvider
    lateinit var finalStepProvider: PageProvider

    /** The editor the pages belong to: the host the page providers were given. */
    val fragment: CustomLessonEditorRootFragment
        get() = clefSelectorProvider.host.get() as CustomLessonEditorRootFragment

    /** Back: the previous page, or out of the editor from its first page. */
    fun goToPreviousPage() {
        val viewModel = fragment.viewModel
        val page = viewModel.currentPage.value
        if (page == null || page == CustomEditorPage.CLEF_SELECTOR) {
            NavHostFragment.findNavController(fragment).navigateUp()
        } else {
            viewModel.goToPreviousPage()
        }
    }

    /** Shows the page whose provider [widget] is. */
    fun onPageOpen(widget: Any) {
        val page = fragment.pageMap.entries.first { it.value === widget }.key
        EditorPageObserver(fragment, 0).invoke(page)
    }

    fun onSavingStateChange(state: CustomEditorViewModel.SavingState?) {
        EditorPageObserver(fragment, 2).invoke(state)
    }
}

/** The editor fragment itself. */
class FragmentProvider(@JvmField val fragment: androidx.fragment.app.Fragment, @JvmField val kind: Int) : Provider<Any> {
    override fun get(): Any = fragment
}

/** What the pages take from the editor: 0 the host fragment, 1 the owner of the shared view model (the same fragment). */
class FragmentDependencyProvider(@JvmField val fragment: FragmentProvider, @JvmField val kind: Int) : Provider<Any> {
    override fun get(): Any = fragment.get()
}

/** The host and the view-model owner together. */
class PairProvider(@JvmField val host: Provider<Any>, @JvmField val owner: Provider<Any>, @JvmField val kind: Int) : Provider<Pair<Any, Any>> {
    override fun get() = host.get() to owner.get()
}

/** The fragment of one editor page, by kind: 0 clef ranges, 1 final step, 2 clefs, 3 lesson settings, 4 key signatures. */
class PageProvider(@JvmField val host: Provider<Any>, @JvmField val kind: Int) : Provider<androidx.fragment.app.Fragment> {
    override fun get(): androidx.fragment.app.Fragment = when (kind) {
        0 -> com.elsania.clefs.features.custom.pages.clefconfig.CustomEditorClefsConfiguratorPage()
        1 -> com.elsania.clefs.features.custom.pages.last.CustomEditorFinalStepPage()
        2 -> com.elsania.clefs.features.custom.pages.clefs.CustomEditorClefSelectionPage()
        3 -> com.elsania.clefs.features.custom.pages.lessonconfig.CustomLessonConfigFragment()
        else -> com.elsania.clefs.features.custom.pages.signatures.CustomEditorSignatureSelectionPage()
    }
}

val CustomLessonEditorRootFragment.clefSelectorWidget: Any get() = presenter.clefSelectorProvider
val CustomLessonEditorRootFragment.clefConfigWidget: Any get() = presenter.clefConfigProvider
val CustomLessonEditorRootFragment.exerciseConfigWidget: Any get() = presenter.exerciseConfigProvider
val CustomLessonEditorRootFragment.signaturesConfigWidget: Any get() = presenter.signaturesConfigProvider
val CustomLessonEditorRootFragment.finalStepWidget: Any get() = presenter.finalStepProvider
