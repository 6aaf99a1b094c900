package unnamed

/**
 * What an injected fragment gets from the Application's createFragmentInjector: the app's
 * component to take its providers from.
 */
open class FragmentInjector(@JvmField val component: AppComponent)
