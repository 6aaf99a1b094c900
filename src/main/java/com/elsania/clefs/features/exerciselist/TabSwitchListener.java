package com.elsania.clefs.features.exerciselist;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ExerciseListBinding;
import unnamed.LifecycleObservers;
import unnamed.QueryFunction;
import unnamed.RepositoryFlow;
import unnamed.RoomCoroutines;
import unnamed.RoomFlow;
import unnamed.TabEvent;
import unnamed.TabSelectionListener;

/**
 * Tab 0 lists exercises read from the stave_exercise table and sets up the create button. Every
 * other tab lists the view model's exercises.
 */
public final class TabSwitchListener implements TabSelectionListener {
    public final ExerciseListFragment fragment;

    public TabSwitchListener(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabEvent tabEvent) {
        int position = tabEvent.position;
        ExerciseRepository repository = fragment.getViewModel().repository;
        // The query is registered against stave_exercise, the table whose changes it watches.
        RoomFlow exercisesFlow = RoomCoroutines.createFlow(repository.dao.database, true,
                new String[]{"stave_exercise"}, new QueryFunction((byte) 13));
        androidx.lifecycle.b.a(new RepositoryFlow(exercisesFlow, repository, (byte) 0)).k(fragment);

        fragment.getViewModel().getExercises().k(fragment);

        // Both branches pass results to onExerciseListUpdated, so one handler renders either
        // source.
        if (position == 0) {
            fragment.setupCreateButton();
            ExerciseRepository currentRepository = fragment.getViewModel().repository;
            RoomFlow currentFlow = RoomCoroutines.createFlow(currentRepository.dao.database, true,
                    new String[]{"stave_exercise"}, new QueryFunction((byte) 13));
            LifecycleObservers.observe(fragment,
                    androidx.lifecycle.b.a(new RepositoryFlow(currentFlow, currentRepository, (byte) 0)),
                    new ExerciseListFragment$onTabSwitched$1(1, fragment, ExerciseListFragment.class,
                            "onExerciseListUpdated", "onExerciseListUpdated(Ljava/util/List;)V", 0));
        } else {
            ExerciseListBinding binding = fragment.binding;
            ((FloatingActionButton) binding.fab).d(true);
            LifecycleObservers.observe(fragment, fragment.getViewModel().getExercises(),
                    new ExerciseListFragment$onTabSwitched$2(1, fragment, ExerciseListFragment.class,
                            "onExerciseListUpdated", "onExerciseListUpdated(Ljava/util/List;)V", 0));
        }
    }
}
