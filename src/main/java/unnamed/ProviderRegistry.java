/*
 * Contract for checking whether a class has a provider and then fetching it.
 */
package unnamed;

public interface ProviderRegistry {
    boolean hasProvider(Class<?> clazz);

    ProviderResult getProvider(Class<?> clazz);
}
