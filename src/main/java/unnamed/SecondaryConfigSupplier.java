package unnamed;

public final class SecondaryConfigSupplier implements SupplierBase {
    public static final SecondaryConfigSupplier INSTANCE = new SecondaryConfigSupplier();
    /**
     * Built once per instance; INSTANCE shares a single wrapped supplier.
     */
    public final SupplierBase supplier = com.google.common.base.a.b(new SecondaryConfig());

    @Override // unnamed.SupplierBase
    public final Object get() {
        return (SecondaryConfig) this.supplier.get();
    }
}
