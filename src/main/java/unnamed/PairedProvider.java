/*
 * Builds one of two objects from a pair of providers, chosen by the byte type: type 0 builds a
 * ContextAwareFactory, and any other type builds a ConfigurationProvider.
 */
package unnamed;

import android.content.Context;

public final class PairedProvider implements Provider {
    public final byte type;
    public final Provider primaryProvider;
    public final Provider secondaryProvider;

    public PairedProvider(Provider primaryProvider, Provider secondaryProvider, byte type) {
        this.type = type;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        Provider primaryProvider = this.primaryProvider;
        switch (this.type) {
            case 0:
                // Type 0 expects both providers to be ValueSupplier: the context is read from the
                // first one's field, the renderer from the second one's get().
                Context context1 = (Context) ((ValueSupplier) primaryProvider).value;
                MarkdownRenderer markdownbase = (MarkdownRenderer) ((ValueSupplier) this.secondaryProvider).get();
                return new ContextAwareFactory(context1, markdownbase);
            default:
                InputConfig1 inputConfig2 = new InputConfig1((byte) 24);
                InputConfig1 inputConfig1 = new InputConfig1((byte) 23);
                BurnTools sheetdetection = (BurnTools) primaryProvider.get();
                BurnSection sheetconfig = BurnSection.INSTANCE;
                // The second provider itself, not its value, is passed on; only the first is
                // resolved here.
                Provider secondaryProvider = this.secondaryProvider;
                return new ConfigurationProvider(inputConfig2, inputConfig1, sheetconfig, sheetdetection, secondaryProvider);
        }
    }
}
