/*
 * Holds two resource attribute ids in a public static int array.
 */
package unnamed;

public abstract class ResourceAttrs {

    public static final int[] ATTRS = {2130969293, 2130969294};
}
