package unnamed

/** The exercise list's component: its view model factory, preferences and analytics come from the app's graph. */
class ExerciseListComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
