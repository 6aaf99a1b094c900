/*
 * Shared supplier. get delegates to the supplier built at construction from one new PrimaryConfig
 * and casts the result to PrimaryConfig.
 */
package unnamed;

public final class PrimaryConfigSupplier implements SupplierBase {
    public static final PrimaryConfigSupplier INSTANCE = new PrimaryConfigSupplier();
    public final SupplierBase supplier = com.google.common.base.a.b(new PrimaryConfig());

    @Override // unnamed.SupplierBase
    public final Object get() {
        return (PrimaryConfig) this.supplier.get();
    }
}
