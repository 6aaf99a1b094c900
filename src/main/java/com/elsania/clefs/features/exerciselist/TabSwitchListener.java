/*
 * Switches the exercise list between tabs: tab 0 shows the create button and feeds custom
 * exercises to the fragment, any other tab hides the add button and feeds the regular exercises.
 */
package com.elsania.clefs.features.exerciselist;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import unnamed.ExerciseListBinding;

public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    public final ExerciseListFragment fragment;

    public TabSwitchListener(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tabEvent) {
        int position = tabEvent.getPosition();
        // Both LiveData sources are detached before one is attached, so onExerciseListUpdated
        // receives only the list for the selected tab, even after repeated switches.
        fragment.getViewModel().getCustomExercises().removeObservers(fragment);

        fragment.getViewModel().getExercises().removeObservers(fragment);

        if (position == 0) {
            fragment.setupCreateButton();
            fragment.getViewModel().getCustomExercises().observe(fragment, fragment::onExerciseListUpdated);
        } else {
            ExerciseListBinding binding = fragment.getBinding();
            ((FloatingActionButton) binding.addButton).hide();
            fragment.getViewModel().getExercises().observe(fragment, fragment::onExerciseListUpdated);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
