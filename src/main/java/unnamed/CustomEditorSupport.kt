package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.room.coroutines.createFlow
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.features.custom.CustomEditorViewModel
import com.elsania.clefs.features.custom.IdArg
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The view binding of fragment_custom_editor_root. */
class CustomEditorRootBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bottomBar: View,
    @JvmField val buttonBack: View,
    @JvmField val buttonNext: View,
    @JvmField val pagerProgressBar: View,
    @JvmField val pageRecyclerView: View?,
    @JvmField val toolbar: View,
)

/** The editor's navigation arguments: the lesson to edit (none for a new one) and the daily mode. */
class CustomLessonEditorFragmentArgs(val id: IdArg?, val isDailyExercise: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomLessonEditorFragmentArgs {
            bundle.classLoader = CustomLessonEditorFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return CustomLessonEditorFragmentArgs(bundle.getParcelable("editedLessonId"), bundle.getBoolean("isDailyExercise", false))
        }
    }
}

/** A view's padding as it was before insets were applied. */
class InitialPadding(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

/** Whether the user may save custom lessons: the purchase state the editor's final page shows. */
interface UserSource {
    fun observe(): Flow<Boolean>
}

/** Maps the stored purchases to "custom lessons available": the full version is among them. */
class LessonMapper(@JvmField val kind: Int) {
    fun map(products: List<InAppProductEntity>): Boolean = products.any { it.sku == ProductEnum.PRODUCT_FULL_UPGRADE.sku }
}

/** The purchases table, watched for the editor's purchase check. */
class LessonRepository(private val dao: InAppProductDao, private val mapper: LessonMapper) : UserSource {
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<Boolean> =
        (createFlow(dao.database, false, arrayOf("in_app_product"), MultiQueryFunction(4)) as Flow<List<InAppProductEntity>>)
            .map(mapper::map)
}

/** Builds the editor's view model with its saved state. */
class CustomEditorViewModelFactory(
    fragment: Fragment,
    private val repository: CustomExerciseRepository,
    private val userSource: UserSource,
) : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        CustomEditorViewModel(repository, userSource, handle) as T
}

/** One row of the two-pane editor's side navigation. */
class PageSelection(@JvmField val page: com.elsania.clefs.features.custom.CustomEditorPage, @JvmField val selected: Boolean)

/** Observes [data] while the fragment's view lives. */
fun <T> Fragment.observe(data: LiveData<T>, block: (T) -> Unit) = data.observe(viewLifecycleOwner) { block(it) }

fun RecyclerView.addDivider(orientation: Int) = addItemDecoration(DividerItemDecoration(context, orientation))

/** The view binding of an editor page that is one list (fragment_custom_editor_page_clef, fragment_custom_editor). */
class EditorPageBinding(@JvmField val root: androidx.constraintlayout.widget.ConstraintLayout, @JvmField val recyclerView: RecyclerView)
