/*
 * A single-method callback that maps an object and a PropertyRef to a result object.
 */
package unnamed;

public interface Transformer {
    Object apply(Object obj, PropertyRef property);
}
