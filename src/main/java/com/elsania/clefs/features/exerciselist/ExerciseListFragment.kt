/*
 * Builds the exercise list screen. onAttach gets the view model, analytics and preferences from
 * the app's injector component. onCreateView collects the layout's views into a binding,
 * onViewCreated wires the toolbar, header fade and RecyclerView, and onActivityCreated picks the
 * data source, header image, tabs and add button from the list parameters. Every data source feeds
 * onExerciseListUpdated, which replaces the adapter's models. Row events arrive through
 * WireClickHandler, which may store selectedExercise before opening the context menu;
 * onContextItemSelected then starts, edits or deletes that exercise.
 */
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import unnamed.AppPreferences
import unnamed.ExerciseListBinding
import unnamed.ExerciseListFragmentArgs
import unnamed.ExerciseListFragmentViewModel
import unnamed.ExerciseListToLessonAction
import unnamed.FragmentInjector
import unnamed.ModelAdapter
import unnamed.WireConfig
import unnamed.Checks
import unnamed.ViewLookup

/**
 * Shows one of three exercise lists, chosen by the variant of args.parameters: a chapter's
 * exercises, custom exercises, or dailies. The binding is set in onCreateView and cleared in
 * onDestroyView, so each
 * binding!! access must happen between the two.
 */
class ExerciseListFragment : Fragment() {

    /**
     * Parsed lazily on first use, after the fragment has its arguments; requireArguments throws if
     * none were set.
     */
    val args by lazy { ExerciseListFragmentArgs.fromBundle(requireArguments()) }
    var binding: ExerciseListBinding? = null

    /**
     * Created once per fragment instance and kept across view recreations; onDestroyView only
     * detaches it from the old RecyclerView, and onViewCreated attaches it to the new one.
     */
    val wireAdapter by lazy { ModelAdapter(WireClickHandler(this), WireConfig(10)) }

