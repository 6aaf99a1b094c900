/*
 * Caches the first value from a delegate supplier and returns it on every later get, using
 * double-checked locking so the delegate runs once even under concurrent calls. Before the first
 * call, toString shows the delegate; after it, toString shows the cached value.
 */
package unnamed;

import java.util.Objects;

public final class MemoizedSupplier implements SupplierBase {

	public volatile DelegateSupplier delegate;

	public Object value;

	public volatile boolean initialized;

	@Override
	public final Object get() {
		// Reading the volatile flag without the lock is the fast path, and the check repeated
		// inside the lock stops two racing threads from both calling the delegate.
		if (!this.initialized) {
			synchronized (this) {
				if (!this.initialized) {
					SupplierBase supplierBase = this.delegate;
					Objects.requireNonNull(supplierBase);
					Object result = supplierBase.get();
					// value is written before the volatile flag, so a thread that sees initialized
					// as true also sees value; clearing delegate afterwards releases it and
					// switches toString to the value form.
					this.value = result;
					this.initialized = true;
					this.delegate = null;
					return result;
				}
			}
		}
		return this.value;
	}

	@Override
	public final String toString() {
		Object description = this.delegate;
		if (description == null) {
			String valueOf = String.valueOf(this.value);
			StringBuilder sb = new StringBuilder(valueOf.length() + 25);
			sb.append("<supplier that returned ");
			sb.append(valueOf);
			sb.append(">");
			description = sb.toString();
		}
		String valueOf2 = String.valueOf(description);
		StringBuilder sb2 = new StringBuilder(valueOf2.length() + 19);
		sb2.append("Suppliers.memoize(");
		sb2.append(valueOf2);
		sb2.append(")");
		return sb2.toString();
	}
}
