package unnamed

/** The daily exercise configurator's component: its preferences come from the app's graph. */
class DailyExerciseConfiguratorComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
