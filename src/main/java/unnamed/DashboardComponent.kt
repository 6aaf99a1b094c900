package unnamed

/** The dashboard's component: its view model factory, preferences and analytics come from the app's graph. */
class DashboardComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
