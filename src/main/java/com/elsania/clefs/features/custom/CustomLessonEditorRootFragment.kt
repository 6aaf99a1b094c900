/*
 * Runs a multi-page editor for custom lessons. It wires its dependencies by hand in onAttach,
 * binds the root layout in onCreateView, and in onActivityCreated seeds the view model once. It
 * then connects the view model's LiveData to the presenter, the bottom buttons, the optional side
 * list and the window insets. The view model holds the edited model and the current page, and the
 * presenter gets page openings, saving states and back/next requests. The call order matters:
 * onAttach must set viewModelFactory before viewModel is first read, and binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.elsania.clefs.features.custom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.WireConfig
import unnamed.ViewBindings
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import unnamed.CustomEditorRootBinding
import unnamed.CustomEditorViewModelFactory
import unnamed.CustomLessonEditorFragmentArgs
import unnamed.CustomLessonEditorPresenter
import unnamed.FragmentDependencyProvider
import unnamed.FragmentProvider
import unnamed.InitialPadding
import unnamed.LessonMapper
import unnamed.LessonRepository
import unnamed.ModelAdapter
import unnamed.PageProvider
import unnamed.PairProvider
import unnamed.addDivider
import unnamed.clefConfigWidget
import unnamed.clefSelectorWidget
import unnamed.exerciseConfigWidget
import unnamed.finalStepWidget
import unnamed.observe
import unnamed.setupToolbar
import unnamed.signaturesConfigWidget

class CustomLessonEditorRootFragment : Fragment() {
    /**
     * Built in onAttach rather than passed in. Each of its providers is set field by field before
     * the object is stored here.
     */
    lateinit var presenter: CustomLessonEditorPresenter

    lateinit var viewModelFactory: CustomEditorViewModelFactory

    /**
     * Read with getValue, so a page emitted by the view model that has no entry here throws
     * NoSuchElementException.
     */
    lateinit var pageMap: Map<CustomEditorPage, Any>

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The delegate reads viewModelFactory on first access, so nothing may touch viewModel before
     * onAttach has assigned the factory.
     */
    val viewModel: CustomEditorViewModel by viewModels { viewModelFactory }

    fun viewModel() = viewModel

    val navArgs: CustomLessonEditorFragmentArgs by navArgs()

    /**
     * Lazy and owned by the fragment, so it outlives the view. onDestroyView detaches it from the
     * RecyclerView.
     */
    val adapter: ModelAdapter by lazy {
        ModelAdapter(null, WireConfig(5))
    }

    private var _binding: CustomEditorRootBinding? = null

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = ((context.applicationContext as StaveReadingTrainerApplication)
            .createFragmentInjector(this) as unnamed.FragmentInjector).component
        // Every page provider wraps the same hostProvider. Only pairedProvider also takes
        // ownerProvider, and both wrap the one fragmentProvider.
        val component = CustomLessonEditorPresenter()
        component.appComponent = appComponent
        component.sharedProvider = appComponent.core
        val fragmentProvider = FragmentProvider(this, 9)
        val hostProvider = FragmentDependencyProvider(fragmentProvider, 0)
        component.clefSelectorProvider = PageProvider(hostProvider, 2)
        component.clefConfigProvider = PageProvider(hostProvider, 0)
        val ownerProvider = FragmentDependencyProvider(fragmentProvider, 1)
        component.pairedProvider = PairProvider(hostProvider, ownerProvider, 2)
        component.exerciseConfigProvider = PageProvider(hostProvider, 3)
        component.signaturesConfigProvider = PageProvider(hostProvider, 4)
        component.finalStepProvider = PageProvider(hostProvider, 1)
        presenter = component

        val database = appComponent.databaseProvider.get()
        val customExerciseDao = database.exerciseDao()
        val customExerciseRepository = CustomExerciseRepository(customExerciseDao, appComponent.databaseProvider.get())
        val lessonDao = appComponent.databaseProvider.get().purchaseDao()
        val lessonRepository = LessonRepository(lessonDao, LessonMapper(20))
        // The factory gets this fragment and both repositories, so it must exist before the
        // viewModel delegate is first resolved.
        viewModelFactory = CustomEditorViewModelFactory(this, customExerciseRepository, lessonRepository)
        // One entry a page: each page the view model emits has its provider here.
        pageMap = mapOf(
            CustomEditorPage.CLEF_SELECTOR to clefSelectorWidget,
            CustomEditorPage.CLEF_CONFIG to clefConfigWidget,
            CustomEditorPage.EXERCISE_CONFIG to exerciseConfigWidget,
            CustomEditorPage.SIGNATURES_CONFIG to signaturesConfigWidget,
            CustomEditorPage.FINAL_STEP to finalStepWidget
        )
        firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_custom_editor_root, container, false)
        // missingId is set to each required id just before its lookup. When a lookup fails and run
        // returns early, the exception names that view. For example, if button_next is absent, the
        // message reports R.id.button_next.
        var missingId = R.id.app_bar_layout
        run {
            ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar_layout) ?: return@run
            missingId = R.id.bottom_bar
            val bottomBar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_bar) ?: return@run
            missingId = R.id.button_back
            val buttonBack = ViewBindings.findChildViewById<Button>(view, R.id.button_back) ?: return@run
            missingId = R.id.button_next
            val buttonNext = ViewBindings.findChildViewById<Button>(view, R.id.button_next) ?: return@run
            // Only present in some layout variants; not kept in the binding
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.detail_container)
            missingId = R.id.page_container
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.page_container) ?: return@run
            missingId = R.id.pager_progress_bar
            val pagerProgressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pager_progress_bar)
                ?: return@run
            // Optional: only present in some layout variants
            val pageRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.side_nave_recycler_view)
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: return@run
            val root = view as ConstraintLayout
            _binding = CustomEditorRootBinding(root, bottomBar, buttonBack, buttonNext, pagerProgressBar, pageRecyclerView, toolbar)
            // Returning from inside run leaves onCreateView, so the throw below is reached only
            // after an early return@run.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar as MaterialToolbar)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val id = navArgs.id
        val isDailyExercise = navArgs.isDailyExercise
        val savedStateHandle = viewModel.savedStateHandle
        // isStarted lives in the view model and survives recreation. On a configuration change the
        // seeding is skipped, and only listeners and observers are rebuilt.
        if (!viewModel.isStarted) {
            viewModel.isDailyExercise = isDailyExercise
            val savedModel = savedStateHandle.get<EditedExerciseModel>("currently_edited_model")
            viewModel.updateModel(savedModel ?: EditedExerciseModel())
            // The page is stored as an enum ordinal. A saved 2 selects
            // CustomEditorPage.values()[2], and onPageChanged runs only after currentPage is set.
            val page = savedStateHandle.get<Int>("page")
            if (page != null) {
                viewModel.currentPage.value = CustomEditorPage.values()[page]
                viewModel.onPageChanged()
            }
            // Nothing restored: load the exercise being edited, if any
            if (savedModel == null && (id != null || isDailyExercise)) {
                viewModel.viewModelScope.launch {
                    viewModel.loadModel(id, isDailyExercise)
                }
            }
            // The two updates run in order, and each copies the model left by the one before. Both
            // name and description end up as "#dailyconfig".
            if (isDailyExercise) {
                viewModel.updateModel(viewModel.model.copy(name = "#dailyconfig"))
                viewModel.updateModel(viewModel.model.copy(description = "#dailyconfig"))
            }
            viewModel.isStarted = true
        }
        // Logs the screen only on a first creation, not when the fragment is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "Custom Editor", null)
        }
        binding.buttonNext.setOnClickListener(NextPageClickListener(this))
        binding.buttonBack.setOnClickListener { presenter.goToPreviousPage() }
        // Null pages are skipped. Every other page is mapped through pageMap before it reaches the
        // presenter.
        observe(viewModel.currentPage) { page ->
            page?.apply {
                presenter.onPageOpen(pageMap.getValue(page))
            }
        }
        observe(viewModel.pageProgress) { progress ->
            unnamed.EditorPageObserver(this, 1).invoke(progress)
        }
        observe(viewModel.savingState) { state ->
            presenter.onSavingStateChange(state)
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view. A system back
        // press does the same as the back button.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.goToPreviousPage()
            }
        })
        (binding.pageRecyclerView as RecyclerView?)?.apply {
            adapter = this@CustomLessonEditorRootFragment.adapter
            layoutManager = LinearLayoutManager(context)
            addDivider(1)
        }

        // Pad the root by the system bars on top of its initial padding
        val root = binding.root
        val applyInsets = { target: View, insets: WindowInsetsCompat, padding: InitialPadding ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            target.setPadding(
                padding.left + systemBars.left,
                padding.top + systemBars.top,
                padding.right + systemBars.right,
                padding.bottom + systemBars.bottom
            )
        }
        // Captured once, before the listener is set. Each dispatch adds the bars to the original
        // padding instead of piling up. For example, a top padding of 16 with a 24 status bar
        // gives 40 on every dispatch, never 64.
        val initialPadding = InitialPadding(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(root) { target, insets ->
            applyInsets(target, insets, initialPadding)
            // The insets are returned without being consumed, so child views still receive them.
            insets
        }
        // Insets are dispatched only to attached views. A detached root defers the request to its
        // first attach, and the listener removes itself so the request happens once.
        if (root.isAttachedToWindow) {
            root.requestApplyInsets()
        } else {
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    v.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        // Side navigation items depend on both the edited model and the current page
        val modelData = viewModel.modelData
        val currentPage = viewModel.currentPage
        val createItems = viewModel::createSideNavItems
        val sideNavItems = MediatorLiveData<List<Any>>()
        // Both sources rebuild the list from the current values of both LiveData, not from the
        // callback argument. A change to either the model or the page refreshes the side
        // navigation.
        sideNavItems.addSource(modelData) {
            sideNavItems.value = createItems(modelData.value, currentPage.value)
        }
        sideNavItems.addSource(currentPage) {
            sideNavItems.value = createItems(modelData.value, currentPage.value)
        }
        observe(sideNavItems) { items ->
            adapter.submitList(items)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.pageRecyclerView as RecyclerView?)?.adapter = null
        _binding = null
    }
}
