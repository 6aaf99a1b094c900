package unnamed

/** The settings screen's component: billing, Firebase and preferences come from the app's graph. */
class SettingsComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
