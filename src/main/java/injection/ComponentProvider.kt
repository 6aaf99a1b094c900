package injection

/** What an editor page takes from its editor: the factory of its rows' wires. */
interface ComponentProvider {
    fun wireFactory(): wiring.ClefWireFactory
}
