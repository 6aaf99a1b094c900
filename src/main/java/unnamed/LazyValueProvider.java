/*
 * Supplies one of two values from a ClefNodeHolder, depending on the byte type. Type 0 pushes a
 * flag to the holder's setter and returns Unit; any other type builds a NodeState from the node
 * and the state's clefs.
 */
package unnamed;

public final class LazyValueProvider implements Supplier {
    public final byte type;
    public final ClefNodeHolder vm;

    public LazyValueProvider(ClefNodeHolder clefNodeHolder, byte type) {
        this.type = type;
        this.vm = clefNodeHolder;
    }

    @Override
    public final Object get() {
        byte b = this.type;
        ClefNodeHolder clefNodeHolder = this.vm;
        switch (b) {
            case 0:
                BooleanSetter booleanSetter = clefNodeHolder.setter;
                boolean z = clefNodeHolder.enabled;
                // The flag is true only when enabled is set and count() exceeds 1; a count of 1
                // gives false.
                if (!z || clefNodeHolder.count() <= 1) {
                    z = false;
                }
                booleanSetter.set(z);
                return Unit.INSTANCE;
            default:
                NoteSelector noteSelector = clefNodeHolder.node;
                ModeSettings modeSettings = clefNodeHolder.state.clefs;
                return new NodeState(noteSelector, modeSettings);
        }
    }
}
