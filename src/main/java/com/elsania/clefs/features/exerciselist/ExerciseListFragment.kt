package com.elsania.clefs.features.exerciselist

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.custom.IdArg
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable
import unnamed.AppBarOffsetListener
import unnamed.AppPreferences
import unnamed.Checks
import unnamed.CreationExtrasUtils
import unnamed.DialogBuilder
import unnamed.DialogParams
import unnamed.ExerciseListAdapter
import unnamed.ExerciseListBinding
import unnamed.ExerciseListFragmentArgs
import unnamed.ExerciseListToLessonAction
import unnamed.ExerciseListViewModel
import unnamed.Failures
import unnamed.FlowQueries
import unnamed.FragmentArgumentsSupplier
import unnamed.FragmentClickListener
import unnamed.FragmentInjector
import unnamed.FragmentObserver
import unnamed.HolidaysChecker
import unnamed.LifecycleBindings
import unnamed.MappedFlow
import unnamed.ModelProvider
import unnamed.NavArgumentsLazy
import unnamed.NavLookup
import unnamed.QueryCallable
import unnamed.ToolbarMenuView
import unnamed.ToolbarSetup
import unnamed.ViewAdjustments
import unnamed.ViewLookup

/**
 * Shows one of three exercise lists, chosen by the variant of args.parameters: a chapter's
 * exercises, custom exercises, or dailies. The binding is set in C and cleared in E, so each
 * binding!! access must happen between the two.
 */
class ExerciseListFragment : Fragment() {

    val args by NavArgumentsLazy(
        ExerciseListFragmentArgs::class,
        FragmentArgumentsSupplier(this, 3.toByte())
    )
    var binding: ExerciseListBinding? = null

    lateinit var recyclerView: RecyclerView

    val wireAdapter by lazy { ExerciseListAdapter(WireClickHandler(this)) }

    lateinit var viewModel: ExerciseListViewModel
    var selectedExercise: StaveExerciseDto? = null

    lateinit var holidaysChecker: HolidaysChecker

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var appSettings: AppPreferences

