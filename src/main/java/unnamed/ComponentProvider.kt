package unnamed

/**
 * What fragments and the daily job cast the application context to before asking it for their
 * component.
 */
interface ComponentProvider : FragmentInjectorFactory
