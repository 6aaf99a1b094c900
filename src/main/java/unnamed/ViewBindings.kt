package unnamed

import android.view.View

/** The view-binding lookup the editor's bindings use (its library is not on the class path). */
object ViewBindings {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = root.findViewById(id)
}
