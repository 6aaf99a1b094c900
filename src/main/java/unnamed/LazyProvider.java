/*
 * Singleton supplier whose get delegates to a provider wrapped around a new ProviderFactory and
 * casts the result to ProviderFactory.
 */
package unnamed;

public final class LazyProvider implements SupplierBase {

    public final SupplierBase provider;
    public static final LazyProvider INSTANCE;

    @Override
    public final Object get() {

        return (ProviderFactory)this.provider.get();
    }

    public LazyProvider() {

        super();
        this.provider = com.google.common.base.a.b(new ProviderFactory());
    }

    static {

        LazyProvider instance = new LazyProvider();
        INSTANCE = instance;
    }
}
