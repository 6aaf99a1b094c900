package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

/** From the daily statistics to the goal dialog; the dialog takes no arguments. */
data class ShowGoalConfiguratorAction(override val actionId: Int) : NavDirections {
    override val arguments: Bundle get() = Bundle()
}
