/*
 * Supplies one value on demand through value(), typed as Object.
 */
package unnamed;

public interface ValueSupplier2 {

    Object value();
}
