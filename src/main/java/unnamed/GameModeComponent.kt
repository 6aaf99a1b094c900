package unnamed

/** The game screen's component: its view model factory comes from the app's graph. */
class GameModeComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
