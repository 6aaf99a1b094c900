package unnamed

/** The custom lesson editor's component: its repositories and analytics come from the app's graph. */
class CustomLessonEditorComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
