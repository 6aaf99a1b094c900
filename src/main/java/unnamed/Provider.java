/*
 * Supplies an instance of T on each get() call.
 */
package unnamed;

public interface Provider<T> {
    T get();
}
