/*
 * Abstract base that adds no members to AndroidCompatHelper, which it extends.
 */
package unnamed;

public abstract class AbstractHandle extends AndroidCompatHelper {
}