    lateinit var viewModel: ExerciseListFragmentViewModel
    /**
     * Set by WireClickHandler when a row's menu is requested and read by onContextItemSelected;
     * while null, every menu item falls through to the superclass.
     */
    var selectedExercise: StaveExerciseDto? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var appSettings: AppPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_exercise_list, container, false)

        // id reported when a required view is missing
        var missingId = R.id.add_button
        // Required views are checked in order: add button, app bar, recycler view, tabs, toolbar.
        // missingId is moved forward before each lookup, so the exception names the first one not
        // found.
        val addButton =
            ViewLookup.findChildViewById(rootView, R.id.add_button) as FloatingActionButton?
        if (addButton != null) {
            missingId = R.id.app_bar_layout
            val appBarLayout =
                ViewLookup.findChildViewById(rootView, R.id.app_bar_layout) as AppBarLayout?
            if (appBarLayout != null) {
                // These five views are optional: missingId is not updated for them, and the
                // binding stores null when one is absent.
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
                            // The root of the layout is assumed to be a CoordinatorLayout; any
                            // other root throws ClassCastException here.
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
        // Reached only when a required lookup returned null. For example, if the tabs are absent,
        // missingId is still R.id.tabs and the message names that resource.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    /**
     * After this, any binding!! access throws NullPointerException until onCreateView runs again.
     */
    override fun onDestroyView() {
        // Clearing the adapter lets the old RecyclerView be released while wireAdapter, still held
        // by the fragment, waits for the next view.
        super.onDestroyView()
        (binding?.recyclerView as RecyclerView?)?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.toolbar as MaterialToolbar).setNavigationOnClickListener { findNavController(this).navigateUp() }

        // Looked up once, so the fade listener keeps this view. It is null if the toolbar has no
        // ActionMenuView yet, and then the fade does nothing. The offset runs from 0 when expanded
        // to minus the scroll range when collapsed: with a range of 200 and an offset of -100,
        // alpha is 0.5. coerceAtLeast(1) avoids dividing by zero when nothing can scroll.
        val actionMenuView = findActionMenuView()
        // The menu fades out as the header collapses.
        (binding!!.appBarLayout as AppBarLayout).addOnOffsetChangedListener { appBar, offset ->
            actionMenuView?.alpha = 1f + offset.toFloat() / appBar.totalScrollRange.coerceAtLeast(1)
        }

        val recyclerView = binding!!.recyclerView as RecyclerView
        // A LinearLayoutManager lays the rows out in one vertical column by default.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = wireAdapter
        // Registers this fragment for long-press menus on the list. onCreateContextMenu inflates
        // the menu, and onContextItemSelected handles its items.
        recyclerView.setOnCreateContextMenuListener(this)

    }

    /**
     * Every list source ends here. An empty list gives the RecyclerView a spoken description so
     * the blank area is announced, and a non-empty list clears it. Assigning models replaces the
     * adapter's whole content.
     */
    fun onExerciseListUpdated(exercises: List<Any>) {
        if (exercises.isEmpty()) {
            (binding!!.recyclerView as RecyclerView).contentDescription =
                "You have not created any custom exercises."
        } else {
            (binding!!.recyclerView as RecyclerView).contentDescription = null
        }
        wireAdapter.models = exercises
    }

    /**
     * Scans only the toolbar's direct children and returns the first ActionMenuView, or null when
     * there is none.
     */
    private fun findActionMenuView(): View? {
        val toolbar = binding!!.toolbar as MaterialToolbar
        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (view is ActionMenuView) {
                return view
            }
        }

        return null
    }

    /**
     * Appends the Custom tab at position 0 and the Daily tab at position 1; setupCreateButton and
     * the Dailies branch rely on those positions. Each call adds two more tabs and another
     * listener.
     */
    fun setupTabs() {
        (binding!!.tabs as TabLayout).visibility = View.VISIBLE
        val tabs = binding!!.tabs as TabLayout
        tabs.addTab(tabs.newTab().setText(getString(R.string.tab_custom)))
        tabs.addTab(tabs.newTab().setText(getString(R.string.tab_daily)))
        tabs.addOnTabSelectedListener(TabSwitchListener(this))
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // If the fragment is detached, activity is null and no menu items are inflated.
        activity?.menuInflater?.inflate(R.menu.custom_exercise_context_menu, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onAttach, so viewModel is set, and after onCreateView, so binding is set. The
        // selectedDaily observer clears the value before navigating, so a later re-observation
        // does not start the same exercise twice.
        super.onActivityCreated(savedInstanceState)

        // The daily exercise chosen on the dashboard starts at once.
        viewModel.selectedDaily.observe(viewLifecycleOwner) { dto -> if (dto != null) { viewModel.selectedDaily.value = null; navigateToExercise(dto) } }
        // Each branch sets up its list and ends with the screen name reported to analytics.
        val analyticsScreen = when (args.parameters) {
            is ExerciseListParameters.Standard -> {
                val sectionId = (args.parameters as ExerciseListParameters.Standard).chapterId
                // Observed with viewLifecycleOwner, so updates stop at onDestroyView and resume
                // with the next view.
                viewModel.repository.exercisesForChapter(sectionId).asLiveData().observe(viewLifecycleOwner, ::onExerciseListUpdated)

                (binding!!.addButton as FloatingActionButton).hide()

                val headerImage = binding!!.headerImage as ImageView?
                if (headerImage != null) {
                    // Maps known chapter ids to banners. Any other id gives 0, and
                    // setImageResource(0) leaves the header with no image.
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
                // Custom lists show the add button, and show tabs only when
                // dailyCustomConfigEnabled is set.
                viewModel.customExercises.observe(this, ::onExerciseListUpdated)

                setupCreateButton()

                (binding!!.headerImage as ImageView?)?.setImageResource(R.drawable.banner_custom_exercise)
                if (appSettings.dailyCustomConfigEnabled) {
                    setupTabs()
                }

                "Custom Exercise List"
            }
            is ExerciseListParameters.Dailies -> {
                viewModel.dailies().observe(this, ::onExerciseListUpdated)

                setupCreateButton()

                (binding!!.headerImage as ImageView?)?.setImageResource(R.drawable.banner_custom_exercise)
                if (appSettings.dailyCustomConfigEnabled) {
                    setupTabs()
                }
                // Selects position 1, the Daily tab added by setupTabs.
                val tabs = binding!!.tabs as TabLayout
                tabs.selectTab(tabs.getTabAt(1))

                // select the daily exercise passed in the arguments, only once
                val dto = (args.parameters as ExerciseListParameters.Dailies).dto
                // selectedDone lives in the view model, so the daily exercise passed in the
                // arguments is pushed only once, even across view recreation. The selectedDaily
                // observer registered above then navigates to it and resets the value.
                if (!viewModel.selectedDone && dto != null) {
                    viewModel.selectedDaily.value = dto
                    viewModel.selectedDone = true
                }

                "Daily Exercise List"
            }
            // ExerciseListParameters has only these three subclasses.
            else -> throw IllegalStateException("Unknown list: ${args.parameters}")
        }

        // A null savedInstanceState means a first creation, so the screen is not reported again
        // after a restore.
        if (savedInstanceState == null) {
            firebaseAnalytics.setCurrentScreen(
                requireActivity(),
                analyticsScreen,
                null
            )
        }

        (binding!!.chapterTitle as TextView?)?.apply {
            // The chapter title is hidden when args.title is null, while the subtitle view is
            // always made visible.
            val title = args.title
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
     * The tab is read when the button is clicked, not at setup, so the current selection decides
     * the flag. With no tabs, selectedTabPosition is -1 and isDailyExercise is false.
     */
    fun setupCreateButton() {
        (binding!!.addButton as FloatingActionButton).apply {
            show()
            contentDescription = this@ExerciseListFragment.getString(R.string.create_custom_exercise)
            setImageResource(R.drawable.ic_add_black_24dp)
            // Opens the editor for a new custom exercise, or for the daily exercises' settings
            // while the daily tab is shown.
            setOnClickListener {
                val dailyTab = (binding!!.tabs as TabLayout).selectedTabPosition == 1
                findNavController(this@ExerciseListFragment).navigate(
                    R.id.openCustomLessonEditor,
                    Bundle().apply { putBoolean("isDailyExercise", dailyTab) }
                )
            }
        }
    }

    /**
     * Must complete before onActivityCreated, which uses the lateinit viewModel and appSettings.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent =
            ((context.applicationContext as StaveReadingTrainerApplication)
                .createFragmentInjector(this) as FragmentInjector)
                .component

        val viewModelFactory = appComponent.viewModelFactoryProvider.get()
        val modelProvider =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        val modelClass = ExerciseListFragmentViewModel::class
        val className = modelClass.qualifiedName
        if (className != null) {
            // The key has the same form that ViewModelProvider.get(Class) builds, so this returns
            // the same stored instance that a lookup by class would.
            viewModel = modelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className,
                modelClass.java
            )

            firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
            appSettings = appComponent.appPreferences()
            return
        }
        // qualifiedName is null only for local or anonymous classes.
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }

    /**
     * A branch returns true only when selectedExercise is set. Otherwise control falls through to
     * the superclass, which gets items no branch handled.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_custom_exercise_go -> {
                selectedExercise?.let {
                    navigateToExercise(it)
                    return true
                }
            }
            R.id.menu_custom_exercise_edit -> {
                selectedExercise?.let {
                    val navController = findNavController(this)
                    val idArg = IdArg(it.id)
                    val arguments = Bundle()
                    // IdArg is stored as a Parcelable if it implements it, otherwise as a
                    // Serializable. If it implements neither, the editor receives only the
                    // isDailyExercise flag, which is false here because this edits a custom
                    // exercise.
                    if (Parcelable::class.java.isAssignableFrom(IdArg::class.java)) {
                        arguments.putParcelable("editedLessonId", idArg as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(IdArg::class.java)) {
                        arguments.putSerializable("editedLessonId", idArg as Serializable)
                    }
                    arguments.putBoolean("isDailyExercise", false)
                    navController.navigate(R.id.openCustomLessonEditor, arguments, null)
                    return true
                }
            }
            R.id.menu_custom_exercise_delete -> {
                selectedExercise?.let {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(getString(R.string.delete_exercise_title))
                    builder.setMessage(getString(R.string.delete_exercise_message, it.title))
                    // DeleteClickListener gets both the fragment and the exercise, and it runs
                    // only when the positive button is pressed.
                    builder.setPositiveButton(android.R.string.ok, DeleteClickListener(this, it))
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.create().show()
                    return true
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    /**
     * Shared by the context menu, the selectedDaily observer and WireClickHandler; the lesson
     * receives the exercise's title and id.
     */
    fun navigateToExercise(exercise: StaveExerciseDto) {
        findNavController(this).navigate(
            ExerciseListToLessonAction(
                exercise.title,
                exercise.id
            )
        )
    }
}
