/*
 * Memoizes a ValueProvider with double-checked locking: the first get calls the provider once,
 * stores the result and drops the provider, and later gets return the stored value.
 */
package unnamed;

public final class DoubleCheck implements ValueProvider {
    /**
     * A sentinel distinct from any provided value, so even a null result counts as initialized.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueProvider provider;
    public volatile Object instance;

    public DoubleCheck(ValueProvider provider) {
        this.instance = UNINITIALIZED;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // The value is read again under the lock because another thread may have set it
                // between the first check and entering the block.
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    this.instance = result;
                    // The provider is released because it is never called again.
                    this.provider = null;
                } // end of if
            } // end of synchronized
        } // end of if
        return result;
    }
}
