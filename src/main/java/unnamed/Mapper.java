/*
 * Single-method contract that maps a Component to a result object.
 */
package unnamed;

public interface Mapper {
    Object map(Component component);
}