    /**
     * Looks up the required views one at a time. missingId always holds the ID being looked for,
     * so the failure message names the first missing view. The chapter name, chapter title,
     * collapsing toolbar, header image and header title views are optional and may be null.
     */
    override fun C(inflater: LayoutInflater, container: ViewGroup?): View? {
        val rootView = inflater.inflate(R.layout.fragment_exercise_list, container, false)

        // id reported when a required view is missing
        var missingId = R.id.add_button
        val addButton =
            ViewLookup.findChildViewById(rootView, R.id.add_button) as FloatingActionButton?
        if (addButton != null) {
            missingId = R.id.app_bar_layout
            val appBarLayout =
                ViewLookup.findChildViewById(rootView, R.id.app_bar_layout) as AppBarLayout?
            if (appBarLayout != null) {
                val chapterName =
                    ViewLookup.findChildViewById(rootView, R.id.chapter_name) as TextView?
                val chapterTitle =
                    ViewLookup.findChildViewById(rootView, R.id.chapter_title) as TextView?
                val collapsingToolbarLayout =
                    ViewLookup.findChildViewById(rootView, R.id.collapsing_toolbar_layout) as FrameLayout?
                val headerImage =
                    ViewLookup.findChildViewById(rootView, R.id.header_image) as ImageView?
                val headerTitleAndSubtitle =
                    ViewLookup.findChildViewById(rootView, R.id.header_title_and_subtitle) as LinearLayout?
                missingId = R.id.recycler_view
                val recyclerView =
                    ViewLookup.findChildViewById(rootView, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.tabs
                    val tabs = ViewLookup.findChildViewById(rootView, R.id.tabs) as TabLayout?
                    if (tabs != null) {
                        missingId = R.id.toolbar
                        val toolbar =
                            ViewLookup.findChildViewById(rootView, R.id.toolbar) as MaterialToolbar?
                        if (toolbar != null) {
                            // The layout root must be a CoordinatorLayout, or this cast throws
                            // ClassCastException.
                            val coordinatorLayout = rootView as CoordinatorLayout
                            val newBinding = ExerciseListBinding()
                            newBinding.addButton = addButton
                            newBinding.appBarLayout = appBarLayout
                            newBinding.chapterName = chapterName
                            newBinding.chapterTitle = chapterTitle
                            newBinding.collapsingToolbarLayout = collapsingToolbarLayout
                            newBinding.headerImage = headerImage
                            newBinding.headerTitleAndSubtitle = headerTitleAndSubtitle
                            newBinding.recyclerView = recyclerView
                            newBinding.tabs = tabs
                            newBinding.toolbar = toolbar
                            binding = newBinding
                            return coordinatorLayout
                        }
                    }
                }
            }
        }
        // The method returns null here only if this call returns normally.
        Failures.missingRequiredView(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        return null
    }

    /**
     * After this, any binding!! access throws NullPointerException until C runs again.
     */
    override fun E() {
        super.E()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ToolbarSetup.setUp(this, binding!!.toolbar as MaterialToolbar, null, null, 30)

        // Only the toolbar's current children are scanned, so the menu view is found only if it
        // already exists at this point.
        val actionMenuView = findActionMenuView()
        (binding!!.appBarLayout as AppBarLayout).addOnOffsetChangedListener(
            AppBarOffsetListener(this, actionMenuView)
        )

        recyclerView = binding!!.recyclerView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(1)
        recyclerView.adapter = wireAdapter
        // Registers this fragment for long-press menus on the list. onCreateContextMenu inflates
        // the menu, and z handles its items.
        recyclerView.setOnCreateContextMenuListener(this)

        ViewAdjustments.adjust(recyclerView, 3)
        ViewAdjustments.adjustButton(binding!!.addButton as FloatingActionButton)
    }

    /**
     * An empty list gets a content description so accessibility services can announce the empty
     * state. It is cleared again once items arrive.
     */
    fun onExerciseListUpdated(exercises: List<Any>) {
        if (exercises.isEmpty()) {
            (binding!!.recyclerView as RecyclerView).contentDescription =
                "You have not created any custom exercises."
        } else {
            (binding!!.recyclerView as RecyclerView).contentDescription = null
        }
        wireAdapter.setModels(exercises)
    }

    private fun findActionMenuView(): View? {
        val toolbar = binding!!.toolbar as MaterialToolbar
        for (i in 0 until toolbar.childCount) {
            // getChildAt stays in range because the loop is bounded by childCount.
            val view = toolbar.getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (view is ToolbarMenuView) {
                return view
            }
        }

        return null
    }

    /**
     * Each call adds two more tabs, so this must run once per view. The daily tab must stay at
     * index 1, because the Dailies branch selects it with getTabAt(1).
     */
    fun setupTabs() {
        (binding!!.tabs as TabLayout).visibility = View.VISIBLE
        val tabs = binding!!.tabs as TabLayout
        tabs.addTab(tabs.newTab().setText(n(R.string.tab_custom)))
        tabs.addTab(tabs.newTab().setText(n(R.string.tab_daily)))
        tabs.addOnTabSelectedListener(TabSwitchListener(this))
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        h()?.menuInflater?.inflate(R.menu.custom_exercise_context_menu, menu)
    }

    /**
     * Starts observing the list source that matches the parameters variant, then picks the
     * analytics screen name for that variant.
     */
    override fun w(savedInstanceState: Bundle?) {
        super.w(savedInstanceState)

        LifecycleBindings.observe(this, viewModel.selectedDaily, FragmentObserver(this, 10.toByte()))
        val analyticsScreen = when (args.parameters) {
            is ExerciseListParameters.Standard -> {
                val sectionId = (args.parameters as ExerciseListParameters.Standard).chapterId
                LifecycleBindings.observeWith(
                    this,
                    viewModel.customStore.exercisesForChapter(sectionId).asLiveData(),
                    ::onExerciseListUpdated
                )

                (binding!!.addButton as FloatingActionButton).hide()

                val headerImage = binding!!.headerImage as ImageView?
                if (headerImage != null) {
                    // Chapter IDs not listed here map to 0, which is not a drawable resource.
                    @DrawableRes
                    val backgroundResource = when (sectionId) {
                        "chapter1" -> R.drawable.banner_treble_clef
                        "chapter2" -> R.drawable.banner_treble_clef_signatures
                        "chapter3" -> R.drawable.banner_bass_clef
                        "chapter4" -> R.drawable.banner_bass_clef_signs
                        "chapter5" -> R.drawable.banner_treble_and_bass
                        "chapter6" -> R.drawable.banner_alto_clef
                        "chapter7" -> R.drawable.banner_tenor_clef
                        else -> 0
                    }

                    headerImage.setImageResource(backgroundResource)
                }

                "Exercise List"
            }
            is ExerciseListParameters.Custom -> {
                val store = viewModel.customStore
                val exercisesFlow = FlowQueries.createFlow(
                    store.dao.database,
                    true,
                    arrayOf("stave_exercise"),
                    QueryCallable(13.toByte())
                )
                LifecycleBindings.observeWith(
                    this,
                    MappedFlow(exercisesFlow, store, 0.toByte()).asLiveData(),
                    ::onExerciseListUpdated
                )

                setupCreateButton()

                (binding!!.headerImage as ImageView?)?.setImageResource(R.drawable.banner_custom_exercise)
                if (appSettings.isDailyCustomConfigEnabled()) {
                    setupTabs()
                }

                "Custom Exercise List"
            }
            is ExerciseListParameters.Dailies -> {
                LifecycleBindings.observeWith(this, viewModel.dailies(), ::onExerciseListUpdated)

                setupCreateButton()

                (binding!!.headerImage as ImageView?)?.setImageResource(R.drawable.banner_custom_exercise)
                if (appSettings.isDailyCustomConfigEnabled()) {
                    setupTabs()
                }
                val tabs = binding!!.tabs as TabLayout
                tabs.selectTab(tabs.getTabAt(1))

                // select the daily exercise passed in the arguments, only once
                val dto = (args.parameters as ExerciseListParameters.Dailies).dto
                // selectedDone is kept in the view model, so the daily from the arguments is
                // applied once and not again after the view is recreated.
                if (!viewModel.selectedDone && dto != null) {
                    viewModel.selectedDaily.update(dto)
                    viewModel.selectedDone = true
                }

                "Daily Exercise List"
            }
        }

        // The screen is reported only on a fresh start, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            firebaseAnalytics.setCurrentScreen(
                S(),
                analyticsScreen,
                null
            )
        }

