package unnamed

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** A screen's own toolbar: the destination's label as title, and an up arrow that goes back. */
object AndroidCompatHelper {
    @JvmStatic
    fun setupToolbar(fragment: Fragment, toolbar: Toolbar) {
        val navController = NavHostFragment.findNavController(fragment)
        navController.currentDestination?.label?.let { toolbar.title = it }
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { navController.navigateUp() }
    }
}

fun Fragment.setupToolbar(toolbar: Toolbar) = AndroidCompatHelper.setupToolbar(this, toolbar)
