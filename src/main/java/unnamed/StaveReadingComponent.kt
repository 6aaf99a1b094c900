package unnamed

/** The reading screen's component: its view model factory, preferences and analytics come from the app's graph. */
class StaveReadingComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