        (binding!!.chapterTitle as TextView?)?.apply {
            val title = args.title
            // The title view is hidden when there is no title. The subtitle view is always shown,
            // even when args.subtitle is null.
            if (title != null) {
                visibility = View.VISIBLE
                text = title
            } else {
                visibility = View.GONE
            }
        }

        (binding!!.chapterName as TextView?)?.apply {
            visibility = View.VISIBLE
            text = args.subtitle
        }
    }

    /**
     * Only the custom and daily lists call this. The chapter list hides the button instead.
     */
    fun setupCreateButton() {
        (binding!!.addButton as FloatingActionButton).apply {
            show()
            contentDescription = this@ExerciseListFragment.n(R.string.create_custom_exercise)
            setImageResource(R.drawable.ic_add_black_24dp)
            setOnClickListener(FragmentClickListener(this@ExerciseListFragment, 6.toByte()))
        }
    }

    /**
     * Resolves the view model, analytics, holidays checker and preferences from the application's
     * component. The application context must be a StaveReadingTrainerApplication, or the cast
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent =
            ((context.applicationContext as StaveReadingTrainerApplication)
                .createFragmentInjector(this) as FragmentInjector)
                .appComponent

        val viewModelFactory = appComponent.viewModelProvider.get()
        val modelProvider =
            ModelProvider(e(), viewModelFactory, CreationExtrasUtils.defaultExtras(this))
        // The key uses the same prefix that ViewModelProvider uses by default, so this returns the
        // same instance a plain default lookup would. qualifiedName is null for local and
        // anonymous classes; in that case the lateinit fields stay unset.
        val modelClass = ExerciseListViewModel::class
        val className = modelClass.qualifiedName
        if (className != null) {
            viewModel = modelProvider.getModel(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className
            ) as ExerciseListViewModel

            firebaseAnalytics = appComponent.firebaseAnalytics.get()
            holidaysChecker = appComponent.reviewController.get()
            appSettings = appComponent.preferences()
            return
        }
        Checks.illegalArgument("Local and anonymous classes can not be ViewModels")
    }

    /**
     * Acts on the exercise stored by the last ContextMenuClick. When selectedExercise is null,
     * none of the menu items does anything.
     */
    override fun z(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_custom_exercise_go -> {
                selectedExercise?.let {
                    navigateToExercise(it)
                    return
                }
            }
            R.id.menu_custom_exercise_edit -> {
                selectedExercise?.let {
                    val navController = NavLookup.controllerOf(this)
                    val idArg = IdArg(it.id)
                    val arguments = Bundle()
                    // The ID is stored as Parcelable when IdArg implements it, otherwise as
                    // Serializable. If it implements neither, "editedLessonId" is never put into
                    // the bundle.
                    if (Parcelable::class.java.isAssignableFrom(IdArg::class.java)) {
                        arguments.putParcelable("editedLessonId", idArg as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(IdArg::class.java)) {
                        arguments.putSerializable("editedLessonId", idArg as Serializable)
                    }
                    // The editor is always opened for a custom exercise from this menu, never for
                    // a daily one.
                    arguments.putBoolean("isDailyExercise", false)
                    navController.navigateTo(R.id.openCustomLessonEditor, arguments, null)
                    return
                }
            }
            R.id.menu_custom_exercise_delete -> {
                selectedExercise?.let {
                    val builder = DialogBuilder(S())
                    val params = builder.params as DialogParams
                    params.title = n(R.string.delete_exercise_title)
                    params.message = getString(R.string.delete_exercise_message, it.title)
                    builder.setPositiveButton(android.R.string.ok, DeleteExerciseListener(this, it))
                    params.negativeButtonText = params.context.getText(android.R.string.cancel)
                    // The cancel button has no listener of its own.
                    params.negativeButtonListener = null
                    builder.create().show()
                }
            }
        }
    }

    fun navigateToExercise(exercise: StaveExerciseDto) {
        NavLookup.controllerOf(this).navigate(
            ExerciseListToLessonAction(
                exercise.title,
                exercise.id
            )
        )
    }
}
