package unnamed

/** The daily statistics screen's component: its view model factory comes from the app's graph. */
class DailyStatisticsComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
