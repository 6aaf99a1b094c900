package unnamed

import androidx.fragment.app.Fragment

/**
 * Implemented by the Application: hands a fragment the component it injects itself from.
 */
interface FragmentInjectorFactory {
    fun createFragmentInjector(fragment: Fragment): Any?
}
