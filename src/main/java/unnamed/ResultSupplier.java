/*
 * Hands out one of two values from a LazyHolder, chosen by kind. Kind 0 reads the holder's
 * lazyValue, which forces it on first use. Any other kind resolves the holder's slot through
 * NoteSlotBase.
 */
package unnamed;

public final class ResultSupplier implements Supplier {
    public final byte kind;
    public final LazyHolder owner;

    public ResultSupplier(LazyHolder owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        LazyHolder owner = this.owner;
        switch (kind) {
            case 0:
                return ((LazyValue) owner.lazyValue.getValue()).value;
            default:
                return NoteSlotBase.resolve(owner.slot);
        }
    }
}
