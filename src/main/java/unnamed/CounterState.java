/*
 * Holds two mutable int indices and two boolean flags as public fields, with no behavior of its
 * own.
 */
package unnamed;

public final class CounterState {
    public int primaryIndex;
    public int secondaryIndex;
    public boolean isActive;
    public boolean hasFlag;
}
