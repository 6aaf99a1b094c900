/*
 * Pairs a Flow getter with a suspending, nullable collect.
 */
package unnamed

public interface SuspendingSource2 {
    public fun getContext(): Flow<*>
    public suspend fun collect(newState: ButtonPressedCallback): MutationEvent?
}
