/*
 * Singleton supplier whose get returns the delegate's value, cast to ValueFactory; the delegate
 * wraps a new ValueFactory.
 */
package unnamed;

public final class ValueSupplierHolder implements SupplierBase {

  public static final ValueSupplierHolder INSTANCE = new ValueSupplierHolder();

  public final SupplierBase delegate = com.google.common.base.a.b(new ValueFactory());

  @Override
  public final Object get() {
    return (ValueFactory) delegate.get();
  }
}
