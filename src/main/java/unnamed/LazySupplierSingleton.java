/*
 * A single shared supplier whose get forwards to a delegate made by com.google.common.base.a.b
 * from one FlagValuesImpl, casting the result back to FlagValuesImpl.
 */
package unnamed;

public final class LazySupplierSingleton implements SupplierBase {
  public static final LazySupplierSingleton INSTANCE = new LazySupplierSingleton();

  public final SupplierBase delegate = com.google.common.base.a.b(new FlagValuesImpl());

  public LazySupplierSingleton() {
  }

  @Override
  public final Object get() {
    return ((FlagValuesImpl) delegate.get());
  }
}
