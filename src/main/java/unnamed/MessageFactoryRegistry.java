/*
 * Composite registry that asks each delegate, in array order, whether it handles a message type.
 * getProvider returns the first match's provider, and hasProvider reports whether any delegate
 * matches.
 */
package unnamed;

public final class MessageFactoryRegistry implements ProviderRegistry {
    public ProviderRegistry[] factories;

    @Override
    public final MessageInfo getProvider(Class messageType) {
        for (ProviderRegistry factory : factories) {
            if (factory.hasProvider(messageType)) {
                return factory.getProvider(messageType);
            }
        }
        // Reached when no delegate matches, including when factories is empty. fail receives the
        // type's name.
        ErrorHelper.fail("No factory is available for message type: ".concat(messageType.getName()));
        return null;
    }

    @Override
    public final boolean hasProvider(Class messageType) {
        ProviderRegistry[] factories = this.factories;
        for (ProviderRegistry factory : factories) {
            if (factory.hasProvider(messageType)) {
                return true;
            }
        }
        return false;
    }
}
