package unnamed

import com.obraria.wire.WireEvent

/**
 * The daily statistics list (ModelAdapter kind 6): a click on an item goes to [onItemClicked].
 * An empty [factory] has no wires to give, so each wire is made by its no-argument constructor.
 */
class WireAdapter(factory: DependencyResolver, onItemClicked: (DailyStatsItem) -> Unit) : ModelAdapter(
    ItemListener { event, item, _ -> if (event == WireEvent.CLICK) onItemClicked(item as DailyStatsItem) },
    WireConfig(6).apply { this.factory = factory.takeIf { it.factories.isNotEmpty() } }
) {
    fun submitList(items: List<DailyStatsItem>) {
        models = items
    }
}
