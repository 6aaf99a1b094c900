/*
 * Holds one DelegateTarget in a final public field set once at construction.
 */
package unnamed;

public final class DelegateRef {
  public final DelegateTarget delegate;

  public DelegateRef(DelegateTarget delegate) {
    this.delegate = delegate;
  }
}
