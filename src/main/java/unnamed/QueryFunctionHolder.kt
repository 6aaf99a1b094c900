package unnamed

import android.content.Context
import com.elsania.clefs.database.StaveReadingTrainerDatabase

/** Builds the app's database once, with [function], and hands the same instance out after. */
class QueryFunctionHolder {
    @JvmField
    var function: QueryFunction? = null

    @Volatile
    private var instance: StaveReadingTrainerDatabase? = null

    fun getInstance(context: Context): StaveReadingTrainerDatabase =
        instance ?: synchronized(this) {
            instance ?: (function!!.invoke(context) as StaveReadingTrainerDatabase).also { instance = it }
        }
}
