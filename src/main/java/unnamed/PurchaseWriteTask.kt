package unnamed

import androidx.sqlite.SQLiteConnection

/**
 * Writes the verified purchases to in_app_product in the sync's transaction. A forced sync holds
 * the whole inventory, so it replaces the table; an update only adds or replaces its rows.
 */
class PurchaseWriteTask(
    private val dao: InAppProductDao,
    private val records: List<InAppProductEntity>,
    private val force: Boolean
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        if (force) MultiQueryFunction(6).invoke(connection)
        // Adapter 1 writes in_app_product rows with INSERT OR REPLACE, keyed by sku.
        MultiEntityInsertionAdapter(1).insert(connection, records)
    }
}
