/*
 * Base class that gives subclasses a public, mutable long timestamp.
 */
package unnamed;

public abstract class Timestamped {
    public long timestamp;
}
