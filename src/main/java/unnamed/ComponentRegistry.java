/*
 * Registers DefaultComponent.INSTANCE for two class keys in a local builder during class
 * initialization, then sets DEFAULT to 0.
 */
package unnamed;

public abstract class ComponentRegistry {
    public static final int DEFAULT;

    static {
        TypeRegistryBuilder builder = new TypeRegistryBuilder();
        builder.register(ComponentRegistry.class, DefaultComponent.INSTANCE);
        builder.register(ComponentType.class, DefaultComponent.INSTANCE);

        DEFAULT = 0;
    }
}
